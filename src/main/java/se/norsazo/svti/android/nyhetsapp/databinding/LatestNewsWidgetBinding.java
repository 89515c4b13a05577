/*
 * Gives typed access to the views of the latest_news_widget layout: a FrameLayout root with an
 * ImageView, a TextView, a RelativeLayout and a ListView inside it. Both inflate overloads end in
 * bind, which finds each child by ID in a fixed order and passes them to the private constructor.
 * If any child is absent, bind throws a NullPointerException naming that ID, so a binding is never
 * built with some views unset.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class LatestNewsWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView timeStamp;

  @NonNull
  public final RelativeLayout widgetHeader;

  @NonNull
  public final ListView widgetList;

  private LatestNewsWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView refresh,
      @NonNull TextView timeStamp, @NonNull RelativeLayout widgetHeader,
      @NonNull ListView widgetList) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.timeStamp = timeStamp;
    this.widgetHeader = widgetHeader;
    this.widgetList = widgetList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LatestNewsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and stays
    // detached; the caller adds getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LatestNewsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params for
    // the root. Attaching happens separately below, and that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.latest_news_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LatestNewsWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.timeStamp;
      TextView timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }

      id = R.id.widgetHeader;
      RelativeLayout widgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (widgetHeader == null) {
        break missingId;
      }

      id = R.id.widget_list;
      ListView widgetList = ViewBindings.findChildViewById(rootView, id);
      if (widgetList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, for
      // example when bind is called on a child view instead of the layout root.
      return new LatestNewsWidgetBinding((FrameLayout) rootView, refresh, timeStamp, widgetHeader,
          widgetList);
    }
    // Only a break reaches this line, so id holds the first ID that failed. For example, if
    // refresh was found but the TextView was not, the message names timeStamp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
