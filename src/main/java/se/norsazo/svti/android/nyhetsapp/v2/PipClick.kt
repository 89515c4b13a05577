/*
 * Wraps a picture-in-picture callback as a function object that runs it on invoke.
 */
package se.norsazo.svti.android.nyhetsapp.v2

class PipClick(
    private val onPictureInPicture: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPictureInPicture()
    }
}
