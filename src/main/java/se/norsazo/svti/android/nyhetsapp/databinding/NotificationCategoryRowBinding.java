/*
 * Binds a notification_category_row view: a RelativeLayout root with a title TextViewPlus, an
 * arrow ImageView and a TextViewPlus for selected regions. inflate creates the tree and hands it
 * to bind, which looks up the three children in order and throws on the first missing one;
 * otherwise it returns a holder with final references to them.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class NotificationCategoryRowBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewPlus categoryTitle;

  @NonNull
  public final ImageView selectStartArrow;

  @NonNull
  public final TextViewPlus selectedRegions;

  private NotificationCategoryRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewPlus categoryTitle, @NonNull ImageView selectStartArrow,
      @NonNull TextViewPlus selectedRegions) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.selectStartArrow = selectStartArrow;
    this.selectedRegions = selectedRegions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call; the root is added to parent afterwards only
   * when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static NotificationCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCategoryRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.categoryTitle;
      TextViewPlus categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.selectStartArrow;
      ImageView selectStartArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectStartArrow == null) {
        break missingId;
      }

      id = R.id.selectedRegions;
      TextViewPlus selectedRegions = ViewBindings.findChildViewById(rootView, id);
      if (selectedRegions == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, which is what keeps the @NonNull
      // fields true; a non-RelativeLayout root throws ClassCastException at the cast.
      return new NotificationCategoryRowBinding((RelativeLayout) rootView, categoryTitle,
          selectStartArrow, selectedRegions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
