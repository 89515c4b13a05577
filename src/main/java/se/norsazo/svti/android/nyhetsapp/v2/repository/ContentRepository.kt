/*
 * Fetches content for a page path from the backend's content endpoint and decodes the body into a
 * nullable ContentResponse. The request carries the shared client headers, the shared user agent
 * and, when present, the experiment variants from the abisko dependency. Request and decoding
 * errors are logged and yield null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.util.Log

import kotlinx.serialization.builtins.nullable

import okhttp3.Request

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko

import unnamed.await

import util.bffJson

import viewmodels.ContentResponse

open class ContentRepository(
    val urlResolver: IUrlResolver,
    val abisko : IAbisko
) : IContentRepository {

    override suspend fun fetch(path: String): ContentResponse? {
        val bffUrl = urlResolver.bffUrl
        // Only one leading slash is removed, so "/news/a" and "news/a" both give
        // "$bffUrl/content/news/a".
        val fixedPath  = if (path.startsWith("/")) path.substring(1) else path
        val url = "$bffUrl/content/$fixedPath"

        OkHttpFetcher()
        // getExperiments runs before the try, so an exception from it is not caught here.
        val experiments = abisko.getExperiments()

        return try {
            val builder = Request.Builder().url(url)
            for ((key, value) in OkHttpFetcher.clientInfo) {
                builder.addHeader(key, value)
            }
            if (experiments != null) {
                builder.header("x-svtapp-experiment-variants", experiments)
            }
            if (OkHttpFetcher.userAgent.isNotEmpty()) {
                builder.header("User-Agent", OkHttpFetcher.userAgent)
            }
            val response = OkHttpFetcher.client.newCall(builder.build()).await()
            val body = response.body?.string() ?: ""
            // The payload is flattened to a single line before decoding
            bffJson.decodeFromString(ContentResponse.serializer().nullable, body.trimIndent().replace("\n", ""))
        } catch (e: Exception) {
            Log.e("OkHttpFetcher", "Got exception for $url", e)
            null
        }
    }
}
