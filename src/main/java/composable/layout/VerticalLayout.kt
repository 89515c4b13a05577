package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A layout container that places its elements in a column.
 */
@Serializable
@SerialName("VerticalLayout")
class VerticalLayout(
    val scrollable: Boolean,
    val arrangement: VerticalArrangement = VerticalArrangement.Top
) : LayoutItem()
