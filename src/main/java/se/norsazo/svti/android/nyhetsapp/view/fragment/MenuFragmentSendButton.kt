/*
 * Button that sends the current text from the caller-owned notification state by calling the
 * fragment's sendNotification extension on the view, once per click.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView

@Composable
private fun MenuFragmentSendButton(fragment: MenuFragment, view: ComposeView, notificationText: MutableState<String>) {
    Button(
        onClick = {
            with(fragment) { view.sendNotification(notificationText.value) }
        },
    ) {
        Text("Skicka notis")
    }
}
