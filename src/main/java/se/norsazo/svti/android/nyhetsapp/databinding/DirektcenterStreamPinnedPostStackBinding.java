/*
 * Turns an inflated stack layout, rooted at a RelativeLayout, into an object holding typed
 * references to its recycler view and inner frame. Both inflate overloads build the view tree and
 * pass it to bind, which finds each required child, casts the root and calls the private
 * constructor. A missing child ends bind with an exception naming that child's resource ID.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class DirektcenterStreamPinnedPostStackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView direktcenterStackRecycler;

  @NonNull
  public final FrameLayout innerStackContainer;

  @NonNull
  public final RelativeLayout stackContainer;

  private DirektcenterStreamPinnedPostStackBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView direktcenterStackRecycler, @NonNull FrameLayout innerStackContainer,
      @NonNull RelativeLayout stackContainer) {
    this.rootView = rootView;
    this.direktcenterStackRecycler = direktcenterStackRecycler;
    this.innerStackContainer = innerStackContainer;
    this.stackContainer = stackContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirektcenterStreamPinnedPostStackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirektcenterStreamPinnedPostStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so parent only supplies layout parameters; the addView call
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.direktcenter_stream_pinned_post_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirektcenterStreamPinnedPostStackBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that was not found.
    missingId: {
      id = R.id.direktcenterStackRecycler;
      RecyclerView direktcenterStackRecycler = ViewBindings.findChildViewById(rootView, id);
      if (direktcenterStackRecycler == null) {
        break missingId;
      }

      id = R.id.innerStackContainer;
      FrameLayout innerStackContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerStackContainer == null) {
        break missingId;
      }

      // The root itself is not found by findChildViewById, which searches only below it, so this
      // field is the cast root; a root of another type throws ClassCastException here.
      RelativeLayout stackContainer = (RelativeLayout) rootView;

      return new DirektcenterStreamPinnedPostStackBinding((RelativeLayout) rootView,
          direktcenterStackRecycler, innerStackContainer, stackContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
