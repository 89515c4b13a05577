/*
 * Gives typed references to the views of a content row layout. inflate builds the tree from the
 * layout resource and hands it to bind, which finds six required children by id and uses the root
 * itself as teaserView. A missing child makes bind throw a NullPointerException naming the first
 * absent id. getRoot and teaserView return the same RelativeLayout.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;

public final class ContentRowWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final TextView highlight;

  @NonNull
  public final TextView latestNewsTime;

  @NonNull
  public final TextView sectionDisplayName;

  @NonNull
  public final RelativeLayout subContainer;

  /**
   * Holds the same object as rootView, since bind casts the root instead of looking up a child
   * with this id.
   */
  @NonNull
  public final RelativeLayout teaserView;

  @NonNull
  public final LinearLayout titleContainer;

  private ContentRowWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView articleTitle, @NonNull TextView highlight, @NonNull TextView latestNewsTime,
      @NonNull TextView sectionDisplayName, @NonNull RelativeLayout subContainer,
      @NonNull RelativeLayout teaserView, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.articleTitle = articleTitle;
    this.highlight = highlight;
    this.latestNewsTime = latestNewsTime;
    this.sectionDisplayName = sectionDisplayName;
    this.subContainer = subContainer;
    this.teaserView = teaserView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRowWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRowWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand afterwards, so bind gets the row's own root. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.content_row_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRowWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block. Success returns from inside it, so the code
    // after the block runs only for a missing view.
    missingId: {
      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.highlight;
      TextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      // The resource id is latest_news_time, while the field is latestNewsTime.
      id = R.id.latest_news_time;
      TextView latestNewsTime = ViewBindings.findChildViewById(rootView, id);
      if (latestNewsTime == null) {
        break missingId;
      }

      id = R.id.sectionDisplayName;
      TextView sectionDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (sectionDisplayName == null) {
        break missingId;
      }

      id = R.id.subContainer;
      RelativeLayout subContainer = ViewBindings.findChildViewById(rootView, id);
      if (subContainer == null) {
        break missingId;
      }

      // The root is cast here without an id check, midway through the lookups. A root that is not
      // a RelativeLayout throws ClassCastException, but only if the five lookups before it
      // succeeded.
      RelativeLayout teaserView = (RelativeLayout) rootView;

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ContentRowWidgetBinding((RelativeLayout) rootView, articleTitle, highlight,
          latestNewsTime, sectionDisplayName, subContainer, teaserView, titleContainer);
    }
    // id still holds the value set just before the failed lookup, which gives the error its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
