/*
 * Describes the subtitle, video and audio tracks a stream offers and answers questions about them:
 * which track is selected, whether alternatives exist, and whether anything counts as loaded. The
 * selected track is the first one whose isSelected flag is set. A shared empty instance marks the
 * not-loaded state. Bit constants give the role values that track roleFlags are compared against.
 */
package se.norsazo.player.common.model.tracks

data class AvailableTracks(
    val textTracks: List<Track.SubtitleTrack>,
    val videoTracks: List<Track.VideoTrack>,
    val audioTracks: List<Track.AudioTrack>,
) {
    // Any role beyond the main one counts as an alternative track
    fun hasVideoAlt(): Boolean = videoTracks.any { it.roleFlags > ROLE_FLAG_MAIN }
    /**
     * For example, main plus commentary is 1 or 8 = 9, which exceeds 1 and counts.
     */
    fun hasAudioAlt(): Boolean = audioTracks.any { it.roleFlags > ROLE_FLAG_MAIN }
    /**
     * Only true with two or more tracks, so a single audio track counts as none.
     */
    fun hasAudioTracks(): Boolean = audioTracks.isNotEmpty() && audioTracks.size > 1
    fun hasVideoTracks(): Boolean = videoTracks.isNotEmpty() && videoTracks.size > 1
    fun hasTextTracks(): Boolean = textTracks.isNotEmpty()
    fun selectedTextTrack(): Track.SubtitleTrack? = textTracks.firstOrNull { it.isSelected }
    fun selectedAudioTrack(): Track.AudioTrack? = audioTracks.firstOrNull { it.isSelected }
    fun selectedVideoTrack(): Track.VideoTrack? = videoTracks.firstOrNull { it.isSelected }
    /**
     * Data-class equality means any instance with three empty lists matches NotLoaded.
     */
    fun isNotLoaded(): Boolean = this == NotLoaded || (!hasAudioTracks() && !hasVideoTracks() && !hasTextTracks())
    /**
     * Exactly the negation of the second clause of isNotLoaded.
     */
    fun hasAnyTracks(): Boolean = hasAudioTracks() || hasVideoTracks() || hasTextTracks()
    companion object {
        private val NotLoaded = AvailableTracks(listOf(), listOf(), listOf())
        fun getNotLoaded() = NotLoaded

        // Each role is one bit, so roles combine with bitwise or.
        const val ROLE_FLAG_MAIN = 1 shl 0
        const val ROLE_FLAG_ALTERNATE = 1 shl 1
        const val ROLE_FLAG_SUPPLEMENTARY = 1 shl 2
        const val ROLE_FLAG_COMMENTARY = 1 shl 3
        const val ROLE_FLAG_DUB = 1 shl 4
        const val ROLE_FLAG_EMERGENCY = 1 shl 5
        const val ROLE_FLAG_CAPTION = 1 shl 6
        const val ROLE_FLAG_SUBTITLE = 1 shl 7
        const val ROLE_FLAG_SIGN = 1 shl 8
        const val ROLE_FLAG_DESCRIBES_VIDEO = 1 shl 9
        const val ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND = 1 shl 10
        const val ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY = 1 shl 11
        const val ROLE_FLAG_TRANSCRIBES_DIALOG = 1 shl 12
        const val ROLE_FLAG_EASY_TO_READ = 1 shl 13
        const val ROLE_FLAG_TRICK_PLAY = 1 shl 14

        // No role bits set.
        const val ROLE_FLAG_OFF = 0
    }
}
