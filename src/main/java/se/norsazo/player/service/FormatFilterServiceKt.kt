/*
 * Holds the codec-name rules and the manifest choice used by the player service. sanitizeName
 * reduces a decoder name to a short codec name and checks it against fixed video and audio lists.
 * mediaMimeType picks a priority list from the DRM and live state, then chooses DASH or HLS from
 * the available manifest strings.
 */
@file:JvmName("FormatFilterServiceKt")

package se.norsazo.player.service

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

import se.norsazo.player.common.model.tracks.MediaTrack.MediaMimeType
import se.norsazo.player.settings.ManifestType
import se.norsazo.player.settings.createManifestTypeFromString

private const val HEVC = "hevc"
private const val HVC = "hvc"

private val validVideoCodecNames = listOf(HVC, "av01", "avc")
private val validAudioCodecNames = listOf("ec-3", "ac-3", "mp4a")
private const val HEVC_MIME_TYPE = "video/hevc"

internal val safeCodecs =
    listOf(ValidCodec(CodecType.video, "avc"), ValidCodec(CodecType.audio, "mp4a"))

// Hardware HEVC decoders that report profile 2 (Main10)
@Throws(MediaCodecUtil.DecoderQueryException::class)
fun hevcMediaCodecsForDevice(): List<ValidCodec> {
    // Passes the full decoder name where FormatFilterService passes the sanitized one.
    return MediaCodecUtil.getDecoderInfos(HEVC_MIME_TYPE, false, false)
            .filter { codecInfo -> codecInfo.hardwareAccelerated }
            .filter { codecInfo -> codecInfo.capabilities?.profileLevels?.map { level -> level.profile }?.contains(2) == true }
            .map { codecInfo -> ValidCodec(CodecType.video, codecInfo.name) }
}

/**
 * Example: c2.vendor.avc.decoder splits into four parts and yields avc; c2.vendor.aac.decoder
 * yields aac, which is not listed, so null; any name containing hevc in any case yields hvc; names
 * with three or fewer parts yield null.
 */
internal fun sanitizeName(name: String): String? {
    val nameParts = name.split(".")
    val profileName = if (name.contains(HEVC, true)) {
        HVC
    } else {
        nameParts
                .takeIf { list -> list.size > 3 }
                ?.let { list -> list[2] }
    }

    return profileName.takeIf { string -> validAudioCodecNames.contains(string) || validVideoCodecNames.contains(string) }
}

fun getManifestPriorityList(
    drmProtected: Boolean,
    isLiveNow: Boolean,
    hasVodReferences: Boolean,
    manifestPriorityLive: Set<ManifestType> = ManifestType.preferredLiveManifestPriorityList,
    manifestPriorityVod: Set<ManifestType> = ManifestType.preferredVodManifestPriorityList
): Set<ManifestType> {
    // DRM forces HLS alone whatever the live state; otherwise the VOD priority applies only to
    // non-live content with VOD references.
    return when {
        drmProtected -> setOf(ManifestType.HlsManifestType.HLS)
        !isLiveNow && hasVodReferences -> manifestPriorityVod
        else -> manifestPriorityLive
    }
}

private fun isLive2Vod(availableVideoFormats: List<String>): Boolean {
    return availableVideoFormats.contains(ManifestType.DashManifestType.DASHHBBTV.manifestString) &&
        !availableVideoFormats.contains(ManifestType.DashManifestType.DASH_FULL.manifestString)
}

fun mediaMimeType(
    drmProtected: Boolean,
    isLiveNow: Boolean,
    hasVodReferences: Boolean,
    availableVideoFormats: List<String>,
    liveManifestPriority: Set<ManifestType> = ManifestType.preferredLiveManifestPriorityList,
    vodManifestPriority: Set<ManifestType> = ManifestType.preferredVodManifestPriorityList

): MediaMimeType {
    val priorityList = getManifestPriorityList(drmProtected, isLiveNow, hasVodReferences, liveManifestPriority, vodManifestPriority)
    return getFromPriorityList(availableVideoFormats, priorityList)
}

private fun getFromPriorityList(availableFormats: List<String>?, priorityList: Set<ManifestType>): MediaMimeType {
    // Keeps only the available strings named in the priority set and picks the one ranked earliest
    // in the set's iteration order.
    val selectedManifestType = availableFormats
            ?.filter { availableFormat -> priorityList.any { it.manifestString == availableFormat } }
            ?.minByOrNull { createManifestTypeFromString(it).run { priorityList.indexOf(this) } }

    // A chosen string containing the DASH type, in any case, maps to DASH; anything else, or no
    // match at all, maps to HLS.
    return selectedManifestType?.let { format ->
        if (format.contains(MediaMimeType.dash.type(), true)) MediaMimeType.dash else MediaMimeType.hls
    } ?: MediaMimeType.hls
}

fun MediaCodecInfo?.toDiagnosticsInfo(): String {
    // A null codec gives an empty string.
    return this?.let { codec -> "codecName: ${codec.name}, codecMimeType: ${codec.mimeType}" } ?: ""
}
