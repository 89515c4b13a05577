/*
 * View item holding an image URL string, serialized under the name ImageItem.
 */
package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageItem")
class ImageItem(
    val url: String
): ViewItem()
