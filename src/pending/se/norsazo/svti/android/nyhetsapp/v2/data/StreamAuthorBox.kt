/*
 * Serializable feed item describing an author box: a required name and flag, plus optional image,
 * role, initials and colour strings.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

/**
 * Input must include displayName and svtPerson; every other property has a null default, so it may
 * be absent.
 */
@Serializable
data class StreamAuthorBox(
    val image: Image? = null,
    val displayName: Paragraph,
    val role: Paragraph? = null,
    val backgroundColor: String? = null,
    val svtPerson: Boolean,
    val initials: Paragraph? = null,
    val imageContainerBackgroundColor: String? = null,
) : BffItem
