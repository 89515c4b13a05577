/*
 * Defines a closed set of three serializable horizontal alignments, start, centered and end, each
 * a singleton object.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
sealed class HorizontalAlignment : Alignment() {
    @Serializable
    data object Start : HorizontalAlignment()

    @Serializable
    data object CenterHorizontally : HorizontalAlignment()

    @Serializable
    data object End : HorizontalAlignment()
}
