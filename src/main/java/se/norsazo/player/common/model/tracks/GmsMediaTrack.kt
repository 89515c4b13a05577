/*
 * Bundles svtId, a MediaMimeType, an optional image URI and an on-demand flag.
 */
package se.norsazo.player.common.model.tracks

internal data class GmsMediaTrack(val svtId: String, val mimeType: MediaTrack.MediaMimeType, val imageUri: String?, val isOnDemand: Boolean)
