/*
 * Callback with no parameters that opens the history submenu through openSubmenu, using the
 * Compose view's context.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.ui.platform.ComposeView
import se.norsazo.svti.android.nyhetsapp.InternalRoute

private class MenuFragmentOpenHistory(private val view: ComposeView) : () -> Unit {
    override fun invoke() {
        se.norsazo.svti.android.nyhetsapp.openSubmenu(view.context, InternalRoute.HISTORY)
    }
}
