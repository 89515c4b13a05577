/*
 * Serializable result with optional locations for video, audio and sign-interpreted streams.
 */
package se.norsazo.player.client

import kotlinx.serialization.Serializable

@Serializable
internal data class MediaResolved(
    val video: MediaLocation?,
    val audio: MediaLocation?,
    val signInterpreted: MediaLocation?
)
