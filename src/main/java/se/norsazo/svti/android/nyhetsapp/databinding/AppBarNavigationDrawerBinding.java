/*
 * Gives typed references to the views of the app bar and bottom navigation layout. inflate creates
 * the tree from the layout resource and optionally attaches it to a parent, then bind resolves ten
 * required children by id in a fixed order. If any child is absent, bind throws a
 * NullPointerException naming the first missing id. The RelativeLayout root is kept privately and
 * returned from getRoot. No field aliases the root, unlike some of the other bindings in this
 * package.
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

public final class AppBarNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout appBarlocalRegionSpinnerContainer;

  @NonNull
  public final TextViewPlus appBarlocalRegionTextLabel;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextViewPlus toolbarTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all ten views were found.
   */
  private AppBarNavigationDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appBarlocalRegionSpinnerContainer,
      @NonNull TextViewPlus appBarlocalRegionTextLabel, @NonNull AppBarLayout appbar,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout content,
      @NonNull ImageView logo, @NonNull ImageView refresh, @NonNull ImageView settings,
      @NonNull Toolbar toolbar, @NonNull TextViewPlus toolbarTitle) {
    this.rootView = rootView;
    this.appBarlocalRegionSpinnerContainer = appBarlocalRegionSpinnerContainer;
    this.appBarlocalRegionTextLabel = appBarlocalRegionTextLabel;
    this.appbar = appbar;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.logo = logo;
    this.refresh = refresh;
    this.settings = settings;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to the constructor, which is the view bind received, not
    // one of its children.
    return rootView;
  }

  @NonNull
  public static AppBarNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind receives the layout's own root even when
    // attaching. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarNavigationDrawerBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so the error message after the block can name it.
    int id;
    missingId: {
      // Unlike some other bindings here, no child is taken from the root itself, so every field
      // needs a successful id lookup.
      id = R.id.appBarlocalRegionSpinnerContainer;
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

      // The resource id is bottom_navigation, while the field is named bottomNavigation.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // This is the app's own R.id.content, resolved through the app's R class and looked up among
      // rootView's children.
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

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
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

      // The root is cast to RelativeLayout only here, after every lookup passed. A root of another
      // type therefore fails with ClassCastException rather than a missing-view error.
      return new AppBarNavigationDrawerBinding((RelativeLayout) rootView,
          appBarlocalRegionSpinnerContainer, appBarlocalRegionTextLabel, appbar, bottomNavigation,
          content, logo, refresh, settings, toolbar, toolbarTitle);
    }
    // Reached only by a break, so id names the first view in the lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
