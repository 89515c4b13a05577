package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A layout container that places elements vertically or horizontally, if possible.
 */
@Serializable
@SerialName("FlowLayout")
public class FlowLayout : LayoutItem()
