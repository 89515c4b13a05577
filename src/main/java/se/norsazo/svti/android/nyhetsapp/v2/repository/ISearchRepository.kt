/*
 * Callback-based search contract: results go to onSuccess and failures go to onError.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import viewmodels.ContentResponse

interface ISearchRepository {
    fun search(text: String, onSuccess: (ContentResponse) -> Unit, onError: (Throwable) -> Unit)
}
