/*
 * Carries optional article metadata as a serializable BffItem.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any field, and missing tags
 * become an empty list.
 */
@Serializable
data class ArticleMetaData(
    val lastModified: String? = null,
    val published: String? = null,
    val section: Section? = null,
    val saveArticleModel: Link? = null,
    val articleId: String? = null,
    val tags: List<Link> = emptyList(),
    val textToShare: String? = null,
) : BffItem
