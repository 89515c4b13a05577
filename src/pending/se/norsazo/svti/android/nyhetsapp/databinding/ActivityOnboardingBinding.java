/*
 * Gives typed references to the views of the onboarding layout. inflate builds the tree from the
 * layout resource and optionally attaches it. bind resolves four required children by id and takes
 * the root itself as onboardingActivityBackground. The first child not found ends bind with a
 * NullPointerException naming that id. getRoot returns the same RelativeLayout that backs
 * onboardingActivityBackground.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.CirclePageIndicator;
import se.norsazo.svti.android.nyhetsapp.view.widget.ViewPagerFixed;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final RelativeLayout onboardingActivityBackground;

  /**
   * Typed as a plain View, so any view type with this id in the layout is accepted.
   */
  @NonNull
  public final View topBar;

  @NonNull
  public final ViewPagerFixed viewPager;

  private ActivityOnboardingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CirclePageIndicator indicator,
      @NonNull RelativeLayout onboardingActivityBackground, @NonNull View topBar,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.indicator = indicator;
    this.onboardingActivityBackground = onboardingActivityBackground;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    // parent must be non-null when attachToParent is true. The root is inflated unattached so bind
    // receives it rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this block on the first null. A full success returns from inside, so
    // falling through always means a missing view.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root is cast without an id lookup. A non-RelativeLayout root throws ClassCastException
      // here, after closeBtn and indicator were found.
      RelativeLayout onboardingActivityBackground = (RelativeLayout) rootView;

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((RelativeLayout) rootView, closeBtn, indicator,
          onboardingActivityBackground, topBar, viewPager);
    }
    // id still names the lookup that returned null, turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
