/*
 * Supplies the Cast framework's options. The receiver application id depends on isSportApp, the
 * media controls use a default notification, and the reconnection service is turned on. No extra
 * session providers are added.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import unnamed.isSportApp

open class CastOptionsProvider : OptionsProvider {

    companion object {
        /**
         * Computed once, when the companion object is first used, so a change in isSportApp's
         * result later has no effect.
         */
        private val APPLICATION_ID_PROD =
            if (isSportApp()) "SPORT_CAST_RECEIVER_APP_ID" else "NEWS_CAST_RECEIVER_APP_ID"
    }

    /**
     * Marked final, so subclasses cannot change these options. They can only override
     * getAdditionalSessionProviders.
     */
    final override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions =
            NotificationOptions.Builder()
                .build()
        val mediaOptions =
            CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(APPLICATION_ID_PROD)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .build()
    }

    /**
     * An empty list means only the default Cast session provider is used.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> {
        return emptyList()
    }
}
