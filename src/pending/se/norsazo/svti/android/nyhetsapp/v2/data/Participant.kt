/*
 * Pairs a name, held as a Paragraph, with an optional image URL.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class Participant(val name: Paragraph, val imageUrl: String? = null)
