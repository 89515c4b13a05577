/*
 * Serializable holder pairing a background colour string with its category items.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import kotlinx.serialization.Serializable

@Serializable
data class CategorySection(
    val backgroundColor: String,
    val categoryItems: List<CategoryItem>
)
