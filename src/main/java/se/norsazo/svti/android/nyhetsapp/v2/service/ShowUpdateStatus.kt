/*
 * UI callbacks that the update service invokes on download start, completion and failure.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

interface ShowUpdateStatus {

    fun showDownloadProgress()

    fun showUpdateCompleted(onButtonClicked: () -> Unit)

    fun showError(text: String)

}
