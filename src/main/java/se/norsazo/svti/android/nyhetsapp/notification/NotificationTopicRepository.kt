/*
 * Fetches the notification topic configuration from the backend-for-frontend service. The URL is
 * the environment's base URL from IUrlResolver followed by "/notificationTopics/" and the app_type
 * string resource. The request carries OkHttpFetcher's shared client-info headers and user agent,
 * runs on its shared client and suspends until the response arrives. Any exception is logged and
 * turns into a null result.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import android.content.Context
import android.util.Log

import kotlinx.serialization.builtins.nullable

import okhttp3.Request

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

import unnamed.await

import util.bffJson

class NotificationTopicRepository(
    val urlResolver: IUrlResolver,
    val okHttpFetcher: OkHttpFetcher,
    val context: Context
) : INotificationTopicRepository {

    override suspend fun fetchTopics(env: Int): BffNotificationApp? {
        val appType = context.resources.getString(R.string.app_type)
        val urlToFetch = urlResolver.getBffUrl(env) + "/notificationTopics/" + appType

        try {
            val requestBuilder = Request.Builder().url(urlToFetch)
            for ((key, value) in OkHttpFetcher.clientInfo) {
                requestBuilder.addHeader(key, value)
            }
            // header replaces any User-Agent already added from clientInfo, while addHeader above
            // can add duplicate names.
            if (OkHttpFetcher.userAgent.isNotEmpty()) {
                requestBuilder.header("User-Agent", OkHttpFetcher.userAgent)
            }
            val response = OkHttpFetcher.client.newCall(requestBuilder.build()).await()
            // A missing body becomes an empty string, which fails to decode and ends in the catch,
            // giving null.
            val responseString = response.body?.string() ?: ""
            // The nullable serializer lets a body of literal null decode to null; a malformed body
            // throws and is caught below.
            return bffJson.decodeFromString<BffNotificationApp?>(BffNotificationApp.serializer().nullable, responseString.trimIndent()
                    .replace("\n", ""))
        } catch (e: Exception) {
            // Logged under the tag "OkHttpFetcher" with the full URL, after which the method falls
            // through to return null.
            Log.e("OkHttpFetcher", "Got exception for $urlToFetch", e)
        }

        return null
    }
}
