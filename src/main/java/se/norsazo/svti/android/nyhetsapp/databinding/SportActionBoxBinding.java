/*
 * Binds the sport action box layout: a RelativeLayout root containing a LinearLayout
 * sportActionContainer and three TextViewPlus children, timeLeftAction, timeRightAction and
 * timeSportAction. inflate builds the tree and passes it to bind. bind looks the four children up
 * in that order and builds the binding only if all of them exist; otherwise it throws with the
 * first missing id.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class SportActionBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout sportActionContainer;

  @NonNull
  public final TextViewPlus timeLeftAction;

  @NonNull
  public final TextViewPlus timeRightAction;

  @NonNull
  public final TextViewPlus timeSportAction;

  /**
   * Three parameters share the TextViewPlus type, so a swapped argument in bind would still
   * compile. Keep the order aligned with the field list.
   */
  private SportActionBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout sportActionContainer, @NonNull TextViewPlus timeLeftAction,
      @NonNull TextViewPlus timeRightAction, @NonNull TextViewPlus timeSportAction) {
    this.rootView = rootView;
    this.sportActionContainer = sportActionContainer;
    this.timeLeftAction = timeLeftAction;
    this.timeRightAction = timeRightAction;
    this.timeSportAction = timeSportAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActionBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActionBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_action_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActionBoxBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block a failed lookup breaks out with id still set to that view's id. If
    // sportActionContainer and timeLeftAction are present but timeRightAction is absent, the
    // exception names R.id.timeRightAction and timeSportAction is never searched.
    missingId: {
      id = R.id.sportActionContainer;
      LinearLayout sportActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportActionContainer == null) {
        break missingId;
      }

      id = R.id.timeLeftAction;
      TextViewPlus timeLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftAction == null) {
        break missingId;
      }

      id = R.id.timeRightAction;
      TextViewPlus timeRightAction = ViewBindings.findChildViewById(rootView, id);
      if (timeRightAction == null) {
        break missingId;
      }

      id = R.id.timeSportAction;
      TextViewPlus timeSportAction = ViewBindings.findChildViewById(rootView, id);
      if (timeSportAction == null) {
        break missingId;
      }

      // The root cast must succeed, so the layout's top element has to be a RelativeLayout, or
      // ClassCastException is thrown even though every child was found.
      return new SportActionBoxBinding((RelativeLayout) rootView, sportActionContainer,
          timeLeftAction, timeRightAction, timeSportAction);
    }
    // This is reached only through a break. The root's resources turn the stored id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
