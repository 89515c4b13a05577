package se.norsazo.player.client

import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable
import se.norsazo.player.common.model.tracks.MMSStatistics
import se.norsazo.player.common.model.tracks.Thumbnail

@Serializable
public data class Video(
    val svtId: String?,
    val live: Boolean?,
    val liveStartTimeUTC: Long?,
    val liveStatus: String?,
    val secondsToLiveRetry: Long?,
    val programVersionId: String?,
    val contentDuration: Long?,
    val programTitle: String?,
    val episodeTitle: String?,
    val simulcast: Boolean?,
    val hasVodReferences: Boolean?,
    val variants: Variants?,
    val videoReferences: List<VideoReference>?,
    val thumbnailMap: Thumbnail?,
    val rights: Rights?,
    val mmsStatistics: MmsStatistics?,
) {
    // Kept out of equals, hashCode, toString and copy.
    var manifestUrl: String? = null

    /**
     * A set manifestUrl wins over the first reference's url.
     */
    public fun manifestUrlOrFallback(): String? =
        manifestUrl ?: videoReferences?.firstOrNull()?.url

    /**
     * Without a start time, this and hasStartedLive are both false.
     */
    public fun isNotStartedLive(): Boolean =
        liveStartTimeUTC != null && (videoReferences == null || videoReferences.isEmpty())

    public fun hasStartedLive(): Boolean =
        liveStartTimeUTC != null && videoReferences != null && videoReferences.isNotEmpty()

    /**
     * The field holds seconds; a missing value maps to 0 ms.
     */
    public fun liveStartTimeUtcMs(): Long =
        TimeUnit.SECONDS.toMillis(liveStartTimeUTC ?: 0)

    /**
     * True once the clock passes start plus 10 minutes, e.g. start 1000 s gives a deadline of
     * 1,600,000 ms. It is never true without a start time.
     */
    public fun isPastDeadline(): Boolean =
        liveStartTimeUTC != null &&
            System.currentTimeMillis() > liveStartTimeUtcMs() + TimeUnit.MINUTES.toMillis(10)

    /**
     * Simulcast swaps in the shared simulcast duration and drops both titles.
     */
    public fun toMmsStatistics(): MMSStatistics? {
        return mmsStatistics?.let { stats ->
            val isSimulcast = simulcast == true
            MMSStatistics(
                stats.assetId,
                if (isSimulcast) MMSStatistics.simulcastDuration else contentDuration,
                if (isSimulcast) null else stats.programTitle,
                if (isSimulcast) null else stats.episodeTitle,
                liveStartTimeUTC,
            )
        }
    }
}
