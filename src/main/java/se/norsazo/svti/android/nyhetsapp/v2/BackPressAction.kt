/*
 * Forwards a click to the activity's back-press dispatcher as a plain callback.
 */
package se.norsazo.svti.android.nyhetsapp.v2

class BackPressAction(
    private val activity: VideoActivity
) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
