/*
 * Contract for a suspending fetch of latest-news content that may return null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import viewmodels.ContentResponse

interface ILatestNewsRepository {
    suspend fun fetch(): ContentResponse?
}
