/*
 * Every getter reads the FirebaseRemoteConfig singleton on each access, and nothing is cached
 * here, so a value changes as soon as a fetch is activated. refreshRemoteConfig starts that fetch
 * in the background. The remaining getters map one interface member to one config key, converting
 * the type where needed.
 */
package se.norsazo.svti.android.nyhetsapp.util

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import se.norsazo.svti.android.nyhetsapp.R

/**
 * Firebase Remote Config under the keys that res/xml/remote_config_defaults.xml names. Values come
 * from the defaults until a fetch has been activated.
 */
class RemoteConfigurationManager : IRemoteConfigurationManager {
    /**
     * setDefaultsAsync is not awaited, so a read straight after construction may still get
     * Firebase's static defaults: an empty string, false or 0.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply {
        setDefaultsAsync(R.xml.remote_config_defaults)
    }

    override val bffUrl: String get() = remoteConfig.getString("bffUrl")
    override val bffStageUrl: String get() = remoteConfig.getString("bffStageUrl")
    override val searchUrl: String get() = remoteConfig.getString("searchUrl")
    override val searchUrlStage: String get() = remoteConfig.getString("searchUrlStage")
    override val datalakeBaseUrl: String get() = remoteConfig.getString("datalakeBaseUrl")
    override val datalakeBaseUrlStage: String get() = remoteConfig.getString("datalakeBaseUrlStage")
    override val datalake: Boolean get() = remoteConfig.getBoolean("datalake")
    override val consentEnabled: Boolean get() = remoteConfig.getBoolean("consentEnabled")
    override val nielsenTracking: Boolean get() = remoteConfig.getBoolean("nielsenTracking")

    override fun refreshRemoteConfig() {
        // The settings are applied again on each refresh. The 3600-second minimum interval makes
        // fetchAndActivate reuse values fetched less than an hour earlier instead of going to the
        // network.
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build()
        )
        // The returned Task is not observed, so activated values appear only in later reads, never
        // within this call.
        remoteConfig.fetchAndActivate()
    }

    /**
     * getKeysByPrefix(key) lists every known key that starts with key, and contains then checks
     * for the exact key. So "foo" returns default when only "fooBar" is configured.
     */
    override fun fetchBoolean(key: String, default: Boolean): Boolean =
        if (remoteConfig.getKeysByPrefix(key).contains(key)) remoteConfig.getBoolean(key) else default

    override fun getMinApiVersion(): Long = remoteConfig.getLong("minApiVersion")
    override fun getMinApiWarningVersion(): Long = remoteConfig.getLong("minApiWarningVersion")
    override fun getGeoBlockedInfoUrl(): String = remoteConfig.getString("geoBlockedInfoUrl")
    override fun getFullScreenVideoBlacklist(): String = remoteConfig.getString("fullScreenVideoBlacklist")
    /**
     * toInt() truncates the Long instead of failing, so a value beyond Int range wraps: 3000000000
     * becomes -1294967296.
     */
    override fun getVideoPlayListNumberOfItemsPhoneLandscape(): Int = remoteConfig.getLong("videoPlayListNumberOfItemsPhoneLandscape").toInt()
    override fun getVideoPlayListNumberOfItemsPhonePortrait(): Int = remoteConfig.getLong("videoPlayListNumberOfItemsPhonePortrait").toInt()
    override fun getVideoPlayListNumberOfItemsTabletLandscape(): Int = remoteConfig.getLong("videoPlayListNumberOfItemsTabletLandscape").toInt()
    override fun getVideoPlayListNumberOfItemsTabletPortrait(): Int = remoteConfig.getLong("videoPlayListNumberOfItemsTabletPortrait").toInt()
    override fun getVideoPlaylistHeightPercentagePhoneLandscape(): Int = remoteConfig.getLong("videoPlayListHeightPercentagePhoneLandscape").toInt()
    override fun getVideoPlayListHeightPercentagePhonePortrait(): Int = remoteConfig.getLong("videoPlayListHeightPercentagePhonePortrait").toInt()
    override fun getVideoPlayListHeightPercentageTabletLandscape(): Int = remoteConfig.getLong("videoPlayListHeightPercentageTabletLandscape").toInt()
    override fun getVideoPlayListHeightPercentageTabletPortrait(): Int = remoteConfig.getLong("videoPlayListHeightPercentageTabletPortrait").toInt()
}
