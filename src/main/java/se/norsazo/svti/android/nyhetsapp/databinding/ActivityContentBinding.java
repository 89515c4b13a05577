/*
 * Inflates or wraps the activity_content layout and finds its required child views by id, exposing
 * them as final public fields. inflate inflates the layout and passes the root to bind; bind can
 * also be called directly on an existing view. bind looks up six ids in a fixed order, and the
 * first one not found stops the lookup and raises an exception naming it. The root view must be a
 * CoordinatorLayout, since bind casts it to that type once all lookups succeed.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * A view binding class for the layout {@code activity_content.xml}.
 */
public final class ActivityContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final FrameLayout content;

  public final TextViewPlus guideArticleButtonTitle;

  public final LinearLayout guideIndexButtonContainer;

  public final Toolbar toolbar;

  public final TextViewPlus toolbarTitle;

  private ActivityContentBinding(CoordinatorLayout rootView, AppBarLayout appbar,
      FrameLayout content, TextViewPlus guideArticleButtonTitle,
      LinearLayout guideIndexButtonContainer, Toolbar toolbar,
      TextViewPlus toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.guideArticleButtonTitle = guideArticleButtonTitle;
    this.guideIndexButtonContainer = guideIndexButtonContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so bind always receives the layout
    // root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityContentBinding bind(View rootView) {
    int id;
    // Labelled block: every successful lookup falls through to the next, and any break skips the
    // constructor and goes to the error path.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guideArticleButtonTitle;
      TextViewPlus guideArticleButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideArticleButtonTitle == null) {
        break missingId;
      }

      // The resource id uses snake case while the field is camel case; the field name is what
      // callers use.
      id = R.id.guide_index_button_container;
      LinearLayout guideIndexButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideIndexButtonContainer == null) {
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

      // Runs only when all six views were found, so no field of the returned binding is null.
      return new ActivityContentBinding((CoordinatorLayout) rootView, appbar, content,
          guideArticleButtonTitle, guideIndexButtonContainer, toolbar, toolbarTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
