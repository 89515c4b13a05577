/*
 * Judges whether the activity showing the root content view has a meaningful screen title.
 * collectProps stores the activity's title, the application label, the activity's simple class
 * name, and its fragment count and fragment class names, using either the AppCompat or the plain
 * Activity path. If the context is only a ContextWrapper, getContextWrapper unwraps one level
 * first. runRule gives INCOMPLETE for non-activities or screens with fragments, and FAIL for a
 * missing title or one equal to the app label. Otherwise it gives PASS only when the
 * whitespace-stripped title appears in the class name.
 */
package com.deque.mobile.devtools.rules;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.deque.axe.android.constants.AxeImpact;
import com.deque.axe.android.wrappers.AxeProps;
import com.deque.mobile.devtools.AxeDevToolsRule;
import com.deque.mobile.devtools.extensions.AxeDevToolsView;
import com.deque.networking.AxeLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * WCAG 2.0 compliance rule for screen titles, also called activity titles.
 */

public class ScreenTitle extends AxeDevToolsRule {
    /**
     * Key for the flag that limits this rule to the view whose id is android.R.id.content.
     */
    private static final String PROP_IS_CONTENT_VIEW = "IsContentView";
    /**
     * Key for whether an Activity was found, directly or behind one ContextWrapper. runRule checks
     * it before reading any title props.
     */
    private static final String PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE = "IsActivityInstance";
    private static final String PROP_FRAGMENT_TITLES = "FragmentTitles";
    private static final String PROP_APPLICATION_LABEL = "ApplicationLabel";
    private static final String PROP_ACTIVITY_NAME = "ActivityName";
    private static final String PROP_FRAGMENT_COUNT = "FragmentCount";
    private static final String PROP_ACTIVITY_SCREEN_TITLE = "ScreenTitle";

    public ScreenTitle() {
        super(
                "WCAG 2.0",
                AxeImpact.MODERATE.getValue(),
                "Ensure every Screen has an associated title",
                false
        );
    }

    /**
     * Exact, case-sensitive comparison. Example: title "Notes" with label "Notes" is true, which
     * makes runRule return FAIL.
     */
    private boolean activityTitleIsSameAsApplicationName(final String screenTitle, final String appLabel) {
        return screenTitle.equals(appLabel);
    }

    /**
     * Removes all whitespace from the title before a case-sensitive substring test. Example: "Edit
     * Profile" becomes "EditProfile", which is found in "EditProfileActivity" (false) but not in
     * "MainActivity" (true).
     */
    private boolean activityNameDoesNotContainActivityTitle(final String screenTitle, final String activityName) {
        return !activityName.contains(screenTitle.replaceAll("\\s",""));
    }

