/*
 * Shows a URL as a web page, optionally keeping its response.
 */
package se.norsazo.svti.android.nyhetsapp.v2.presenter

import viewmodels.ContentResponse

data class Webview(val url: String, val response: ContentResponse? = null) : Content()
