/*
 * Sorts a manifest format string into a DASH, HLS or unknown ManifestType.
 */
package se.norsazo.player.settings

import se.norsazo.player.common.model.tracks.MediaTrack

fun createManifestTypeFromString(manifestFormat: String): ManifestType {
    // A case-insensitive substring test is checked first for DASH, so a string that contains both
    // type names becomes a DashManifestType. The original string is kept unchanged.
    return if (manifestFormat.contains(MediaTrack.MediaMimeType.dash.type(), ignoreCase = true)) {
        ManifestType.DashManifestType(manifestFormat)
    } else if (manifestFormat.contains(MediaTrack.MediaMimeType.hls.type(), ignoreCase = true)) {
        ManifestType.HlsManifestType(manifestFormat)
    } else {
        ManifestType.UnknownManifestType(manifestFormat)
    }
}