    /**
     * Unwraps only the immediate base context. Deeper wrapping ends in the non-activity branch,
     * and runRule then returns INCOMPLETE.
     */
    private void getContextWrapper(AxeDevToolsView axeActivity, AxeProps props) {
        ContextWrapper ctx = (ContextWrapper) axeActivity.view.getContext();
        Context baseContext = ctx.getBaseContext();
        Boolean isActivityInstance;
        boolean isAppCompatBase = false;
        try {
            isAppCompatBase = baseContext instanceof AppCompatActivity;
        } catch (NoClassDefFoundError e) {
            AxeLogger.Companion.noClassDefFoundError("while collecting props at ScreenTitle", e);
        }

        if (isAppCompatBase) {
            AppCompatActivity activity = (AppCompatActivity) baseContext;
            setAppLabelAndAppCompatActivityTitleProps(activity, props);
            setAppCompatActivityFragmentTitlesAndFragmentCountProps(activity, props);
            isActivityInstance = true;
        } else if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            setAppLabelAndActivityTitleProps(activity, props);
            setActivityTitlesAndFragmentCountProps(activity, props);
            isActivityInstance = true;
        } else {
            isActivityInstance = false;
        }
        props.put(PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE, isActivityInstance);
    }

    /**
     * Stores the activity title, the application label from the PackageManager, and the activity's
     * simple class name, all as strings for runRule.
     */
    private void setAppLabelAndActivityTitleProps(Activity activity, AxeProps props) {
        PackageManager pm = activity.getPackageManager();
        CharSequence applicationLabel= pm.getApplicationLabel(activity.getApplicationInfo());
        CharSequence activityLabel = activity.getTitle();
        props.put(PROP_ACTIVITY_SCREEN_TITLE, activityLabel.toString());
        props.put(PROP_APPLICATION_LABEL, applicationLabel.toString());
        props.put(PROP_ACTIVITY_NAME, activity.getClass().getSimpleName());
    }

    /**
     * Below API 26 no fragments are inspected: the count is 0 and an empty title list is stored.
     * From API 26 the count excludes a leading ReportFragment. When that count is 0, the method
     * returns before storing the title list.
     */
    private void setActivityTitlesAndFragmentCountProps(Activity activity, AxeProps props) {
        List<Fragment> fragments = new ArrayList();
        List<String> fragmentTitles = new ArrayList();
        if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragments = removeDefaultAndroidFragment(fragmentManager.getFragments());
            props.put(PROP_FRAGMENT_COUNT, fragments.size());
            if( fragments.size() <= 0 ) {
                return;
            }
            for(Fragment fragment : fragments) {
                fragmentTitles.add(fragment.getClass().getSimpleName());
            }
        } else {
            props.put(PROP_FRAGMENT_COUNT, 0);
        }
        props.put(PROP_FRAGMENT_TITLES, fragmentTitles);
    }

    /**
     * Works on the given list itself. It drops only the first element, and only when that
     * element's simple class name is ReportFragment; matches at other positions stay.
     */
    private List<Fragment> removeDefaultAndroidFragment(List<Fragment> fragmentList) {
        if(fragmentList.size() > 0) {
            if(fragmentList.get(0).getClass().getSimpleName().equals("ReportFragment")) {
                fragmentList.remove(0);
                return fragmentList;
            }
        }
        return fragmentList;
    }

    private void setAppLabelAndAppCompatActivityTitleProps(AppCompatActivity activity, AxeProps props) {
        PackageManager pm = activity.getPackageManager();
        CharSequence applicationLabel= pm.getApplicationLabel(activity.getApplicationInfo());
        CharSequence activityLabel = activity.getTitle();
        props.put(PROP_ACTIVITY_SCREEN_TITLE, activityLabel.toString());
        props.put(PROP_APPLICATION_LABEL, applicationLabel.toString());
        props.put(PROP_ACTIVITY_NAME, activity.getClass().getSimpleName());
    }

    /**
     * Uses the support FragmentManager, with no SDK check and no ReportFragment filtering. The
     * title list is stored only when at least one fragment exists.
     */
    private void setAppCompatActivityFragmentTitlesAndFragmentCountProps(AppCompatActivity activity, AxeProps props) {
        androidx.fragment.app.FragmentManager appCompatFragmentManager = activity.getSupportFragmentManager();
        List<androidx.fragment.app.Fragment> fragments = appCompatFragmentManager.getFragments();
        props.put(PROP_FRAGMENT_COUNT, fragments.size());
        if( fragments.size() <= 0 ) {
            return;
        }
        List<String> fragmentTitles = new ArrayList();

        for(androidx.fragment.app.Fragment fragment : fragments) {
            fragmentTitles.add(fragment.getClass().getSimpleName());
        }
        props.put(PROP_FRAGMENT_TITLES, fragmentTitles);
    }

    /**
     * The content view gets the full set of title props. Every other view gets only a false
     * content flag, which makes isApplicable return false.
     */
    @Override
    public void collectProps(AxeDevToolsView axeView, AxeProps props) {
        Boolean isActivityInstance;
        Boolean isAppCompat = false;
        if(axeView.view.getId() == android.R.id.content) {
            props.put(PROP_IS_CONTENT_VIEW, true);
            try {
                // Probes whether the AppCompat classes are available at runtime.
                boolean isAppCompatContext = axeView.view.getContext() instanceof AppCompatActivity;
                isAppCompat = true;
            } catch (NoClassDefFoundError e) {
                AxeLogger.Companion.noClassDefFoundError("while collecting props at ScreenTitle", e);
            }
            // Because isAppCompat is tested first, short-circuit evaluation never touches
            // AppCompatActivity when the earlier probe failed.
            if(isAppCompat && axeView.view.getContext() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) axeView.view.getContext();
                setAppLabelAndAppCompatActivityTitleProps(activity, props);
                setAppCompatActivityFragmentTitlesAndFragmentCountProps(activity, props);
                isActivityInstance = true;
            } else if (axeView.view.getContext() instanceof Activity) {
                Activity activity = (Activity) axeView.view.getContext();
                setAppLabelAndActivityTitleProps(activity, props);
                setActivityTitlesAndFragmentCountProps(activity, props);
                isActivityInstance = true;
            } else {
                // getContextWrapper writes the activity flag itself, so the early return skips the
                // write below.
                if(axeView.view.getContext() instanceof ContextWrapper) {
                    getContextWrapper(axeView, props);
                    return;
                } else {
                    isActivityInstance = false;
                }
            }
            props.put(PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE, isActivityInstance);
        } else {
            props.put(PROP_IS_CONTENT_VIEW, false);
        }

    }

    @Override
    public boolean isApplicable(AxeProps props) {
        Boolean isApplicable = props.get(PROP_IS_CONTENT_VIEW, Boolean.class);
        return isApplicable && super.isApplicable(props);
    }

    /**
     * Checks run in order: the base class's result, the activity flag, fragment count, title
     * against app label, then title against class name.
     */
    @Override
    public String runRule(AxeProps props) {
        if (!super.runRule(props).isEmpty()) {
            return super.runRule(props);
        }

        if(!props.get(PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE, Boolean.class)) {
            return "INCOMPLETE";
        }

        int fragmentCount = props.get(PROP_FRAGMENT_COUNT, Integer.class);

        String activityScreenTitle = props.get(PROP_ACTIVITY_SCREEN_TITLE, String.class);
        String applicationLabel = props.get(PROP_APPLICATION_LABEL, String.class);
        String activityName = props.get(PROP_ACTIVITY_NAME, String.class);
        // Any fragment count above zero yields INCOMPLETE before the title is examined.
        if(fragmentCount > 0) {
            return "INCOMPLETE";
        }
        // Example: title "Notes" under app label "Notes" gets FAIL here. A missing title also
        // fails.
        if(activityScreenTitle == null || activityTitleIsSameAsApplicationName(activityScreenTitle, applicationLabel)) {
            return "FAIL";
        }

        // Example: title "Edit Profile" in MainActivity gets INCOMPLETE; in EditProfileActivity it
        // reaches PASS.
        if(activityNameDoesNotContainActivityTitle(activityScreenTitle, activityName)) {
            return "INCOMPLETE";
        }

        return "PASS";
    }
}
