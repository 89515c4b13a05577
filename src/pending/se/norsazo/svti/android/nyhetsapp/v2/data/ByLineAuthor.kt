/*
 * Serializable byline author item; every field is optional and defaults to null when absent.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class ByLineAuthor(
    val name: Paragraph? = null,
    val role: Paragraph? = null,
    val email: String? = null
) : BffItem
