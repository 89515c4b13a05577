/*
 * Holds an article's metadata as a serializable Item, covering date strings, section, tags,
 * article id, livestream flag and guide index.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only saveArticleModel lacks a default, so every constructor call must pass it, even if only as
 * null.
 */
@SerialName("Metadata")
@Serializable
data class Metadata(
    val lastModified: String? = null,
    val published: String? = null,
    @Deprecated("Remove in version 12")
    val section: Section? = null,
    val saveArticleModel: Link?,
    val articleId: String? = null,
    val tags: List<Link> = emptyList(),
    val livestream: Boolean = false,
    val guideIndex: GuideIndex? = null
) : Item()
