/*
 * Pairs a post's createdAt string with its decoded content body.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

data class PostResponse(
    val createdAt: String,
    val content: BaseResponse
)
