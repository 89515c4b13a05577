/*
 * Serializable enum of three content fragment kinds, usable in serialized data.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import kotlinx.serialization.Serializable

@Serializable
enum class ContentFragmentType {
    LOCAL,
    REGULAR,
    CATEGORIES
}
