/*
 * Serializable item tagged RightNow: a title paragraph, a clickable target and an optional
 * background color.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If path is not given, it is filled from clickable.url at construction.
 */
@SerialName("RightNow")
@Serializable
data class RightNow(
    val title: Paragraph,
    val clickable: Clickable,
    /**
     * @property path Deprecated, use clickable instead.
     */
    @Deprecated("Use clickable instead")
    val path: String = clickable.url,
    val backgroundColor: String? = null
) : Item()
