/*
 * Resolves the web, feed, BFF and search URLs from preferences, remote configuration and whether
 * the app is the news app. The web and feed values are computed once at construction. bffUrl and
 * searchUrl re-read preferenceManager.env on every access, so an environment change takes effect
 * without a new resolver. The DEV environment routes both to devUrl.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.os.Build

import se.norsazo.svti.android.nyhetsapp.util.EnvSetting
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

import unnamed.isNewsApp

open class UrlResolver(
    val remoteConfigurationManager: IRemoteConfigurationManager,
    val preferenceManager: IPreferenceManager
) : IUrlResolver {

    /**
     * Fixed at construction and driven by isProductionApi, not by env.
     */
    override val webUrl: String =
        if (preferenceManager.isProductionApi) "https://www.news.example/" else "https://www.stage.news.example/"

    override val mainFeedFallbackUrl: String = webUrl + if (isNewsApp()) "" else "sport/"

    override val mainFeedPath: String = if (isNewsApp()) "/nyheter/" else "/sport/"

    /**
     * This gives "/latestNews" in the news app and "/latestSport" otherwise.
     */
    override val latestPath: String = "/latest" + if (isNewsApp()) "News" else "Sport"

    /**
     * Unknown env values fall back to the production BFF URL.
     */
    override fun getBffUrl(env: Int): String {
        return when (env) {
            EnvSetting.PROD.value -> remoteConfigurationManager.bffUrl
            EnvSetting.STAGE.value -> remoteConfigurationManager.bffStageUrl
            EnvSetting.DEV.value -> devUrl
            else -> remoteConfigurationManager.bffUrl
        }
    }

    /**
     * Being a getter, this resolves again on each read.
     */
    override val bffUrl: String
        get() = getBffUrl(env = preferenceManager.env)

    /**
     * The DEV environment's server, for content and search alike; a run on this machine points it
     * elsewhere with the dev.url setting.
     */
    private val devUrl: String
        get() = System.getProperty("dev.url") ?: "http://10.0.2.2:9000"

    /**
     * Unknown env values fall back to the stage search URL, whereas getBffUrl falls back to
     * production.
     */
    override val searchUrl: String
        get() {
        val env = preferenceManager.env
        return when (env) {
            EnvSetting.PROD.value ->
                remoteConfigurationManager.searchUrl
            EnvSetting.STAGE.value -> {
                remoteConfigurationManager.searchUrlStage
            }
            EnvSetting.DEV.value -> devUrl
            else -> remoteConfigurationManager.searchUrlStage

        }
    }
}


/**
 * True if any marker matches. Because && binds tighter than ||, the brand and device must both
 * start with "generic" for that case to count.
 */
fun isEmulator(): Boolean {
    return (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
            || Build.PRODUCT == "google_sdk")
}
