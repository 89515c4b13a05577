/*
 * Contract supplying the backend and web base URLs, the feed paths, a fallback feed URL and the
 * search URL. getBffUrl picks a backend URL for an integer environment.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

typealias UrlsDto = Map<String, Map<String, String>>

interface IUrlResolver {
    fun getBffUrl(env: Int) : String
    val bffUrl : String
    val webUrl : String
    val latestPath : String
    val mainFeedPath : String
    val mainFeedFallbackUrl: String
    val searchUrl : String
}
