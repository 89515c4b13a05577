// Stand-in for the Nielsen app SDK (com.nielsen.app.sdk), an audience measurement service that no
// registry serves. Written from this app's callers; it measures nothing and sends nothing.
package com.nielsen.app.sdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Takes the player's viewing reports (play, metadata, playhead, stop, end) and keeps only the
 * state of the current viewing; nothing leaves the device. After an opt-out it ignores reports.
 */
public class AppSdk {

    private static final int EVENT_INITIALIZED = 2000;

    private boolean optedOut;
    private JSONObject channel;
    private JSONObject metadata;
    private long playheadSeconds = -1;
    private boolean playing;

    public AppSdk(@NonNull Context context, @NonNull JSONObject config, @Nullable IAppNotifier notifier) {
        if (notifier != null) {
            notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_INITIALIZED, "initialized, appid " + config.optString("appid"));
        }
    }

    /** An opt-out link ending in 1 opts the user out, one ending in 0 back in. */
    public void userOptOut(@NonNull String optOutLink) {
        optedOut = optOutLink.endsWith("1");
        if (optedOut) end();
    }

    public void play(@NonNull JSONObject channelInfo) {
        if (optedOut) return;
        channel = channelInfo;
        playing = true;
    }

    public void loadMetadata(@NonNull JSONObject contentMetadata) {
        if (optedOut) return;
        metadata = contentMetadata;
    }

    public void setPlayheadPosition(long seconds) {
        if (optedOut || !playing) return;
        playheadSeconds = seconds;
    }

    public void stop() {
        playing = false;
    }

    public void end() {
        playing = false;
        channel = null;
        metadata = null;
        playheadSeconds = -1;
    }
}
