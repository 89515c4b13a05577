/*
 * Text field for a notification message held in caller-owned state; the keyboard Done action and a
 * hardware Enter key both send that text through the fragment's sendNotification on the view.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.KeyEvent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.ImeAction

@Composable
private fun MenuFragmentNotificationField(fragment: MenuFragment, view: ComposeView, notificationText: MutableState<String>) {
    TextField(
        value = notificationText.value,
        onValueChange = { notificationText.value = it.trim { c -> c == ' ' || c == '\n' } },
        // A hardware Enter key sends the notification as well
        modifier = Modifier.onKeyEvent {
            if (it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only key down sends; both down and up are consumed, so one press sends once.
                if (it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
                    with(fragment) { view.sendNotification(notificationText.value) }
                }
                true
            } else {
                false
            }
        },
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                with(fragment) { view.sendNotification(notificationText.value) }
            }
        )
    )
}
