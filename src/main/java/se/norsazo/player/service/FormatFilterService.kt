/*
 * Turns the device's decoders, read once at construction, into a list of short codec names for the
 * player, and keeps two blacklists: one of decoder names and one of whole codecs strings.
 * supportedCodecs recomputes its list from the cached decoders on every read. The profile
 * blacklist narrows track formats in getSupportedFormats and hasProfilesLeft. The add methods
 * mutate the sets passed to the constructor, so a set supplied by the caller is shared with it.
 */
package se.norsazo.player.service

import android.media.MediaCodecList

import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

import se.norsazo.player.common.model.tracks.Track

class FormatFilterService constructor(
    private val blacklistCodecs: MutableSet<String> = mutableSetOf(),
    private val profileCodecBlacklist: MutableSet<String> = mutableSetOf()
) {

    private var enableOnlySafeCodecs = false
    /**
     * Filled in the constructor, so a failed decoder query is thrown from construction.
     */
    private val mediaCodecInfo: List<MediaCodecInfo> = mediaCodecInfos()


    @Suppress("ComplexCondition")
    val supportedCodecs: List<ValidCodec>
        get() {
            // Safe defaults go in first; mutableSetOf keeps insertion order and distinctBy keeps
            // the first entry per short name, so a surviving safe default wins over a device entry
            // with the same short name.
            val allCodecs = mutableSetOf<ValidCodec>().apply {
                addAll(safeCodecs)
                mediaCodecInfo.map { codecInfo ->
                    // Hardware video decoders that report profile 2
                    if (MimeTypes.isVideo(codecInfo.mimeType) && codecInfo.hardwareAccelerated &&
                        codecInfo.capabilities?.profileLevels?.map { level -> level.profile }?.contains(2) == true
                    ) {
                        // Any name containing hevc sanitizes to hvc, which only this branch
                        // admits.
                        sanitizeName(codecInfo.name)?.let { name -> add(ValidCodec(CodecType.video, name, codecInfo.name)) }
                    }
                    if (MimeTypes.isVideo(codecInfo.mimeType)) {
                        sanitizeName(codecInfo.name)?.let { name ->
                            if (name != "hvc") add(ValidCodec(CodecType.video, name, codecInfo.name))
                        }
                    }
                    if (MimeTypes.isAudio(codecInfo.mimeType)) {
                        sanitizeName(codecInfo.name)?.let { name -> add(ValidCodec(CodecType.audio, name, codecInfo.name)) }
                    }
                }
            }

            return if (enableOnlySafeCodecs) {
                safeCodecs
            } else {
                allCodecs
                    .filterNot { codec -> blacklistCodecs.contains(codec.codecName) }
                    .distinctBy { codec -> codec.shortName }
                    .toList()
            }
        }

    // Falls back to all non-blacklisted formats of the group, then to the given tracks.
    fun getSupportedFormats(mediaTrackGroup: TrackGroup, tracks: IntArray): IntArray {
        // Example: tracks [0, 1] both blacklisted in a three-format group whose format 2 is not
        // gives [2]; with all three blacklisted, [0, 1] is returned.
        return tracks.filterNot { index -> isBlacklistedProfile(mediaTrackGroup.getFormat(index).codecs) }
            .takeIf { list -> list.isNotEmpty() }
            ?.toIntArray()
            ?: supportedFormats(mediaTrackGroup)
                .takeIf { list -> list.isNotEmpty() }
                ?.toIntArray()
            ?: tracks
    }

    private fun supportedFormats(mediaTrackGroup: TrackGroup): List<Int> {
        val formats = mutableListOf<Int>()
        for (index in 0 until mediaTrackGroup.length) {
            if (!isBlacklistedProfile(mediaTrackGroup.getFormat(index).codecs)) {
                formats.add(index)
            }
        }
        return formats
    }

    /**
     * Only each decoder's first type is queried, and decoders sharing that type repeat the same
     * results; distinctBy in supportedCodecs drops the repeats.
     */
    private fun mediaCodecInfos(): List<MediaCodecInfo> {
        return MediaCodecList(MediaCodecList.REGULAR_CODECS)
            .codecInfos
            .filter { info -> !info.isEncoder }
            .filter { info -> info.supportedTypes.isNotEmpty() }
            .flatMap { mediaCodecInfo -> MediaCodecUtil.getDecoderInfos(mediaCodecInfo.supportedTypes.first(), false, false) }
    }

    /**
     * Matches the whole codecs string, ignoring case; null never matches.
     */
    fun isBlacklistedProfile(codecs: String?) = profileCodecBlacklist.any { it.equals(codecs, ignoreCase = true) }

    fun addBlacklistedCodec(codec: String) {
        blacklistCodecs.add(codec)
    }

    fun addFormatBlacklistedCodec(codec: String) {
        profileCodecBlacklist.add(codec)
    }

    /**
     * False for a null track or a null format list.
     */
    fun hasProfilesLeft(selectedVideoTrack: Track.VideoTrack?) = selectedVideoTrack
        ?.run { videoFormatList?.any { !isBlacklistedProfile(it.codecs) } }
        ?: false

    fun getProfileBlacklistedCodecsDiagnostics(): String {
        return profileCodecBlacklist.joinToString()
    }

    /**
     * Takes effect on the next supportedCodecs read.
     */
    fun onlySafeCodecs(enable: Boolean) {
        enableOnlySafeCodecs = enable
    }
}
