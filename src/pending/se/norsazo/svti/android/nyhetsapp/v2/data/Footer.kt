/*
 * Serializable footer holding a list of contact entries, usable as a BffItem.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class Footer(
    val contacts: List<FooterItem>,
) : BffItem
