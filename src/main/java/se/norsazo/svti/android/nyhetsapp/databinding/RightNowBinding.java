/*
 * Binds the right-now layout, whose LinearLayout root also serves as the rightNowContainer field,
 * plus one required title child. Both inflate forms end in the three-argument one, which creates
 * the layout detached, adds it to the parent only on request, and then hands it to bind. There,
 * the title is the only lookup.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class RightNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view; bind takes it from the root by a cast, not by a lookup.
   */
  @NonNull
  public final LinearLayout rightNowContainer;

  @NonNull
  public final TextViewPlus rightNowTitle;

  private RightNowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rightNowContainer,
      @NonNull TextViewPlus rightNowTitle) {
    this.rootView = rootView;
    this.rightNowContainer = rightNowContainer;
    this.rightNowTitle = rightNowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightNowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing a non-null parent with attach set to false lets it supply layout parameters, while
    // attaching is left to the addView below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.right_now, parent, false);
    // A true flag needs a non-null parent; the one-argument form passes false and so never reaches
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightNowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    LinearLayout rightNowContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.rightNowTitle;
      TextViewPlus rightNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightNowTitle == null) {
        break missingId;
      }

      return new RightNowBinding((LinearLayout) rootView, rightNowContainer, rightNowTitle);
    }
    // Only R.id.rightNowTitle can reach this point, so the message always names the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
