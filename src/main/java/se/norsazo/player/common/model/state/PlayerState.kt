/*
 * Models the player as either the idle Initial singleton or an Active snapshot that holds the
 * playback status, a non-empty queue and a valid index into that queue. Both variants expose the
 * same set of properties, so callers can read the queue, the current media and the flags without
 * checking which variant they have. The shared navigation helpers go through mediaTrackAt, which
 * returns MediaTrack.noMedia instead of throwing when an index falls outside the queue.
 */
package se.norsazo.player.common.model.state

import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.MediaTrack

sealed interface PlayerState {

    /**
     * Initial holds no media: the queue is empty, current media and tracks are null, and
     * closeShutter is true, so hasPrevious and hasNext both look up indices outside the empty
     * queue.
     */
    object Initial : PlayerState {
        override val queue: List<MediaTrack> = emptyList()
        override val currentMedia: Nothing? = null
        override val currentMediaIndex: Int = 0
        override val videoDimension: VideoDimension = VideoDimension(0, 0)
        override val isPlaying: Boolean = false
        override val isLoading: Boolean = false
        override val isLive: Boolean = false
        override val isCasting: Boolean = false
        override val error: Nothing? = null
        override val hasError: Boolean = false
        override val closeShutter: Boolean = true
        override val isActive: Boolean = false
        override val tracks: Nothing? = null
    }

    data class Active(
        val playback: Playback,
        override val queue: List<MediaTrack>,
        override val currentMediaIndex: Int,
        override val videoDimension: VideoDimension,
        override val closeShutter: Boolean = true,
        override val isLoading: Boolean = false,
        override val isLive: Boolean = false,
        override val isCasting: Boolean = false,
        /**
         * Set while a cast session is connecting, when the media's thumbnail stands in for the video.
         */
        val readyToShowThumbnail: Boolean = false,
        override val tracks: AvailableTracks = AvailableTracks(emptyList(), emptyList(), emptyList()),
        override val error: PlayerError? = null
    ) : PlayerState {
        /**
         * These checks run on every construction, including copy, so an Active with an empty
         * queue, or with index 3 for a queue of size 3, throws IllegalArgumentException.
         */
        init {
            require(queue.isNotEmpty()) { "queue may not be empty" }
            require(currentMediaIndex in queue.indices) {
                "currentMediaIndex ($currentMediaIndex) is out of range of queue (size=${queue.size})"
            }
        }

        override val isActive: Boolean
            get() = true
        override val isPlaying: Boolean
            get() = playback is Playback.Playing
        /**
         * A recoverable error is still stored in error but does not set hasError; only a non-null
         * error that is not recoverable does.
         */
        override val hasError: Boolean
            get() = error != null && error.isRecoverable.not()
        override val currentMedia: MediaTrack
            get() = queue[currentMediaIndex]

        val isNotStarted: Boolean
            get() = playback is Playback.NotStarted

        /**
         * Leaves out tracks, the dimension and the full queue, and logs only the queue size.
         */
        override fun toString(): String {
            return "Active(playback=$playback, hasError=$hasError, queueSize=${queue.size}, currentMediaIndex=$currentMediaIndex, currentMedia=$currentMedia)"
        }
    }

    val queue: List<MediaTrack>
    val currentMediaIndex: Int
    val currentMedia: MediaTrack?
    val videoDimension: VideoDimension
    val isActive: Boolean
    val isPlaying: Boolean
    val isLoading: Boolean
    val isCasting: Boolean
    val closeShutter: Boolean
    val hasError: Boolean
    val error: PlayerError?
    val tracks: AvailableTracks?

    @Deprecated("Use MediaTrack.isMediaLive() instead")
    val isLive: Boolean

    fun mediaTrackAt(index: Int): MediaTrack = when (index) {
        in queue.indices -> queue[index]
        else -> MediaTrack.noMedia
    }

    fun previousMediaItem() = mediaTrackAt(currentMediaIndex - 1)
    fun currentMediaItem() = mediaTrackAt(currentMediaIndex)
    fun nextMediaItem() = mediaTrackAt(currentMediaIndex + 1)
    /**
     * With currentMediaIndex 0 the previous index is -1, which is outside queue.indices, so
     * mediaTrackAt returns MediaTrack.noMedia for it.
     */
    fun hasPrevious() = previousMediaItem().noMedia().not()
    fun hasNext() = nextMediaItem().noMedia().not()
    fun hasTracks(): Boolean = (tracks?.hasVideoAlt() == true) || (tracks?.hasTextTracks() == true) || (tracks?.hasAudioAlt() == true)

    /**
     * False for Initial, and also false for an Active whose playback is still NotStarted.
     */
    fun hasStarted(): Boolean = this is Active && isNotStarted.not()

}
