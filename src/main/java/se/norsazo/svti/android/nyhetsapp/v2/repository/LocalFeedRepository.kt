/*
 * Supplies local news region data. Recent region names come straight from preferences, while the
 * full feed list is fetched from the backend, stored in preferences and then read back from there,
 * so callers get the last stored list whenever a request fails.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import viewmodels.ContentIdentifier

open class LocalFeedRepository(val urlResolver: IUrlResolver, val preferenceManager: IPreferenceManager, val abisko: IAbisko) : ILocalFeedRepository {
    override fun getRecentLocalFeeds(): List<String> {
        return preferenceManager.recentLocalRegions
    }

    override suspend fun getLocalFeeds(): List<ContentIdentifier> {
        // A new fetcher per call is cheap because the HTTP client lives in the fetcher's companion
        // object.
        val fetcher = OkHttpFetcher()
        val url = "${urlResolver.bffUrl}/localfeeds"
        // Store fresh feeds as fallback; on failure the stored fallback is returned
        fetcher.getData<List<ContentIdentifier?>>(url, abisko.getExperiments())
                ?.filterNotNull()
                ?.also { preferenceManager.lokalFeedsFallbacks = it }
        return preferenceManager.lokalFeedsFallbacks
    }
}
