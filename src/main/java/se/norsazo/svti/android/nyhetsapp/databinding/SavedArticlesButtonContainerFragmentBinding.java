/*
 * Binds the saved-articles container fragment layout: a LinearLayout root holding an app bar
 * divider, a ViewPagerFixed pager and a TabLayout. Both inflate overloads end in bind, which looks
 * up the three children in a fixed order and throws a NullPointerException naming the first one
 * missing. A complete set is wrapped by the private constructor together with the root cast to
 * LinearLayout.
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

import com.google.android.material.tabs.TabLayout;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.ViewPagerFixed;

public final class SavedArticlesButtonContainerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying the appbar_divider ID satisfies the lookup.
   */
  @NonNull
  public final View appbarDivider;

  @NonNull
  public final ViewPagerFixed savedArticlesButtonContainerPager;

  @NonNull
  public final TabLayout tablayout;

  private SavedArticlesButtonContainerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View appbarDivider,
      @NonNull ViewPagerFixed savedArticlesButtonContainerPager, @NonNull TabLayout tablayout) {
    this.rootView = rootView;
    this.appbarDivider = appbarDivider;
    this.savedArticlesButtonContainerPager = savedArticlesButtonContainerPager;
    this.tablayout = tablayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedArticlesButtonContainerFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedArticlesButtonContainerFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters; attaching happens below so that
    // bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.saved_articles_button_container_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedArticlesButtonContainerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The resource uses the underscore name appbar_divider while the field is camel case, so a
      // missing divider is reported under the underscore name.
      id = R.id.appbar_divider;
      View appbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (appbarDivider == null) {
        break missingId;
      }

      id = R.id.savedArticlesButtonContainerPager;
      ViewPagerFixed savedArticlesButtonContainerPager = ViewBindings.findChildViewById(rootView, id);
      if (savedArticlesButtonContainerPager == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the pager and the tab layout reports the pager.
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong class that has all
      // children present fails with ClassCastException, not the missing-view message.
      return new SavedArticlesButtonContainerFragmentBinding((LinearLayout) rootView, appbarDivider,
          savedArticlesButtonContainerPager, tablayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
