/*
 * Binds the thin paragraph space item layout: a RelativeLayout root containing a TextView
 * thinSpaceItem. inflate builds the tree and passes it to bind. bind requires the single child and
 * exposes the root both through getRoot and as bodySpacierContainer.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ThinParagraphSpaceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bodySpacierContainer;

  @NonNull
  public final TextView thinSpaceItem;

  private ThinParagraphSpaceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bodySpacierContainer, @NonNull TextView thinSpaceItem) {
    this.rootView = rootView;
    this.bodySpacierContainer = bodySpacierContainer;
    this.thinSpaceItem = thinSpaceItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThinParagraphSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThinParagraphSpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.thin_paragraph_space_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThinParagraphSpaceItemBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException before the child
    // lookup runs.
    RelativeLayout bodySpacierContainer = (RelativeLayout) rootView;

    // With only one required child there is no labeled block. A null result throws immediately
    // with the id's resource name.
    TextView thinSpaceItem = ViewBindings.findChildViewById(rootView, R.id.thinSpaceItem);
    if (thinSpaceItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.thinSpaceItem);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // bodySpacierContainer and the root argument are the same view, so both references stay in
    // step.
    return new ThinParagraphSpaceItemBinding((RelativeLayout) rootView, bodySpacierContainer,
        thinSpaceItem);
  }
}
