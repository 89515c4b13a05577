/*
 * Holds typed references to a history_item row: a RelativeLayout root with an ImageView and two
 * TextViewPlus children for time and title. inflate builds the view tree and passes it to bind,
 * which finds each child under the root and either builds the holder or throws, naming the first
 * ID it could not find.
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

public final class HistoryItemBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; a layout whose root is another type fails at
   * that cast with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView historyImage;

  @NonNull
  public final TextViewPlus historyTime;

  @NonNull
  public final TextViewPlus historyTitle;

  private HistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView historyImage,
      @NonNull TextViewPlus historyTime, @NonNull TextViewPlus historyTitle) {
    this.rootView = rootView;
    this.historyImage = historyImage;
    this.historyTime = historyTime;
    this.historyTitle = historyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters; when
   * attachToParent is true the root is added afterwards, and a null parent then throws
   * NullPointerException.
   */
  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.historyImage;
      ImageView historyImage = ViewBindings.findChildViewById(rootView, id);
      if (historyImage == null) {
        break missingId;
      }

      id = R.id.historyTime;
      TextViewPlus historyTime = ViewBindings.findChildViewById(rootView, id);
      if (historyTime == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextViewPlus historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      return new HistoryItemBinding((RelativeLayout) rootView, historyImage, historyTime,
          historyTitle);
    }
    // id still holds the lookup that broke out of the block, for example R.id.historyTime when the
    // image was found but the time view was not, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
