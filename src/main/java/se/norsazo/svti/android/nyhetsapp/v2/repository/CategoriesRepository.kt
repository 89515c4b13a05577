/*
 * Keeps the category section in the preference manager and refreshes it from the backend in the
 * background. updateCategorySection returns at once, and the launched coroutine requests
 * categories for the app_type resource and decodes the body. It writes the result only when
 * decoding succeeded, so a failed request leaves the previously stored section in place. Reading
 * categorySection right after an update may therefore still give the old value.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.content.Context
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

import okhttp3.Request

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.view.fragment.CategorySection

import unnamed.await

import util.bffJson

class CategoriesRepository(
    private val context: Context,
    val okHttpFetcher : OkHttpFetcher,
    private val urlResolver: IUrlResolver,
    private val preferenceManager: IPreferenceManager
) : ICategoriesRepository {

    /**
     * Requests launched from updateCategorySection run on the IO dispatcher in this scope, not in
     * any caller's scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override val categorySection: CategorySection
        get() { return preferenceManager.categorySection }

    override fun updateCategorySection() {
        scope.launch {
            val appType = context.resources.getString(R.string.app_type)
            // Unlike the latest-news path, the app type is used here as a path segment without
            // changing its case.
            val url = "${urlResolver.bffUrl}/categories/$appType"
            val response = try {
                val builder = Request.Builder().url(url)
                for ((key, value) in OkHttpFetcher.clientInfo) {
                    builder.addHeader(key, value)
                }
                if (OkHttpFetcher.userAgent.isNotEmpty()) {
                    builder.header("User-Agent", OkHttpFetcher.userAgent)
                }
                val call = OkHttpFetcher.client.newCall(builder.build())
                val body = call.await().body?.string() ?: ""
                // The payload is flattened to a single line before decoding
                bffJson.decodeFromString(CategorySection.serializer().nullable, body.trimIndent().replace("\n", ""))
            } catch (e: Exception) {
                Log.e("OkHttpFetcher", "Got exception for $url", e)
                null
            }

            response?.let {
                preferenceManager.categorySection = it
            }
        }
    }
}
