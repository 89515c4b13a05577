/*
 * Binds the search fragment layout. It holds a text input layout and its edit field, a
 * RecyclerView, and two NestedScrollView panes named for an initial state and a message state, the
 * latter with a background and a message text. The RelativeLayout root is exposed both privately
 * as rootView and publicly as searchView. Inflation follows the detached-then-optional-addView
 * pattern before bind runs. The bind method looks up seven children, throws on the first missing
 * one, and only then casts the root.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView initialState;

  /**
   * The edit field and its TextInputLayout are bound by separate IDs; neither is derived from the
   * other in this code.
   */
  @NonNull
  public final TextInputEditText searchBar;

  @NonNull
  public final TextInputLayout searchBarTextInputLayout;

  /**
   * This pane and initialState are distinct NestedScrollView children, each found by its own ID.
   */
  @NonNull
  public final NestedScrollView searchMessageState;

  @NonNull
  public final LinearLayout searchMessageStateBackground;

  @NonNull
  public final TextViewPlus searchMessageStateText;

  @NonNull
  public final RecyclerView searchRecycler;

  /**
   * The same object as the root; bind fills it with a cast, not a lookup, so it can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout searchView;

  private SearchFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView initialState, @NonNull TextInputEditText searchBar,
      @NonNull TextInputLayout searchBarTextInputLayout,
      @NonNull NestedScrollView searchMessageState,
      @NonNull LinearLayout searchMessageStateBackground,
      @NonNull TextViewPlus searchMessageStateText, @NonNull RecyclerView searchRecycler,
      @NonNull RelativeLayout searchView) {
    this.rootView = rootView;
    this.initialState = initialState;
    this.searchBar = searchBar;
    this.searchBarTextInputLayout = searchBarTextInputLayout;
    this.searchMessageState = searchMessageState;
    this.searchMessageStateBackground = searchMessageStateBackground;
    this.searchMessageStateText = searchMessageStateText;
    this.searchRecycler = searchRecycler;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached with no parent; the caller places getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked first, so a layout without any of the expected children reports initialState.
      id = R.id.initialState;
      NestedScrollView initialState = ViewBindings.findChildViewById(rootView, id);
      if (initialState == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TextInputEditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBarTextInputLayout;
      TextInputLayout searchBarTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTextInputLayout == null) {
        break missingId;
      }

      id = R.id.searchMessageState;
      NestedScrollView searchMessageState = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageState == null) {
        break missingId;
      }

      id = R.id.searchMessageStateBackground;
      LinearLayout searchMessageStateBackground = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageStateBackground == null) {
        break missingId;
      }

      id = R.id.searchMessageStateText;
      TextViewPlus searchMessageStateText = ViewBindings.findChildViewById(rootView, id);
      if (searchMessageStateText == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      // A child found here with a class other than RecyclerView fails with ClassCastException
      // rather than the missing-view message.
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      // Placed after all lookups, so the missing-view checks run first even for a root of the
      // wrong class, which then fails here with ClassCastException.
      RelativeLayout searchView = (RelativeLayout) rootView;

      return new SearchFragmentBinding((RelativeLayout) rootView, initialState, searchBar,
          searchBarTextInputLayout, searchMessageState, searchMessageStateBackground,
          searchMessageStateText, searchRecycler, searchView);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
