/*
 * View item carrying one icon resource, serialized under the name IconItem.
 */
package composable.layout

import composable.item.IconResource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("IconItem")
class IconItem(
    val resource: IconResource
): ViewItem()
