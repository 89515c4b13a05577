/*
 * Holds the sizing rules for the media cache: a share of available storage bounded by a minimum
 * and maximum byte size.
 */
package se.norsazo.player.settings

data class MediaCacheSettings(
    val availableStorageRatio: Double,
    val minSizeBytes: Long,
    val maxSizeBytes: Long,
) {
    /**
     * Construction throws IllegalArgumentException on invalid values. For example, a ratio of 0.0
     * fails, while 1.0 passes, and min equal to max is allowed.
     */
    init {
        require(0.0 < availableStorageRatio && availableStorageRatio <= 1.0) {
            "availableStorageRatio must be in the range 0..1 ($availableStorageRatio)"
        }
        require(minSizeBytes > 0) { "minSizeBytes must be positive ($minSizeBytes)" }
        require(maxSizeBytes >= minSizeBytes) { "maxSizeBytes must be at least as big as minSizeBytes ($minSizeBytes)" }
    }
}
