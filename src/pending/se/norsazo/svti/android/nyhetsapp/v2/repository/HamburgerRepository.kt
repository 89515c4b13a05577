/*
 * Fetches the menu's feed sections from the BFF feeds endpoint for this app type and stores a
 * successful parse in preferences. It then always returns the stored value, so a failed fetch or
 * parse yields the last good menu.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.content.Context
import android.util.Log
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import okhttp3.Request
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.data.FeedSection
import unnamed.await

class HamburgerRepository(private val context: Context, val okHttpFetcher: OkHttpFetcher, private val urlResolver: IUrlResolver, private val preferenceManager: IPreferenceManager) : IHamburgerRepository {

	override suspend fun getHamburgerMenu(): List<FeedSection> {
		val appType = context.resources.getString(R.string.app_type)
		val api = "${urlResolver.bffUrl}/feeds/$appType"
		val hamburgerMenu: List<FeedSection>? = try {
			val builder = Request.Builder().url(api)
			// Headers, user agent and client come from OkHttpFetcher's companion members, not from
			// the injected okHttpFetcher instance.
			OkHttpFetcher.clientInfo.forEach { (key, value) -> builder.addHeader(key, value) }
			if (OkHttpFetcher.USER_AGENT.isNotEmpty()) builder.header("User-Agent", OkHttpFetcher.USER_AGENT)
			val response = OkHttpFetcher.client.newCall(builder.build()).await()
			// A missing body becomes an empty string, which fails to decode and lands in the catch
			// below.
			val body = response.body()?.string() ?: ""
			val format = Json { ignoreUnknownKeys = true }
			// Newlines are stripped and unknown keys ignored before decoding. A JSON null decodes
			// to null, which like an exception leaves the stored menu unchanged.
			format.decodeFromString<List<FeedSection>?>(body.trimIndent().replace("\n", ""))
		} catch (e: Exception) {
			Log.e("OkHttpFetcher", "Got exception for $api", e)
			null
		}
		if (hamburgerMenu != null) preferenceManager.setHamburgerMenuFallback(hamburgerMenu)
		return preferenceManager.getHamburgerMenuFallback()
	}
}
