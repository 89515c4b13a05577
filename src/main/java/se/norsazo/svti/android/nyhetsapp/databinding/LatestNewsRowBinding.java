/*
 * Binds a latest_news_row layout: a ConstraintLayout root with three TextViewPlus children and a
 * plain View with the highlight ID. inflate creates the view tree and passes it to bind, which
 * looks up the children in a fixed order and stops at the first one it cannot find, throwing with
 * that child's resource name. On success the root is stored twice, as rootView and as teaserView,
 * so both refer to one view.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class LatestNewsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewPlus articleTitle;

  /**
   * Typed as plain View, so any widget type that carries the highlight ID is accepted.
   */
  @NonNull
  public final View highlight;

  @NonNull
  public final TextViewPlus latestNewsTime;

  @NonNull
  public final TextViewPlus sectionDisplayName;

  @NonNull
  public final ConstraintLayout teaserView;

  private LatestNewsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewPlus articleTitle, @NonNull View highlight,
      @NonNull TextViewPlus latestNewsTime, @NonNull TextViewPlus sectionDisplayName,
      @NonNull ConstraintLayout teaserView) {
    this.rootView = rootView;
    this.articleTitle = articleTitle;
    this.highlight = highlight;
    this.latestNewsTime = latestNewsTime;
    this.sectionDisplayName = sectionDisplayName;
    this.teaserView = teaserView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestNewsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root even though attachToRoot
   * is false; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static LatestNewsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.latest_news_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestNewsRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.articleTitle;
      TextViewPlus articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.highlight;
      View highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      // The field is latestNewsTime but the ID looked up is latest_news_time; the underscored form
      // is the one that must match the layout.
      id = R.id.latest_news_time;
      TextViewPlus latestNewsTime = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsTime == null) {
        break missingId;
      }

      id = R.id.sectionDisplayName;
      TextViewPlus sectionDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (sectionDisplayName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; if the root is not a ConstraintLayout this
      // cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout teaserView = (ConstraintLayout) rootView;

      return new LatestNewsRowBinding((ConstraintLayout) rootView, articleTitle, highlight,
          latestNewsTime, sectionDisplayName, teaserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
