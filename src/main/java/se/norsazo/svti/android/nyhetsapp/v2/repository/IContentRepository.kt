package se.norsazo.svti.android.nyhetsapp.v2.repository

import viewmodels.ContentResponse

interface IContentRepository {
    /** The page at path from the backend, or null when it can't be had. */
    suspend fun fetch(path: String): ContentResponse?
}
