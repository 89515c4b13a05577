/*
 * Binds navigation_layout: a RelativeLayout root holding an AppBarLayout, a Toolbar, a title
 * TextViewPlus, a logo ImageView, a region container with its TextViewPlus label, a FrameLayout
 * content area and a BottomNavigationView. inflate produces the tree and bind looks up all eight
 * children in a fixed order, throwing on the first that is absent. A binding is built only once
 * every lookup succeeds, so each public field refers to a child found under the root.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class NavigationLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appBarlocalRegionSpinnerContainer;

  @NonNull
  public final TextViewPlus appBarlocalRegionTextLabel;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Found by the ID bottom_navigation; the field name differs, so a search for the ID in layouts
   * must use the underscored form.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Found under R.id.content from the app's own R class, not android.R.id.content, so it is a
   * different view from the window's content frame.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextViewPlus toolbarTitle;

  private NavigationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appBarlocalRegionSpinnerContainer,
      @NonNull TextViewPlus appBarlocalRegionTextLabel, @NonNull AppBarLayout appbar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout content,
      @NonNull ImageView logo, @NonNull Toolbar toolbar, @NonNull TextViewPlus toolbarTitle) {
    this.rootView = rootView;
    this.appBarlocalRegionSpinnerContainer = appBarlocalRegionSpinnerContainer;
    this.appBarlocalRegionTextLabel = appBarlocalRegionTextLabel;
    this.appbar = appbar;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.logo = logo;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false; attachToParent true then adds the root to parent,
   * which must not be null.
   */
  @NonNull
  public static NavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Order of checks: appBarlocalRegionSpinnerContainer, appBarlocalRegionTextLabel, appbar,
    // bottom_navigation, content, logo, toolbar, toolbarTitle. A layout missing both logo and
    // toolbar reports logo, because the break at the first failure skips every later lookup.
    missingId: {
      id = R.id.appBarlocalRegionSpinnerContainer;
      // The generic return type lets each result be assigned to its declared type; a view with the
      // right ID but a different class throws ClassCastException here rather than the missing-view
      // error.
      RelativeLayout appBarlocalRegionSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarlocalRegionSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.appBarlocalRegionTextLabel;
      TextViewPlus appBarlocalRegionTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (appBarlocalRegionTextLabel == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextViewPlus toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new NavigationLayoutBinding((RelativeLayout) rootView,
          appBarlocalRegionSpinnerContainer, appBarlocalRegionTextLabel, appbar, bottomNavigation,
          content, logo, toolbar, toolbarTitle);
    }
    // getResourceName gives the name in package:type/entry form, so the message shows the ID as
    // written in the layout rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
