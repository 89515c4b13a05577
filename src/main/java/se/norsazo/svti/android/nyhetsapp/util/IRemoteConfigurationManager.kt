/*
 * Declares the values taken from remote configuration: backend, search and datalake URLs for
 * production and stage, feature switches, minimum API versions, and video playlist sizes per
 * device and orientation.
 */
package se.norsazo.svti.android.nyhetsapp.util

/**
 * Settings the app takes from remote configuration, with the defaults in
 * res/xml/remote_config_defaults.xml until a fetch brings others.
 */
interface IRemoteConfigurationManager {
    val bffUrl: String
    val bffStageUrl: String
    val searchUrl: String
    val searchUrlStage: String
    val datalakeBaseUrl: String
    val datalakeBaseUrlStage: String
    val datalake: Boolean
    val consentEnabled: Boolean
    val nielsenTracking: Boolean

    fun refreshRemoteConfig()
    /**
     * Returns default when key has no configured value.
     */
    fun fetchBoolean(key: String, default: Boolean): Boolean
    fun getMinApiVersion(): Long
    fun getMinApiWarningVersion(): Long
    fun getGeoBlockedInfoUrl(): String
    fun getFullScreenVideoBlacklist(): String
    /**
     * Item counts and height percentages each come in four variants, phone or tablet by landscape
     * or portrait, and the caller picks the one that fits.
     */
    fun getVideoPlayListNumberOfItemsPhoneLandscape(): Int
    fun getVideoPlayListNumberOfItemsPhonePortrait(): Int
    fun getVideoPlayListNumberOfItemsTabletLandscape(): Int
    fun getVideoPlayListNumberOfItemsTabletPortrait(): Int
    fun getVideoPlaylistHeightPercentagePhoneLandscape(): Int
    fun getVideoPlayListHeightPercentagePhonePortrait(): Int
    fun getVideoPlayListHeightPercentageTabletLandscape(): Int
    fun getVideoPlayListHeightPercentageTabletPortrait(): Int
}
