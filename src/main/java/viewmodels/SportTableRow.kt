/*
 * Serializable row model holding table items and an optional background color.
 */
package viewmodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName fixes this type's serialized name regardless of its package.
 */
@Serializable
@SerialName("SportTableRow")
data class SportTableRow (val items: List<SportTableItem>, val backgroundColor: String?) : Item() {
}
