/*
 * Describes a serializable horizontal layout item, serialized under the fixed name
 * "HorizontalLayout", with a scroll flag and an arrangement defaulting to Start.
 */
package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("HorizontalLayout")
class HorizontalLayout(
    val scrollable: Boolean,
    val arrangement: HorizontalArrangement = HorizontalArrangement.Start
) : LayoutItem()
