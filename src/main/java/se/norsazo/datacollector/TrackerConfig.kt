/*
 * Holds a Tracker's mutable settings, read when ConnectorProvider, Product and Device build their
 * parts from it.
 */
package se.norsazo.datacollector

import android.app.Application
import android.content.Context
import android.util.Log

/**
 * Settings of a Tracker, written by TrackerConfigBuilder.
 */
class TrackerConfig(application: Application) {
    val context: Context = application
    /**
     * ConnectorProvider passes this to the Connector, which sends nothing while the URL is empty.
     */
    var serverBaseUrl: String = ""
    var productFamily: String? = null
    var productName: String? = null
    var productVersion: String? = null
    var productPlatform: String = "android"
    var dryRun: Boolean = true
    var logLevel: Int = Log.ERROR
    var userConsent: Boolean = false
    /**
     * ConnectorProvider inverts this into the Connector's batching flag, so the default false
     * means batching.
     */
    var disableBatching: Boolean = false
    var remoteLogger: RemoteLogger? = null
    /** Seconds of inactivity after which a new session starts. */
    var sessionLength: Int = 30 * 60
    var enableLifecycleEvents: Boolean = false
    var debug: Boolean = false
    var activeUserToken: String? = null

    /**
     * Leaves out context, remoteLogger and activeUserToken.
     */
    override fun toString(): String {
        return "TrackerConfig(serverBaseUrl=$serverBaseUrl, productFamily=$productFamily, " +
            "productName=$productName, productVersion=$productVersion, productPlatform=$productPlatform, " +
            "dryRun=$dryRun, logLevel=$logLevel, userConsent=$userConsent, disableBatching=$disableBatching, " +
            "sessionLength=$sessionLength, enableLifecycleEvents=$enableLifecycleEvents, debug=$debug)"
    }
}
