/*
 * Binds the category_pill_fragment layout, a LinearLayout holding a RecyclerView of pills and a
 * ViewPager2 for content, to typed references. inflate creates the tree and delegates to bind.
 * bind checks contentPager first and pillRecycler second, so when both are absent the exception
 * names contentPager.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import se.norsazo.svti.android.nyhetsapp.R;

public final class CategoryPillFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final RecyclerView pillRecycler;

  private CategoryPillFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 contentPager, @NonNull RecyclerView pillRecycler) {
    this.rootView = rootView;
    this.contentPager = contentPager;
    this.pillRecycler = pillRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryPillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryPillFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.category_pill_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryPillFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after this labelled block report which view was
    // missing, without a separate variable per view.
    missingId: {
      id = R.id.contentPager;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.pillRecycler;
      RecyclerView pillRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pillRecycler == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout or this throws
      // ClassCastException.
      return new CategoryPillFragmentBinding((LinearLayout) rootView, contentPager, pillRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
