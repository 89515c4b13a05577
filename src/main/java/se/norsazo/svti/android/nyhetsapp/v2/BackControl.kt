package se.norsazo.svti.android.nyhetsapp.v2

import androidx.compose.runtime.Composable

import se.norsazo.player.ui.screen.BackButton

@Composable
fun BackControl(activity: VideoActivity) {
    BackButton {
        // Same dispatcher route as BackPressAction, so both back paths behave alike.
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
