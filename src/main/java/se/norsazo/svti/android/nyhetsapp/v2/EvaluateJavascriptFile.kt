package se.norsazo.svti.android.nyhetsapp.v2

import android.webkit.WebView
import androidx.annotation.RawRes

/**
 * Runs the script of a raw resource in the page that the WebView shows.
 */
internal fun WebView.evaluateJavascriptFile(@RawRes scriptId: Int) {
    val script = resources.openRawResource(scriptId).bufferedReader().use { it.readText() }
    evaluateJavascript(script, null)
}
