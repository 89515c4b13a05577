package se.norsazo.svti.android.nyhetsapp.mapper

import se.norsazo.svti.android.nyhetsapp.v2.data.LiveStreamUserInputButton

/**
 * Receives the taps of a live stream's rows: the pinned posts header and the user input button.
 */
interface LiveStreamCallback {
    fun showPinnedPosts(streamId: String)
    fun userInputClicked(item: LiveStreamUserInputButton)
}
