/*
 * Collects the final onboarding page's title text and its RelativeLayout, which both sit under a
 * ScrollView root. Both inflate methods end in bind. bind looks up the two ids in order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package se.norsazo.svti.android.nyhetsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.norsazo.svti.android.nyhetsapp.R;
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus;

/**
 * The constructor is private, so both public fields are set only by bind and are never null
 * afterwards.
 */
public final class FragmentOnboardingLastPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextViewPlus onboardingOutroTitle;

  @NonNull
  public final RelativeLayout toNyheter;

  private FragmentOnboardingLastPageBinding(@NonNull ScrollView rootView,
      @NonNull TextViewPlus onboardingOutroTitle, @NonNull RelativeLayout toNyheter) {
    this.rootView = rootView;
    this.onboardingOutroTitle = onboardingOutroTitle;
    this.toNyheter = toNyheter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingLastPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLastPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the check below decides whether to attach it. Passing
    // true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_last_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLastPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // If onboardingOutroTitle is missing, the break leaves id as R.id.onboardingOutroTitle, and
    // toNyheter is never searched.
    missingId: {
      id = R.id.onboardingOutroTitle;
      TextViewPlus onboardingOutroTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingOutroTitle == null) {
        break missingId;
      }

      id = R.id.toNyheter;
      RelativeLayout toNyheter = ViewBindings.findChildViewById(rootView, id);
      if (toNyheter == null) {
        break missingId;
      }

      // Even with both children found, this cast throws ClassCastException if the root is not a
      // ScrollView.
      return new FragmentOnboardingLastPageBinding((ScrollView) rootView, onboardingOutroTitle,
          toNyheter);
    }
    // The id left by the failed step becomes a readable resource name, so the message shows which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
