// Stand-in for Kantar Sifo's mobile analytics (se.kantarsifo.mobileanalytics.framework), an
// audience measurement service that no registry serves. Written from this app's callers; it sends
// nothing.
package se.kantarsifo.mobileanalytics.framework;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One instance per process, made by createInstance from a built Builder; it takes page tags and
 * keeps only the last one, sending nothing.
 */
public class TSMobileAnalytics {

    private static TSMobileAnalytics instance;

    private final String cpId;
    private final String applicationName;
    private final boolean panelistTrackingOnly;
    private String lastTag;

    private TSMobileAnalytics(Builder builder) {
        this.cpId = builder.cpId;
        this.applicationName = builder.applicationName;
        this.panelistTrackingOnly = builder.panelistTrackingOnly;
    }

    @Nullable
    public static synchronized TSMobileAnalytics getInstance() {
        return instance;
    }

    /** Makes the instance on the first call; later calls keep and return the first one. */
    @NonNull
    public static synchronized TSMobileAnalytics createInstance(@NonNull Context context, @NonNull Builder builder) {
        if (instance == null) {
            instance = new TSMobileAnalytics(builder);
        }
        return instance;
    }

    public void sendTag(@NonNull String tag) {
        lastTag = tag;
    }

    public static class Builder {
        private String cpId;
        private String applicationName;
        private boolean panelistTrackingOnly;

        @NonNull
        public Builder setCpId(@NonNull String cpId) {
            this.cpId = cpId;
            return this;
        }

        @NonNull
        public Builder setApplicationName(@NonNull String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        @NonNull
        public Builder setPanelistTrackingOnly(boolean panelistTrackingOnly) {
            this.panelistTrackingOnly = panelistTrackingOnly;
            return this;
        }

        /** Ends the building; the result is what createInstance takes. */
        @NonNull
        public Builder build() {
            return this;
        }
    }
}
