package composable.layout

import kotlinx.serialization.Serializable

/**
 * The common base of the box, horizontal and vertical alignments that ModifierItem.AlignmentItem
 * carries.
 */
@Serializable
sealed class Alignment
