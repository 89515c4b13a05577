/*
 * Builds the latest-news URL from the backend base URL and the app_type string resource, sends a
 * GET with the headers kept in OkHttpFetcher's shared companion state, and decodes the body into a
 * nullable ContentResponse. Any exception along the way is logged and turned into null, so callers
 * see null both on failure and on an empty reply.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.content.Context
import android.util.Log

import kotlinx.serialization.builtins.nullable

import okhttp3.Request

import se.norsazo.svti.android.nyhetsapp.R

import unnamed.await

import util.bffJson

import viewmodels.ContentResponse

open class BffLatestNewsRepository(
    val context: Context,
    val urlResolver: IUrlResolver,
    val okHttpFetcher: OkHttpFetcher
) : ILatestNewsRepository {

    override suspend fun fetch(): ContentResponse? {
        val appType = context.resources.getString(R.string.app_type)
        val url = "${urlResolver.bffUrl}/latest${appType.firstUppercase()}"

        return try {
            val builder = Request.Builder().url(url)
            for ((key, value) in OkHttpFetcher.clientInfo) {
                builder.addHeader(key, value)
            }
            // header() runs after the clientInfo loop and replaces any User-Agent it added, so the
            // shared userAgent wins whenever it is non-empty.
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

/** "news" becomes "News", as the latest-news path names the app type. */
private fun String.firstUppercase(): String = replaceFirstChar { it.uppercase() }
