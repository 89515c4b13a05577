/*
 * Fetches a tag feed from the backend base URL, either by tag scheme and id or by a ready-made
 * path, and decodes the JSON body into TagFeedResponse. Both methods build an OkHttp request with
 * the shared headers from OkHttpFetcher, suspend until the call completes, strip line breaks and
 * decode with a lenient Json configuration. Any exception on the way is logged and ends as a null
 * result.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.util.Log

import kotlinx.serialization.decodeFromString

import okhttp3.Request

import unnamed.await

class TagRepository (
    val urlResolver: IUrlResolver
) : ITagRepository {

    override suspend fun getArticlesByTag(
        scheme: String,
        id: String
    ): TagFeedResponse? {
        // If getBffUrl() returns B, scheme "subject" and id "42" give
        // "B/articlesByTag/subject/42".
        val url = "${urlResolver.getBffUrl()}/articlesByTag/$scheme/$id"

        try {
            val builder = Request.Builder().url(url)
            // addHeader keeps earlier values, so repeated names in clientInfo are all sent.
            for ((key, value) in OkHttpFetcher.clientInfo) {
                builder.addHeader(key, value)
            }
            if (OkHttpFetcher.USER_AGENT.isNotEmpty()) {
                // header() replaces any User-Agent set from clientInfo; an empty agent leaves
                // OkHttp's default.
                builder.header("User-Agent", OkHttpFetcher.USER_AGENT)
            }
            val response = OkHttpFetcher.client.newCall(builder.build()).await()
            // A missing body becomes "", which the decoder rejects, so the method returns null.
            val fetchedData = response.body()?.string() ?: ""

            // Unknown keys are skipped, absent fields become null, and coerceInputValues swaps
            // invalid values for property defaults.
            val format = kotlinx.serialization.json.Json {
                coerceInputValues = true
                explicitNulls = false
                ignoreUnknownKeys = true
            }

            val data = fetchedData.trimIndent()
            // Escaped "\n" inside JSON strings is two characters and survives; only raw line
            // breaks go.
            val normalizedData = data.replace("\n", "")

            return format.decodeFromString<TagFeedResponse?>(normalizedData)
        } catch (e: Exception) {
            Log.e("OkHttpFetcher", "Got exception for $url", e)
        }
        return null
    }

    override suspend fun getFeedByTag(
        path: String
    ): TagFeedResponse? {
        // The path is appended as is, so it needs its own leading slash.
        val url = "${urlResolver.getBffUrl()}$path"

        try {
            val builder = Request.Builder().url(url)
            for ((key, value) in OkHttpFetcher.clientInfo) {
                builder.addHeader(key, value)
            }
            if (OkHttpFetcher.USER_AGENT.isNotEmpty()) {
                builder.header("User-Agent", OkHttpFetcher.USER_AGENT)
            }
            val response = OkHttpFetcher.client.newCall(builder.build()).await()
            val fetchedData = response.body()?.string() ?: ""

            val normalizedData = fetchedData.trimIndent().replace("\n", "")

            return kotlinx.serialization.json.Json {
                coerceInputValues = true
                explicitNulls = false
                ignoreUnknownKeys = true
            }.decodeFromString<TagFeedResponse?>(normalizedData)
        } catch (e: Exception) {
            Log.e("OkHttpFetcher", "Got exception for $url", e)
        }
        return null
    }
}
