/*
 * Binds the local-topics layout, rooted at a PercentRelativeLayout, to its container and topic
 * list. The inflate overloads create the tree and call bind, which casts the root for the
 * container, finds the list by ID, and throws naming localTopicList if it is absent.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class FragmentLocalTopicsBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * The same object as rootView, obtained by a cast instead of an ID lookup.
   */
  @NonNull
  public final PercentRelativeLayout localTopicContainer;

  @NonNull
  public final RecyclerView localTopicList;

  private FragmentLocalTopicsBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull PercentRelativeLayout localTopicContainer, @NonNull RecyclerView localTopicList) {
    this.rootView = rootView;
    this.localTopicContainer = localTopicContainer;
    this.localTopicList = localTopicList;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalTopicsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // even when localTopicList exists. id is still unset at this point, which compiles only
      // because no break comes before the next assignment.
      PercentRelativeLayout localTopicContainer = (PercentRelativeLayout) rootView;

      id = R.id.localTopicList;
      RecyclerView localTopicList = ViewBindings.findChildViewById(rootView, id);
      if (localTopicList == null) {
        break missingId;
      }

      return new FragmentLocalTopicsBinding((PercentRelativeLayout) rootView, localTopicContainer,
          localTopicList);
    }
    // Reachable only with id equal to R.id.localTopicList, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
