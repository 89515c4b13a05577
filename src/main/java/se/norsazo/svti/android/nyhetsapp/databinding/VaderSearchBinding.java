/*
 * Binds the vader_search layout to typed fields: a LinearLayout root holding a text entry field,
 * an image search button and a label. Inflation goes through bind, which resolves the three
 * children in order. It throws a NullPointerException naming the first one not found.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class VaderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextViewPlus weatherSearchLabel;

  private VaderSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchBar,
      @NonNull ImageView searchBtn, @NonNull TextViewPlus weatherSearchLabel) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchBtn = searchBtn;
    this.weatherSearchLabel = weatherSearchLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The next step adds the view to it when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.vader_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VaderSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    // Each check stores its ID in id before the lookup, so after a break id always names the view
    // that failed. Later views are not searched.
    missingId: {
      id = R.id.searchBar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.weatherSearchLabel;
      TextViewPlus weatherSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (weatherSearchLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type passed to
      // bind fails here with ClassCastException.
      return new VaderSearchBinding((LinearLayout) rootView, searchBar, searchBtn,
          weatherSearchLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
