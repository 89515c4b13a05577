package se.norsazo.svti.android.nyhetsapp

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 *  Add a [SingleScrollDirectionEnforcer] to a [RecyclerView].
 */
fun RecyclerView.enforceSingleScrollDirection() {
    // One instance is registered as both touch and scroll listener, so it sees both kinds of
    // event.
    SingleScrollDirectionEnforcer().apply {
        addOnItemTouchListener(this)
        addOnScrollListener(this)
    }
}

/**
 * Add a [SingleScrollDirectionEnforcer] to a [ViewPager2].
 */
fun ViewPager2.enforceSingleScrollDirection() {
    (getChildAt(0) as RecyclerView).enforceSingleScrollDirection()
}
