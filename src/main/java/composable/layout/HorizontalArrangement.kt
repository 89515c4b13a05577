/*
 * Defines a closed, serializable set of horizontal arrangement options, with fixed modes as data
 * objects and one parameterised spacing mode, so a `when` over it can cover every case.
 */
package composable.layout

import kotlinx.serialization.Serializable

@Serializable
public sealed class HorizontalArrangement : Arrangement() {
    @Serializable
    public data object Start : HorizontalArrangement()

    @Serializable
    public data object End : HorizontalArrangement()

    @Serializable
    public data object Center : HorizontalArrangement()

    @Serializable
    public data object SpaceBetween : HorizontalArrangement()

    @Serializable
    public data object SpaceEvenly : HorizontalArrangement()

    @Serializable
    public data object SpaceAround : HorizontalArrangement()

    /**
     * The only variant that carries data; alignment falls back to HorizontalAlignment.Start when
     * omitted, and equality compares both fields.
     */
    @Serializable
    public data class SpacedBy(
        val space: Int,
        val alignment: HorizontalAlignment = HorizontalAlignment.Start
    ) : HorizontalArrangement()
}
