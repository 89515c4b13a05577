/*
 * Models the audio, subtitle and video tracks a player offers, all behind one Track interface that
 * shares id, label, language code, role flags and selection state. Each kind turns itself into its
 * own preference object holding the role flags and id, and the language code for audio and text
 * only. Video tracks also carry a list of formats, and the selected one is found by scanning it.
 */
package se.norsazo.player.common.model.tracks

import se.norsazo.player.common.model.state.AudioPreference
import se.norsazo.player.common.model.state.TextPreference
import se.norsazo.player.common.model.state.VideoPreference

interface Track {
    data class AudioTrack(
        override val id: String?,
        override val languageCode: String?,
        override val roleFlags: Int,
        override val label: String?,
        val bitrate: Int,
        override val isSelected: Boolean = false
    ) : Track {
        /**
         * Passes roleFlags into the single roleFlag field; label and bitrate are not carried over.
         */
        fun toPreferredAudio() = AudioPreference(
            languageCode = languageCode,
            roleFlag = roleFlags,
            id = id
        )
    }

    data class SubtitleTrack(
        override val id: String?,
        override val languageCode: String?,
        override val roleFlags: Int,
        override val label: String?,
        override val isSelected: Boolean = false
    ) : Track {

        fun toPreferredText() = TextPreference(
            languageCode = languageCode,
            roleFlag = roleFlags,
            id = id
        )

        companion object {
            // Fixed entry for turning subtitles off, with id "-1" and role flags 0; it is built
            // before ROLE_FLAG_OFF is declared, which works because a const val is inlined at
            // compile time.
            val subtitleOff = SubtitleTrack("-1", null, ROLE_FLAG_OFF, "Av", false)

            const val ROLE_FLAG_OFF = 0
        }
    }

    data class VideoTrack(
        override val id: String?,
        override val languageCode: String?,
        override val roleFlags: Int,
        override val label: String?,
        override val isSelected: Boolean = false,
        val videoFormatList: MutableList<VideoFormat> = ArrayList()
    ) : Track {
        fun toPreferredVideo() = VideoPreference(
            roleFlag = roleFlags,
            id = id
        )

        override fun toString(): String {
            return "VideoTrack(id=$id, languageCode=$languageCode, roleFlags=$roleFlags, label=$label, " +
                "isSelected=$isSelected, videoFormatList=$videoFormatList)"
        }

        /**
         * Null when the list is empty or nothing is selected; if several formats are marked
         * selected, the first one wins.
         */
        fun selectedVideoFormat() = videoFormatList.firstOrNull { it.selected }

        data class VideoFormat(
            val id: String?,
            val index: Int,
            val width: Int,
            val height: Int,
            val frameRate: Float,
            val pixelWidthHeightRatio: Float,
            val bitrate: Int,
            val mimeType: String?,
            val codecs: String?,
            val selected: Boolean = false
        ) {
            /**
             * Prints codecs last, under the name "codec".
             */
            override fun toString(): String {
                return "VideoFormat(id=$id, index=$index, width=$width, height=$height, frameRate=$frameRate, " +
                    "pixelWidthHeightRatio=$pixelWidthHeightRatio, bitrate=$bitrate, mimeType=$mimeType, " +
                    "selected=$selected, codec=$codecs)"
            }
        }
    }

    val id: String?
    val label: String?
    val languageCode: String?
    val roleFlags: Int
    val isSelected: Boolean
}
