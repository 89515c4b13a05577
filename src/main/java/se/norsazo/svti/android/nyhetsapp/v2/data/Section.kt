/*
 * Holds a section's name and URI; kotlinx.serialization requires both fields when decoding, since
 * neither has a default.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class Section (
    val name: String,
    val uri: String
)
