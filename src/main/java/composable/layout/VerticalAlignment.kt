/*
 * Defines a serializable closed set of vertical alignments (top, centered, bottom) as singleton
 * Alignment subtypes.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
sealed class VerticalAlignment: Alignment() {
    @Serializable data object Bottom: VerticalAlignment()
    @Serializable data object CenterVertically: VerticalAlignment()
    @Serializable data object Top: VerticalAlignment()

    /**
     * An empty companion lets extensions be declared callable as VerticalAlignment.name.
     */
    companion object {}
}
