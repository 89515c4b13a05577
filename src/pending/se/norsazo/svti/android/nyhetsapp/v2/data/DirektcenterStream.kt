/*
 * Serializable BffItem naming a stream by id and path, with dateHeaders off by default.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class DirektcenterStream(
    val streamId: String,
    val path: String,
    val dateHeaders: Boolean = false,
) : BffItem
