package se.norsazo.svti.android.nyhetsapp.v2.repository

import viewmodels.ContentIdentifier

interface ILocalFeedRepository {
    /** The ids of the regions chosen last, oldest first. */
    fun getRecentLocalFeeds(): List<String>

    /** The local regions from the backend, or the last ones stored when the fetch fails. */
    suspend fun getLocalFeeds(): List<ContentIdentifier>
}
