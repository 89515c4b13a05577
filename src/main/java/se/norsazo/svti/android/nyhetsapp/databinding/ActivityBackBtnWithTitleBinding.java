/*
 * Inflates or wraps the activity_back_btn_with_title layout and finds its required child views by
 * id, keeping them in final public fields so callers avoid repeated lookups. Callers either use
 * inflate, which inflates the layout and hands the root to bind, or call bind on a view they
 * already hold. bind checks the ids in a fixed order and throws at the first missing view, naming
 * that id. The toolbarWithTitle view is not kept raw but wrapped in its own
 * ToolbarWithBackbuttonBinding.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * A view binding class for the layout {@code activity_back_btn_with_title.xml}.
 */
public final class ActivityBackBtnWithTitleBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout because bind casts the passed view to that type.
   */
  private final LinearLayout rootView;

  public final AppBarLayout appbar;

  public final FrameLayout content;

  public final ImageView settings;

  public final Toolbar toolbar;

  public final RelativeLayout toolbarContainer;

  public final TextViewPlus toolbarTitle;

  /**
   * Built by ToolbarWithBackbuttonBinding.bind on the view found under the toolbarWithTitle id, so
   * its own required children are checked too.
   */
  public final ToolbarWithBackbuttonBinding toolbarWithTitle;

  private ActivityBackBtnWithTitleBinding(LinearLayout rootView,
      AppBarLayout appbar, FrameLayout content, ImageView settings,
      Toolbar toolbar, RelativeLayout toolbarContainer,
      TextViewPlus toolbarTitle, ToolbarWithBackbuttonBinding toolbarWithTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.settings = settings;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.toolbarWithTitle = toolbarWithTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBackBtnWithTitleBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no parent until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  public static ActivityBackBtnWithTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand, so the view handed to bind is the
    // layout's own root rather than the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_back_btn_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBackBtnWithTitleBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first
    // missing view's id for the message below.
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

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextViewPlus toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbarWithTitle;
      View toolbarWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithTitle == null) {
        break missingId;
      }
      // A failure inside the nested bind throws from there, naming an id of the included layout
      // instead of one checked here.
      ToolbarWithBackbuttonBinding binding_toolbarWithTitle = ToolbarWithBackbuttonBinding.bind(toolbarWithTitle);

      return new ActivityBackBtnWithTitleBinding((LinearLayout) rootView, appbar, content, settings,
          toolbar, toolbarContainer, toolbarTitle, binding_toolbarWithTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name, for
    // example a missing settings view is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
