package se.norsazo.datacollector

import android.app.Application
import android.util.Log

/**
 * Builder for TrackerConfig
 */
class TrackerConfigBuilder internal constructor(
    application: Application
) {
    private val config = TrackerConfig(application)
    /**
     * Records whether setDryRun was called, so build() derives the default only when it was not.
     * An explicit false is kept even with an empty serverBaseUrl.
     */
    private var dryRunSet = false

    /**
     * Set server collector base server URL
     * @param value base URL of the collector server
     */
    fun setServerBaseUrl(value: String): TrackerConfigBuilder {
        config.serverBaseUrl = value
        return this
    }

    /**
     * Set product family, name and version of media product if applicable
     * @param family family (play, nyheter)
     * @param name detailed product name (svtplay, oppetarkiv)
     * @param version product version
     */
    fun setProduct(family: String? = null, name: String? = null, version: String? = null): TrackerConfigBuilder {
        config.productFamily = family
        config.productName = name
        config.productVersion = version
        return this
    }

    /**
     * Product platform
     * @param productPlatform product platform
     */
    fun setProductPlatform(productPlatform: String): TrackerConfigBuilder {
        config.productPlatform = productPlatform
        return this
    }

    /**
     * Set if the tracking will be in dry run mode.
     * Default will be set depending on if the serverBaseUrl has been set or not.
     * @param value Defaults to true if serverBaseUrl is empty, otherwise false. If set, overrides default.
     */
    fun setDryRun(value: Boolean): TrackerConfigBuilder {
        dryRunSet = true
        config.dryRun = value
        return this
    }

    /**
     * Enable logging
     * @param enable True if you want to enable logging
     * @param level Minimum severity of messages to be shown, default debug
     */
    fun setLogging(enable: Boolean, level: Int = Log.DEBUG): TrackerConfigBuilder {
        // Disabling logging still lets errors through, because the level drops to Log.ERROR rather
        // than to nothing.
        config.logLevel = if (enable) {
            level
        } else {
            Log.ERROR
        }
        return this
    }

    /**
     * Set if user has given user consent to use web technologies following the
     * EU General Data Protection Regulation (GDPR).
     *
     * @param userConsent true if consent is given
     */
    fun setUserConsent(userConsent: Boolean): TrackerConfigBuilder {
        config.userConsent = userConsent
        return this
    }

    /**
     * Set if all events dispatched should be immediately sent
     * @param value true to disable batching
     */
    fun disableBatching(value: Boolean) : TrackerConfigBuilder {
        config.disableBatching = value
        return this
    }

    fun setRemoteLogger(value: RemoteLogger) : TrackerConfigBuilder {
        config.remoteLogger = value
        return this
    }

    /**
     * Set new session inactivity (in seconds) timeout
     * @param value session length in seconds
     */
    fun setSessionLength(value: Int) : TrackerConfigBuilder {
        config.sessionLength = value
        return this
    }

    @Deprecated("lifecycle stats is no longer supported")
    fun enableLifecycleEvents(value: Boolean) : TrackerConfigBuilder {
        config.enableLifecycleEvents = value
        return this
    }

    /**
     * Enable debug mode
     * @param value True if you want to enable debug mode
     */
    fun debug(value: Boolean) : TrackerConfigBuilder {
        config.debug = value
        return this
    }

    /**
     * Set active token
     * @param token Unique public token of an identified user
     */
    fun setActiveUserToken(token: String) : TrackerConfigBuilder {
        config.activeUserToken = token
        return this
    }

    /**
     * The steps below run in order: the dry-run default first, then the product check. The product
     * check can still force dry run after an explicit setDryRun(false).
     */
    fun build(): TrackerConfig {
        // The default follows the URL: serverBaseUrl "" gives dryRun = true, and any non-empty URL
        // gives false.
        if (!dryRunSet) {
            // Set default state if we should dryRun, depending on passed serverBaseUrl or not
            config.dryRun = config.serverBaseUrl.isEmpty()
        }

        // Make sure we have product family and name
        if (config.productFamily == null || config.productName == null) {
            Log.e(TAG, "productFamily or productName not set. Falling back to dry run!")
            // A missing family or name forces dry run even when the caller set it off.
            config.dryRun = true
            // Family becomes "test" so the known-product check below is skipped. productName may
            // stay null.
            config.productFamily = "test"
        }

        // Log error if the product config is not a known one
        if (config.productFamily != "test") {
            // The `!!` cannot fail here, because a null family was replaced with "test" above. An
            // unknown product is only logged, and the config is still returned.
            val validProductFamily = mutableListOf("play", "nyheter", "barn", "ovrigt", "test").contains(config.productFamily!!)
            // The comparison is exact and case-sensitive, so "SVTPlay" is reported as unknown.
            val validProduct = mutableListOf("svtplay", "oppetarkiv", "nyheter", "sport", "bolibompa", "barnkanalen", "mixat", "duo", "mello", "musikhjälpen").contains(config.productName)
            if (!validProduct || !validProductFamily) {
                Log.e(TAG, "Check product config: validProductFamily=$validProductFamily validProduct=$validProduct")
            }
        }

        return config
    }

    companion object {
        private const val TAG = "TrackerConfig"
    }
}
