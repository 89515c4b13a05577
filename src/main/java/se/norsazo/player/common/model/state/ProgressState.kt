package se.norsazo.player.common.model.state

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Describes the playback progress of the current media.
 */
sealed interface ProgressState {

    /**
     * The current progress position in milliseconds.
     *
     * When `null`, the position is currently unknown.
     */
    val progressMillis: Long?

    /**
     * The progress relative to the media duration, computed as `progressMillis / durationMillis * 100`.
     * `null` when no media is loaded.
     */
    val ratio: Double?

    /**
     * The live edge position in milliseconds, if any.
     *
     * `null` when not known.
     */
    val liveEdgePosition: Long?

    /**
     * The buffered position in milliseconds. When null, the buffered position is currently unknown.
     */
    val bufferedPositionMillis: Long?

    /**
     * The duration of the current media in milliseconds. When null, the duration is currently unknown.
     */
    val durationMillis: Long?

    /** The non-null alternative to [bufferedPositionMillis]. Provides a default value. */
    fun bufferedPositionMillis(): Long = bufferedPositionMillis ?: 0L

    /** The non-null alternative to [durationMillis]. Provides a default value. */
    fun durationMillis(): Long = durationMillis ?: 0L

    /** The non-null alternative to [progressMillis]. Provides a default value. */
    fun progressMillis(): Long = progressMillis ?: 0L

    /**
     * The progress position in whole seconds, rounded half-down from [progressMillis].
     */
    fun progressSeconds(): Long = (progressMillis ?: 0L)
        .toBigDecimal().divide(1000.toBigDecimal(), 0, RoundingMode.HALF_DOWN).toLong()

    /**
     * The non-null alternative to [ratio]. Provides a default value.
     */
    fun ratio(): Double = ratio ?: 0.0

    /**
     * ProgressState for when no media is loaded. All interpretable values are null.
     */
    object NoMedia : ProgressState {
        /**
         * Narrowing to Nothing? lets code holding NoMedia see these values as statically null.
         */
        override val progressMillis: Nothing? = null
        override val ratio: Nothing? = null
        override val liveEdgePosition: Nothing? = null
        override val bufferedPositionMillis: Nothing? = null
        override val durationMillis: Nothing? = null
    }

    /**
     * ProgressState for when media is loaded. Progress, duration and buffered position are known.
     */
    data class WithMedia(
        override val progressMillis: Long,
        override val durationMillis: Long,
        override val bufferedPositionMillis: Long,
        override val liveEdgePosition: Long? = null,
    ) : ProgressState {
        init {
            // Throws IllegalArgumentException on failure. A negative duration makes the range
            // empty, so construction always fails. Buffered position and live edge are not
            // checked.
            require(progressMillis in 0..durationMillis) {
                "progress ($progressMillis) must be between 0 and durationMs ($durationMillis)"
            }
        }
        /**
         * Percent, not a fraction: 30000 of 120000 ms gives 25.0. It is recomputed on each read
         * and is not part of equals. When durationMillis is 0, progress must also be 0, so this
         * yields NaN rather than null.
         */
        override val ratio: Double
            get() = progressMillis / durationMillis.toDouble() * 100
    }
}
