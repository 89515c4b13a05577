/*
 * Wraps the playlist activity's finish call as a no-argument function so it can be handed to UI
 * callbacks.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.foundation.ExperimentalFoundationApi

/** Finishes the surrounding activity. */
@ExperimentalFoundationApi
internal class FinishAction(private val activity: VideoPlaylistActivityV2) : () -> Unit {

  override fun invoke() {
    activity.finish()
  }
}
