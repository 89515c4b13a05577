/*
 * Binds the scorebox layout under a RelativeLayout root: for each of a home side and an away side,
 * a name text, an icon and an icon container, plus a score text and a LinearLayout container. The
 * inflate methods create the layout detached, optionally add it to a parent, and then call bind.
 * The bind method resolves all eight children in field order and fails with a NullPointerException
 * naming the first absent ID. Only a full set reaches the private constructor, so every public
 * field of a returned binding is non-null.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

public final class ScoreboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The icon and its container are bound separately; callers can change either one without looking
   * up the other.
   */
  @NonNull
  public final ImageView awayTeamIcon;

  @NonNull
  public final RelativeLayout awayTeamIconContainer;

  @NonNull
  public final TextViewPlus awayTeamName;

  @NonNull
  public final ImageView homeTeamIcon;

  @NonNull
  public final RelativeLayout homeTeamIconContainer;

  @NonNull
  public final TextViewPlus homeTeamName;

  /**
   * The single text for the result; the binding itself holds no separate home and away score
   * fields.
   */
  @NonNull
  public final TextViewPlus score;

  @NonNull
  public final LinearLayout scoreBoxContainer;

  private ScoreboxBinding(@NonNull RelativeLayout rootView, @NonNull ImageView awayTeamIcon,
      @NonNull RelativeLayout awayTeamIconContainer, @NonNull TextViewPlus awayTeamName,
      @NonNull ImageView homeTeamIcon, @NonNull RelativeLayout homeTeamIconContainer,
      @NonNull TextViewPlus homeTeamName, @NonNull TextViewPlus score,
      @NonNull LinearLayout scoreBoxContainer) {
    this.rootView = rootView;
    this.awayTeamIcon = awayTeamIcon;
    this.awayTeamIconContainer = awayTeamIconContainer;
    this.awayTeamName = awayTeamName;
    this.homeTeamIcon = homeTeamIcon;
    this.homeTeamIconContainer = homeTeamIconContainer;
    this.homeTeamName = homeTeamName;
    this.score = score;
    this.scoreBoxContainer = scoreBoxContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the caller must add getRoot to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false here, so a non-null parent only supplies layout parameters until
    // the addView below runs.
    View root = inflater.inflate(R.layout.scorebox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreboxBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow field order, away side before home side, so a layout missing both
      // awayTeamName and homeTeamName reports awayTeamName.
      id = R.id.awayTeamIcon;
      ImageView awayTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamIcon == null) {
        break missingId;
      }

      id = R.id.awayTeamIconContainer;
      RelativeLayout awayTeamIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamIconContainer == null) {
        break missingId;
      }

      id = R.id.awayTeamName;
      TextViewPlus awayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamName == null) {
        break missingId;
      }

      id = R.id.homeTeamIcon;
      ImageView homeTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamIcon == null) {
        break missingId;
      }

      id = R.id.homeTeamIconContainer;
      RelativeLayout homeTeamIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamIconContainer == null) {
        break missingId;
      }

      id = R.id.homeTeamName;
      TextViewPlus homeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamName == null) {
        break missingId;
      }

      id = R.id.score;
      TextViewPlus score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreBoxContainer;
      // The last check; if only this container is missing, all seven earlier lookups have already
      // run.
      LinearLayout scoreBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreBoxContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all eight lookups have succeeded.
      return new ScoreboxBinding((RelativeLayout) rootView, awayTeamIcon, awayTeamIconContainer,
          awayTeamName, homeTeamIcon, homeTeamIconContainer, homeTeamName, score, scoreBoxContainer);
    }
    // Because id always holds the last ID tried, the message names exactly the child whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
