/*
 * Performs backend GET requests and decodes the JSON body into whatever type the caller asks for.
 * All instances share one lazily built OkHttp client, so cacheDirectory must be set before the
 * first request for the 20 MiB disk cache to apply; later changes to it are ignored. Each request
 * carries the fixed client headers plus optional experiment and User-Agent headers, and any
 * failure returns null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.os.Build
import android.util.Log
import java.io.File
import kotlinx.serialization.decodeFromString
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.await
import util.bffJson

open class OkHttpFetcher {
    companion object {
        var cacheDirectory: File? = null
        private const val CACHE_SIZE = (20 * 1024 * 1024).toLong() // 20 MiB
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                    .apply { cacheDirectory?.let { this.cache(Cache(it, CACHE_SIZE)) } }
                    .build()
        }
        var userAgent = ""
        val clientInfo = mapOf(
                "x-svtapp-platform" to "android",
                "x-svtapp-osversion" to Build.VERSION.SDK_INT.toString(),
                "x-svtapp-appname" to "news",
                "x-svtapp-appversion" to "3.8.6",
                "x-svtapp-buildnumber" to "2012016244",
                "x-svtapp-bffversion" to "11")
    }

    suspend inline fun <reified T> getData(url: String, experiments: String? = null): T? {
        return try {
            val request = Request.Builder()
                    .url(url)
                    .apply {
                        // addHeader appends values, while header below replaces any earlier value
                        // with the same name.
                        clientInfo.entries.forEach {
                            this.addHeader(it.key, it.value)
                        }
                        if (experiments != null) {
                            this.header("x-svtapp-experiment-variants", experiments)
                        }
                        // An empty userAgent leaves OkHttp's default User-Agent in place.
                        if (userAgent.isNotEmpty()) {
                            this.header("User-Agent", userAgent)
                        }
                    }
                    .build()

            val response = client.newCall(request).await()
            // Indentation and line breaks are stripped before decoding. A missing body becomes an
            // empty string, which fails to parse and so ends in the catch, returning null.
            bffJson.decodeFromString(response.body?.string().orEmpty().trimIndent().replace("\n", ""))
        } catch (e: Exception) {
            Log.e(OkHttpFetcher::class.java.simpleName, "Got exception for $url", e)
            null
        }
    }
}
