/*
 * Collects the user input form's views under a FrameLayout root: two EditText fields, header and
 * body texts, a success area, and several button containers and buttons. Both inflate methods
 * create the tree and pass its root to bind. bind looks up sixteen ids in a fixed order and stops
 * at the first one it cannot find, throwing a NullPointerException that names that id's resource.
 * A returned binding therefore has every public field non-null and pointing into one view tree.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * The constructor is private, so instances come only from bind, and each field is assigned once
 * from a successful lookup.
 */
public final class FragmentUserInputBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the view a host attaches or displays.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final RelativeLayout buttonContainerCancel;

  @NonNull
  public final TextViewPlus cancelButton;

  @NonNull
  public final TextViewPlus finishButton;

  @NonNull
  public final RelativeLayout finishButtonContainer;

  @NonNull
  public final TextViewPlus sentButton;

  @NonNull
  public final RelativeLayout topHeaderContainer;

  @NonNull
  public final RelativeLayout userInputCloseButton;

  @NonNull
  public final LinearLayout userInputContainer;

  @NonNull
  public final TextViewPlus userInputHeader;

  @NonNull
  public final LinearLayout userInputSuccessContainer;

  @NonNull
  public final TextViewPlus userInputSuccessHeader;

  @NonNull
  public final TextViewPlus userInputSuccessText;

  @NonNull
  public final TextViewPlus userInputText;

  /**
   * Holds the view itself, not its text, so reading the text through this field later gives
   * whatever the field contains at that moment.
   */
  @NonNull
  public final EditText userNameEditText;

  /**
   * Same as userNameEditText: reading through this field returns the text currently in the view.
   */
  @NonNull
  public final EditText userPostEditText;

  private FragmentUserInputBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull RelativeLayout buttonContainerCancel,
      @NonNull TextViewPlus cancelButton, @NonNull TextViewPlus finishButton,
      @NonNull RelativeLayout finishButtonContainer, @NonNull TextViewPlus sentButton,
      @NonNull RelativeLayout topHeaderContainer, @NonNull RelativeLayout userInputCloseButton,
      @NonNull LinearLayout userInputContainer, @NonNull TextViewPlus userInputHeader,
      @NonNull LinearLayout userInputSuccessContainer,
      @NonNull TextViewPlus userInputSuccessHeader, @NonNull TextViewPlus userInputSuccessText,
      @NonNull TextViewPlus userInputText, @NonNull EditText userNameEditText,
      @NonNull EditText userPostEditText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonContainerCancel = buttonContainerCancel;
    this.cancelButton = cancelButton;
    this.finishButton = finishButton;
    this.finishButtonContainer = finishButtonContainer;
    this.sentButton = sentButton;
    this.topHeaderContainer = topHeaderContainer;
    this.userInputCloseButton = userInputCloseButton;
    this.userInputContainer = userInputContainer;
    this.userInputHeader = userInputHeader;
    this.userInputSuccessContainer = userInputSuccessContainer;
    this.userInputSuccessHeader = userInputSuccessHeader;
    this.userInputSuccessText = userInputSuccessText;
    this.userInputText = userInputText;
    this.userNameEditText = userNameEditText;
    this.userPostEditText = userPostEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout attributes get no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. The parent, when given, only builds the root's layout
    // params, and any attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_user_input, parent, false);
    // attachToParent set to true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each miss breaks out of this labeled block with id holding the failed id, and the remaining
    // lookups are skipped. For example, if the first five ids are found but sentButton is not, id
    // equals R.id.sentButton, and userPostEditText is never searched.
    missingId: {
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonContainerCancel;
      RelativeLayout buttonContainerCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainerCancel == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextViewPlus cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.finishButton;
      TextViewPlus finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.finishButtonContainer;
      RelativeLayout finishButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishButtonContainer == null) {
        break missingId;
      }

      id = R.id.sentButton;
      TextViewPlus sentButton = ViewBindings.findChildViewById(rootView, id);
      if (sentButton == null) {
        break missingId;
      }

      id = R.id.topHeaderContainer;
      RelativeLayout topHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderContainer == null) {
        break missingId;
      }

      id = R.id.userInputCloseButton;
      RelativeLayout userInputCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (userInputCloseButton == null) {
        break missingId;
      }

      id = R.id.userInputContainer;
      LinearLayout userInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInputContainer == null) {
        break missingId;
      }

      id = R.id.userInputHeader;
      TextViewPlus userInputHeader = ViewBindings.findChildViewById(rootView, id);
      if (userInputHeader == null) {
        break missingId;
      }

      id = R.id.userInputSuccessContainer;
      LinearLayout userInputSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInputSuccessContainer == null) {
        break missingId;
      }

      id = R.id.userInputSuccessHeader;
      TextViewPlus userInputSuccessHeader = ViewBindings.findChildViewById(rootView, id);
      if (userInputSuccessHeader == null) {
        break missingId;
      }

      id = R.id.userInputSuccessText;
      TextViewPlus userInputSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (userInputSuccessText == null) {
        break missingId;
      }

      id = R.id.userInputText;
      TextViewPlus userInputText = ViewBindings.findChildViewById(rootView, id);
      if (userInputText == null) {
        break missingId;
      }

      id = R.id.userNameEditText;
      EditText userNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (userNameEditText == null) {
        break missingId;
      }

      // This is the last of the sixteen lookups, so a miss here means all the other views were
      // found.
      id = R.id.userPostEditText;
      EditText userPostEditText = ViewBindings.findChildViewById(rootView, id);
      if (userPostEditText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new FragmentUserInputBinding((FrameLayout) rootView, buttonContainer,
          buttonContainerCancel, cancelButton, finishButton, finishButtonContainer, sentButton,
          topHeaderContainer, userInputCloseButton, userInputContainer, userInputHeader,
          userInputSuccessContainer, userInputSuccessHeader, userInputSuccessText, userInputText,
          userNameEditText, userPostEditText);
    }
    // Converts the failed id into a resource name of the form package:id/entry, so the message
    // names the exact missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
