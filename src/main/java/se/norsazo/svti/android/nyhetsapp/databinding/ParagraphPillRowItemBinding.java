/*
 * Gives typed access to the paragraph_pill_row_item layout: a RelativeLayout root holding date and
 * time pill text views, their background containers, a highlight frame and inner containers. bind
 * resolves seven of the eight exposed views by ID in a fixed order. It stops with a
 * NullPointerException naming the first ID it cannot find. The remaining field, pillContainer, is
 * never looked up; it is the root view itself, so pillContainer and rootView always refer to the
 * same object.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ParagraphPillRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout datePillBackgroundContainer;

  @NonNull
  public final TextViewPlus datePillParagraph;

  /**
   * Same object as the root returned by getRoot; bind assigns it without an ID lookup.
   */
  @NonNull
  public final RelativeLayout pillContainer;

  @NonNull
  public final FrameLayout pillHighlight;

  @NonNull
  public final FrameLayout pillInnerContainer;

  @NonNull
  public final RelativeLayout pillsContainer;

  @NonNull
  public final RelativeLayout timePillBackgroundContainer;

  @NonNull
  public final TextViewPlus timePillParagraph;

  private ParagraphPillRowItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout datePillBackgroundContainer,
      @NonNull TextViewPlus datePillParagraph, @NonNull RelativeLayout pillContainer,
      @NonNull FrameLayout pillHighlight, @NonNull FrameLayout pillInnerContainer,
      @NonNull RelativeLayout pillsContainer,
      @NonNull RelativeLayout timePillBackgroundContainer, @NonNull TextViewPlus timePillParagraph) {
    this.rootView = rootView;
    this.datePillBackgroundContainer = datePillBackgroundContainer;
    this.datePillParagraph = datePillParagraph;
    this.pillContainer = pillContainer;
    this.pillHighlight = pillHighlight;
    this.pillInnerContainer = pillInnerContainer;
    this.pillsContainer = pillsContainer;
    this.timePillBackgroundContainer = timePillBackgroundContainer;
    this.timePillParagraph = timePillParagraph;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParagraphPillRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParagraphPillRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the RelativeLayout root itself, which bind
    // requires, while addView handles attaching.
    View root = inflater.inflate(R.layout.paragraph_pill_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParagraphPillRowItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // id is reassigned before each lookup, so when a break fires it names the view that failed.
    // For example, with pillHighlight absent: both date views are found, pillContainer is taken
    // from the root, id becomes R.id.pillHighlight, and the throw below reports that name.
    missingId: {
      id = R.id.datePillBackgroundContainer;
      RelativeLayout datePillBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (datePillBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.datePillParagraph;
      TextViewPlus datePillParagraph = ViewBindings.findChildViewById(rootView, id);
      if (datePillParagraph == null) {
        break missingId;
      }

      // This view is taken from the root itself rather than searched for by ID. A root that is not
      // a RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout pillContainer = (RelativeLayout) rootView;

      id = R.id.pillHighlight;
      FrameLayout pillHighlight = ViewBindings.findChildViewById(rootView, id);
      if (pillHighlight == null) {
        break missingId;
      }

      id = R.id.pillInnerContainer;
      FrameLayout pillInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillInnerContainer == null) {
        break missingId;
      }

      id = R.id.pillsContainer;
      RelativeLayout pillsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pillsContainer == null) {
        break missingId;
      }

      id = R.id.timePillBackgroundContainer;
      RelativeLayout timePillBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (timePillBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.timePillParagraph;
      TextViewPlus timePillParagraph = ViewBindings.findChildViewById(rootView, id);
      if (timePillParagraph == null) {
        break missingId;
      }

      return new ParagraphPillRowItemBinding((RelativeLayout) rootView,
          datePillBackgroundContainer, datePillParagraph, pillContainer, pillHighlight,
          pillInnerContainer, pillsContainer, timePillBackgroundContainer, timePillParagraph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
