/*
 * Collects the standard onboarding page's views: a LinearLayout root holding a FrameLayout, a
 * Lottie animation view and two TextViewPlus texts. A caller either inflates the layout and gets
 * it bound in one call, or hands an already inflated root to bind. bind checks the four ids in
 * declaration order and throws a NullPointerException naming the first absent one. A binding that
 * is returned therefore has all four child fields non-null.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * The constructor is private, so instances come only from bind and every field refers to a view
 * under the same LinearLayout root.
 */
public final class FragmentOnboardingStandardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextViewPlus headlineText;

  @NonNull
  public final TextViewPlus textViewPlus;

  private FragmentOnboardingStandardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull LottieAnimationView animationView,
      @NonNull TextViewPlus headlineText, @NonNull TextViewPlus textViewPlus) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.animationView = animationView;
    this.headlineText = headlineText;
    this.textViewPlus = textViewPlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout attributes are not turned
    // into parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; it is handled by the explicit addView below.
    // That addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStandardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookups stop at the first miss. With animationContainer and animationView present but
    // headlineText absent, id is left as R.id.headlineText, and textViewPlus is never searched.
    missingId: {
      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextViewPlus headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.textViewPlus;
      TextViewPlus textViewPlus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root has a different type fails
      // with ClassCastException after all lookups have succeeded.
      return new FragmentOnboardingStandardBinding((LinearLayout) rootView, animationContainer,
          animationView, headlineText, textViewPlus);
    }
    // Uses whichever id the failed step stored to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
