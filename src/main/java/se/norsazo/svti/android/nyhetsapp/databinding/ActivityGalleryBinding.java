/*
 * Holds typed references to the views of the gallery screen layout: a CoordinatorLayout root with
 * an app bar, a toolbar, a RecyclerView and a TextViewPlus. Both inflate overloads create the view
 * tree and pass it to bind. bind looks up each child by ID and only then calls the private
 * constructor, so an instance exists only when all four lookups have succeeded.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final TextViewPlus snackBarText;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RecyclerView galleryRecycler,
      @NonNull TextViewPlus snackBarText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.galleryRecycler = galleryRecycler;
    this.snackBarText = snackBarText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params. When
    // attachToParent is true the root is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Reports the first required view that is missing.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. The lookup order decides which ID is reported when several are absent: with
    // both appbar and toolbar gone, the message names appbar.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.galleryRecycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.snackBarText;
      TextViewPlus snackBarText = ViewBindings.findChildViewById(rootView, id);
      if (snackBarText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGalleryBinding((CoordinatorLayout) rootView, appbar, galleryRecycler,
          snackBarText, toolbar);
    }
    // This is reached only through a break. getResourceName turns the int ID into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
