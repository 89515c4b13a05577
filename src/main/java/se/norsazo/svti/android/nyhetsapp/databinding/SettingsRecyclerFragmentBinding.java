/*
 * Holds typed references to the settings recycler layout, whose root is itself the RecyclerView.
 * The inflate overloads inflate R.layout.settings_recycler_fragment, optionally add it to a parent
 * and pass the root to bind. bind casts the root and builds the binding, and it can also wrap a
 * view that was inflated elsewhere.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import se.norsazo.svti.android.nyhetsapp.R;

public final class SettingsRecyclerFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView settingsRecycler;

  private SettingsRecyclerFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView settingsRecycler) {
    this.rootView = rootView;
    this.settingsRecycler = settingsRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRecyclerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching happens below through addView. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRecyclerFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and settingsRecycler are the same view. The cast throws ClassCastException if the
    // layout's root is not a RecyclerView.
    RecyclerView settingsRecycler = (RecyclerView) rootView;

    return new SettingsRecyclerFragmentBinding((RecyclerView) rootView, settingsRecycler);
  }
}
