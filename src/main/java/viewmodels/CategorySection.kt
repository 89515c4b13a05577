/*
 * Serializable section that holds category entries in list order under one background color.
 */
package viewmodels

import kotlinx.serialization.Serializable

@Serializable
data class CategorySection(
    val backgroundColor: String,
    val categoryItems: List<CategoryItem>,
)
