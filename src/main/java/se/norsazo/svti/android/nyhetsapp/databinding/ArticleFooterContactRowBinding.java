/*
 * Holds typed references into the article_footer_contact_row layout: an icon, label and text, a
 * separator, two guidelines and the row container. inflate creates the tree, and bind checks that
 * each required child exists before the private constructor stores them. The first child that is
 * missing stops binding with a NullPointerException naming its resource entry, so callers get
 * either a complete binding or an exception.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ArticleFooterContactRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextViewPlus contactLabel;

  /**
   * Refers to the root ConstraintLayout, the same object as rootView, and is filled by a cast
   * rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout contactRow;

  @NonNull
  public final View contactRowSeparator;

  @NonNull
  public final TextViewPlus contactText;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private ArticleFooterContactRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactIcon, @NonNull TextViewPlus contactLabel,
      @NonNull ConstraintLayout contactRow, @NonNull View contactRowSeparator,
      @NonNull TextViewPlus contactText, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactLabel = contactLabel;
    this.contactRow = contactRow;
    this.contactRowSeparator = contactRowSeparator;
    this.contactText = contactText;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFooterContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree with attachToRoot false, then calls addView itself only when asked. A true
   * flag with a null parent cannot work.
   */
  @NonNull
  public static ArticleFooterContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_footer_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFooterContactRowBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    // The labeled block turns any failed lookup into a jump to the error code below. id keeps the
    // last id assigned, which is the one that was not found, while later lookups never run.
    missingId: {
      id = R.id.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactLabel;
      TextViewPlus contactLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactLabel == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which looks only at descendants, so it is
      // cast directly. Any root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contactRow = (ConstraintLayout) rootView;

      id = R.id.contactRowSeparator;
      View contactRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (contactRowSeparator == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextViewPlus contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. rootView and contactRow are
      // passed as the same view.
      return new ArticleFooterContactRowBinding((ConstraintLayout) rootView, contactIcon,
          contactLabel, contactRow, contactRowSeparator, contactText, leftGuideline, rightGuideline);
    }
    // If contactText is missing, for instance, id still holds R.id.contactText at this point, and
    // the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
