/*
 * Serializable BffItem holding a type string, a title and a list of links.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class LinksModule(
    val type: String,
    val title: String,
    val list: List<Link>
) : BffItem {
    companion object
}
