/*
 * Gives a typed reference to a layout whose root is a RecyclerView and whose only bound view is
 * that root. inflate builds the tree from the layout resource and passes it to bind. bind needs no
 * child lookups, so it fails only on a null root or a root of another type. getRoot and
 * direktcenterRecycler return the same object.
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

public final class DirektcenterStreamItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView direktcenterRecycler;

  private DirektcenterStreamItemBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView direktcenterRecycler) {
    this.rootView = rootView;
    this.direktcenterRecycler = direktcenterRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DirektcenterStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirektcenterStreamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so the RecyclerView root is what bind receives. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.direktcenter_stream_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirektcenterStreamItemBinding bind(@NonNull View rootView) {
    // Without this check, casting null succeeds, and a binding holding null views would be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView direktcenterRecycler = (RecyclerView) rootView;

    return new DirektcenterStreamItemBinding((RecyclerView) rootView, direktcenterRecycler);
  }
}
