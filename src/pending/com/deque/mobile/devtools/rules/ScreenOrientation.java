/*
 * Decides whether the activity hosting the root content view lets the device or user choose screen
 * orientation. collectProps runs first and stores the content-view flag, an activity flag and the
 * activity's requested orientation in the shared props. isApplicable then admits only the content
 * view, and runRule turns those props into PASS, FAIL or INCOMPLETE. If the view's context is not
 * itself an Activity, collectProps passes it to getContextWrapper, which unwraps one
 * ContextWrapper level and records the same props.
 */
package com.deque.mobile.devtools.rules;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.deque.axe.android.constants.AxeImpact;
import com.deque.axe.android.wrappers.AxeProps;
import com.deque.mobile.devtools.AxeDevToolsRule;
import com.deque.mobile.devtools.extensions.AxeDevToolsView;
import com.deque.networking.AxeLogger;

import java.util.Arrays;
import java.util.List;

/**
 * WCAG 2.1 Rule for incorrect screen orientation.
 */

public class ScreenOrientation extends AxeDevToolsRule {
    /**
     * Key for the flag that limits this rule to the view whose id is android.R.id.content.
     */
    private static final String PROP_IS_CONTENT_VIEW = "PropIsContentView";
    /**
     * Key for whether an Activity was found, directly or behind one ContextWrapper; runRule reads
     * it as a Boolean.
     */
    private static final String PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE = "IsActivityInstance";
    /**
     * Key for the value from getRequestedOrientation; it is absent when no Activity was found.
     */
    private static final String SCREEN_ORIENTATION = "ScreenOrientation";

    public ScreenOrientation() {
        super(
                "WCAG 2.1",
                AxeImpact.SERIOUS.getValue(),
                "Ensure that content displays in the orientation (portrait or landscape) preferred by the user.",
                false
        );
    }

    /**
     * Handles a context that wraps an Activity. It looks only at the immediate base context, so an
     * Activity nested two wrappers deep is recorded as not an activity and gets no orientation.
     */
    private void getContextWrapper(AxeDevToolsView axeActivity, AxeProps props) {
        ContextWrapper ctx = (ContextWrapper) axeActivity.view.getContext();
        Context baseContext = ctx.getBaseContext();
        Boolean isActivityInstance;
        boolean isAppCompatBase = false;
        // The instanceof check loads AppCompatActivity. If that class is missing, catching the
        // error leaves the flag false, so the plain Activity branch still runs.
        try {
            isAppCompatBase = baseContext instanceof AppCompatActivity;
        } catch (NoClassDefFoundError e) {
            AxeLogger.Companion.noClassDefFoundError("while collecting props at ScreenOrientation", e);
        }

        if (isAppCompatBase) {
            AppCompatActivity activity = (AppCompatActivity) baseContext;
            int screenOrientation = activity.getRequestedOrientation();
            props.put(SCREEN_ORIENTATION, screenOrientation);
            isActivityInstance = true;
        } else if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            int screenOrientation = activity.getRequestedOrientation();
            props.put(SCREEN_ORIENTATION, screenOrientation);
            isActivityInstance = true;
        } else {
            isActivityInstance = false;
        }
        // Written in every branch, so runRule can read this key whenever the content view was
        // found.
        props.put(PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE, isActivityInstance);
    }

    /**
     * Only the content view gets the activity props. Every other view gets only a false content
     * flag, which later makes isApplicable return false.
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
                AxeLogger.Companion.noClassDefFoundError("while collecting props at ScreenOrientation", e);
            }
            // Because isAppCompat is tested first, short-circuit evaluation never touches
            // AppCompatActivity when the earlier probe failed.
            if(isAppCompat && axeView.view.getContext() instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) axeView.view.getContext();
                int screenOrientation = activity.getRequestedOrientation();
                props.put(SCREEN_ORIENTATION, screenOrientation);
                isActivityInstance = true;
            } else if (axeView.view.getContext() instanceof Activity) {
                Activity activity = (Activity) axeView.view.getContext();
                int screenOrientation = activity.getRequestedOrientation();
                props.put(SCREEN_ORIENTATION, screenOrientation);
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

    /**
     * Requires the content flag that collectProps always stores, combined with the base class's
     * own check.
     */
    @Override
    public boolean isApplicable(AxeProps props) {
        Boolean isApplicable = props.get(PROP_IS_CONTENT_VIEW, Boolean.class);
        return isApplicable && super.isApplicable(props);
    }

    /**
     * The base class's result, if non-empty, wins. Otherwise a missing orientation or a
     * non-activity context yields INCOMPLETE.
     */
    @Override
    public String runRule(AxeProps props) {
        if (!super.runRule(props).isEmpty()) {
            return super.runRule(props);
        }

        Integer orientation = props.get(SCREEN_ORIENTATION, Integer.class);
        // These requested orientations leave the choice to the sensor or user. Locked values such
        // as SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE fall through to FAIL.
        List screenOrientationValues = Arrays.asList(
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                ActivityInfo.SCREEN_ORIENTATION_USER,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        );

        // Tests the raw key first, because the Integer read above yields no usable value when the
        // orientation was never stored.
        if( props.get(SCREEN_ORIENTATION) == null ||
            !props.get(PROP_IS_ACTIVITY_OR_APPCOMPAT_ACTIVITY_INSTANCE, Boolean.class)
        ) {
            return "INCOMPLETE";
        }

        // Example: an activity requesting SCREEN_ORIENTATION_FULL_SENSOR is in the list and gets
        // PASS; one requesting SCREEN_ORIENTATION_PORTRAIT gets FAIL.
        if( screenOrientationValues.contains(orientation) ) {
            return "PASS";
        }

        return "FAIL";
    }
}
