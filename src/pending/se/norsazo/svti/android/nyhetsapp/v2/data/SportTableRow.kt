/*
 * Serializable BffItem holding one sport table row's items and an optional background colour.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class SportTableRow(
    var items: List<SportTableItem>,
    val backgroundColor: String? = null
) : BffItem
