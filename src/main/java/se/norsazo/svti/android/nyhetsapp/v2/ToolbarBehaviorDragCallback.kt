/*
 * Drag callback whose canDrag always returns the fixed flag given to the constructor.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import com.google.android.material.appbar.AppBarLayout

class ToolbarBehaviorDragCallback(private val scroll: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = scroll
}
