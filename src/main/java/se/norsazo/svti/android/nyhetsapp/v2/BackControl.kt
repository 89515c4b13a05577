package se.norsazo.svti.android.nyhetsapp.v2

import androidx.compose.runtime.Composable

import se.norsazo.player.ui.screen.BackButton

@Composable
fun BackControl(activity: VideoActivity) {
    // Goes through the dispatcher, so registered back callbacks receive the press.
    BackButton(onClick = BackPressAction(activity))
}
