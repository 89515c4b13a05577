package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A layout container that draws its elements on top of each other.
 */
@Serializable
@SerialName("BoxLayout")
public class BoxLayout : LayoutItem()
