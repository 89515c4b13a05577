/*
 * Serializable contact entry whose name, role and link may be absent from input and then default
 * to null.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class FooterItem(
    val name: Paragraph? = null,
    val role: Paragraph? = null,
    val link: String? = null
) : BffItem
