/*
 * Callback that wipes every stored preference through the fragment's preference manager, then
 * shows a short confirmation toast.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.widget.Toast
import androidx.compose.ui.platform.ComposeView

private class MenuFragmentClearPreferences(private val fragment: MenuFragment, private val view: ComposeView) :
    () -> Unit {
    override fun invoke() {
        fragment.preferenceManager.clearAll()
        Toast.makeText(view.context, "Cleared all preferences", Toast.LENGTH_SHORT).show()
    }
}
