/*
 * Concrete layout container with no added fields, keeping inherited children.
 */
package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LazyVerticalLayout")
class LazyVerticalLayout : LayoutItem()
