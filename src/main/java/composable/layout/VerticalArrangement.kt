/*
 * A sealed, serializable set of vertical arrangement choices: six parameterless singletons plus
 * SpacedBy, which carries an integer gap.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
sealed class VerticalArrangement : Arrangement() {
    @Serializable
    data object Bottom : VerticalArrangement()

    @Serializable
    data object Center : VerticalArrangement()

    @Serializable
    data object SpaceAround : VerticalArrangement()

    @Serializable
    data object SpaceBetween : VerticalArrangement()

    @Serializable
    data object SpaceEvenly : VerticalArrangement()

    /**
     * The only variant holding data; alignment defaults to VerticalAlignment.Top when omitted, and
     * data-class equality compares both space and alignment.
     */
    @Serializable
    data class SpacedBy(
        val space: Int,
        val alignment: VerticalAlignment = VerticalAlignment.Top
    ) : VerticalArrangement()

    @Serializable
    data object Top : VerticalArrangement()
}
