package composable.layout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName is the type tag in serialized payloads, so keep it stable; fields left out of a
 * payload decode to these defaults.
 */
@Serializable
@SerialName("HorizontalPager")
class HorizontalPager(
    val alignment: VerticalAlignment = VerticalAlignment.Top,
    /**
     * padding value that is applied to pager itself. Allows for partially showing pages.
     * Should be used with client side padding for proper spacing to prevent user swiping
     * between half the page.
     */
    val contentPadding: ModifierItem.Padding? = null,
    /**
     * Adds padding to page height and wrapping Box for shadow. Needed unless shadow will
     * be cropped by pager.
     */
    val useClientSidePadding: Boolean = true,
    val spacing: Int = 0,
    val pageSize: Int? = null
): LayoutItem()
