/*
 * Runs a text search against a search endpoint and hands the decoded ContentResponse to callbacks,
 * debounced so that only the latest text is sent. The public search stores the text in latestText
 * and waits on an IO coroutine, then drops the request if newer text has arrived. Otherwise it
 * logs analytics and calls the private search, which builds an OkHttp request with client,
 * experiment and user-agent headers, awaits it and decodes the body, turning any failure into
 * null. The result is posted on Main, again only if the text is still the latest.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.util.Log

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

import okhttp3.Request

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics

import unnamed.await

import util.bffJson

import viewmodels.ContentResponse

class SearchRepository(
    val urlResolver: IUrlResolver,
    val analytics: IAnalytics,
    val abisko: IAbisko
) : ISearchRepository {

    /**
     * Shared by every pending coroutine: each compares its own text to this before sending and
     * before calling back. For example, "ab" and then "abc" within the delay: the "ab" coroutine
     * sees a mismatch and returns without a request.
     */
    private var latestText = ""

    private suspend fun search(text: String): ContentResponse? {
        // Encoding keeps spaces and '&' from breaking the query; URLEncoder turns a space into
        // '+'.
        val textEncoder = URLEncoder.encode(text, "utf-8")
        val url = urlResolver.searchUrl + "/search?terms=" + textEncoder
        val experiments = abisko.getExperiments()
        try {
            val builder = Request.Builder()
            builder.url(url)
            OkHttpFetcher.clientInfo.forEach {
                builder.addHeader(it.key, it.value)
            }
            // A null experiments value leaves the header off.
            experiments?.let {
                builder.header("x-svtapp-experiment-variants", it)
            }
            // Set only when non-empty, so OkHttp keeps its default User-Agent otherwise.
            if (OkHttpFetcher.userAgent.isNotEmpty()) {
                builder.header("User-Agent", OkHttpFetcher.userAgent)
            }
            val request = builder.build()
            val call = OkHttpFetcher.client.newCall(request)
            val response = call.await()

            return try {
                // A missing body becomes an empty string. Newlines are stripped before decoding,
                // and a body decoding to JSON null also yields null.
                val body = response.body?.string() ?: ""
                (bffJson.decodeFromString(
                    ContentResponse.serializer().nullable,
                    body
                        .trimIndent()
                        .replace("\n", "")
                ))
            } catch (e: Exception) {
                Log.e("OkHttpFetcher", "Got exception for $url", e)
                null
            }
        } catch (e: Exception) {
            // Network failures are logged and fall through to return null.
            Log.e("OkHttpFetcher", "Got exception for $url", e)
        }
        return null
    }

    override fun search(
        text: String,
        onSuccess: (ContentResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // This is set on the caller's thread before launching, so older coroutines already see the
        // new text when their delay ends.
        latestText = text

        try {
            GlobalScope.launch(Dispatchers.IO) {
                // Debounce the search to only perform the last request
                // after some delay.
                delay(700)
                if (latestText != text) {
                    return@launch
                }
                analytics.onSearchPerformed(text)
                val response = search(text)
                // This is checked again because a newer search may start during the request. Stale
                // results call neither callback.
                GlobalScope.launch(Dispatchers.Main) {
                    if (response != null) {
                        if (latestText == text) {
                            onSuccess(response)
                        }
                    } else if (latestText == text) {
                        onError(Exception())
                    }
                }


            }
        } catch (e: Throwable) {
            // This catches only failures in starting the coroutine; exceptions thrown inside it
            // never reach here.
            onError(e)
        }
    }
}
