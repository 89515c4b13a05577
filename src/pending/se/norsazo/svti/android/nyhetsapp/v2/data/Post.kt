/*
 * Serializable post item whose id, creation time and content must all be present for decoding to
 * succeed.
 */
package se.norsazo.svti.android.nyhetsapp.v2.data

import kotlinx.serialization.Serializable

@Serializable
data class Post(
    val id: String,
    val createdAt: String,
    val content: String,
) : BffItem
