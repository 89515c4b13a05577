/*
 * Models a deserialized video payload and derives playback facts from it: the manifest URL to use,
 * the live-start state, and statistics. The top-level functions work out how long to wait before a
 * live retry. They also pick one video reference by matching its format against an ordered set of
 * manifest types. Both getVariant overloads delegate to getFromPriorityList. That function first
 * tries only the manifest types of the current track's family (DASH or HLS), then falls back to
 * the whole set, and finally checks the chosen format against the track's mime type.
 */
package se.norsazo.player.client

import java.util.concurrent.TimeUnit

import se.norsazo.player.common.model.tracks.MediaTrack.MediaMimeType
import se.norsazo.player.settings.ManifestType
import se.norsazo.player.settings.createManifestTypeFromString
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
     * A manifestUrl assigned after construction wins; otherwise the first reference's url is used,
     * and the result is null if neither exists.
     */
    public fun manifestUrlOrFallback(): String? =
        manifestUrl ?: videoReferences?.firstOrNull()?.url

    /**
     * A null or empty reference list both count as not started; with liveStartTimeUTC set, exactly
     * one of this and hasStartedLive is true.
     */
    public fun isNotStartedLive(): Boolean =
        liveStartTimeUTC != null && (videoReferences == null || videoReferences.isEmpty())

    public fun hasStartedLive(): Boolean =
        liveStartTimeUTC != null && videoReferences != null && videoReferences.isNotEmpty()

    /**
     * The start time is read as seconds, and null becomes 0; for example, 1000 gives 1000000 ms.
     */
    public fun liveStartTimeUtcMs(): Long =
        TimeUnit.SECONDS.toMillis(liveStartTimeUTC ?: 0)

    /**
     * This turns true ten minutes after the start; a start of 1000 s gives a deadline of 1600000
     * ms.
     */
    public fun isPastDeadline(): Boolean =
        liveStartTimeUTC != null &&
            System.currentTimeMillis() > liveStartTimeUtcMs() + TimeUnit.MINUTES.toMillis(10)

    /**
     * For simulcast, the duration becomes MMSStatistics.SimulcastDuration and the titles are
     * dropped; the live start time is passed either way.
     */
    public fun toMmsStatistics(): MMSStatistics? {
        return mmsStatistics?.let { stats ->
            val isSimulcast = simulcast == true
            MMSStatistics(
                stats.assetId,
                if (isSimulcast) MMSStatistics.SimulcastDuration else contentDuration,
                if (isSimulcast) null else stats.programTitle,
                if (isSimulcast) null else stats.episodeTitle,
                liveStartTimeUTC,
            )
        }
    }
}

/**
 * A null video, a null value or 0 falls back to defaultRetryMillis; otherwise 30 gives 30000 ms.
 */
fun retryMillis(video: Video?): Long = video?.secondsToLiveRetry?.let { secondsToLiveRetry ->
    if (secondsToLiveRetry == 0L) {
        MediaVariantsNotPresentException.defaultRetryMillis
    } else {
        TimeUnit.SECONDS.toMillis(secondsToLiveRetry)
    }
} ?: MediaVariantsNotPresentException.defaultRetryMillis


/**
 * This returns resolve when present, else url, and null when there is no list or no match.
 */
fun Variant.getVariant(
    currentTrackMimeType: MediaMimeType,
    priorityList: Set<ManifestType>
) : String? {
    return videoReferences?.getFromPriorityList(
        priorityList,
        currentTrackMimeType
    ).let { variant ->
        variant?.resolve ?: variant?.url
    }
}

// Convenience to get the most appropriate video reference given priority list and manifest type
fun List<VideoReference>.getVariant(
    currentTrackMimeType: MediaMimeType,
    priorityList: Set<ManifestType>,
    forceUrl: Boolean? = false
) : String? {
    // A true forceUrl prefers url over resolve, but only when url is non-null.
    return getFromPriorityList(priorityList, currentTrackMimeType).let { variant ->
        if(forceUrl == true && variant?.url != null) {
            variant.url
        } else {
            variant?.resolve ?: variant?.url
        }
    }
}

fun List<VideoReference>.getFromPriorityList(
    priorityList: Set<ManifestType>,
    currentTrackMimeType: MediaMimeType
) : VideoReference? {
    // Any track that is not DASH is treated as HLS.
    val mediaMimeTypeSubclass = if (currentTrackMimeType.isDash())
        ManifestType.DashManifestType::class.java
    else
        ManifestType.HlsManifestType::class.java

    // Filtering on manifest type. mediaMimeTypeSubclass.isInstance checks if the set is of ManifestType of hls or dash
    // to avoid choosing a video reference with HLS manifest when currentTrackMimeType is Dash for example
    @Suppress("UNCHECKED_CAST")
    val listOfManifestType = priorityList.filter { mediaMimeTypeSubclass.isInstance(it) }.toSet() as Set<ManifestType>

    // When no reference matches a same-family type, the search is retried with the full priority
    // set.
    val promising = fromPriorityList(listOfManifestType) ?: fromPriorityList(priorityList)
    // A null format on the pick keeps it, since null == false is false; a mismatched format
    // switches to the first reference whose format contains the mime type, ignoring case.
    return if(promising != null && promising.format?.contains(currentTrackMimeType.type(), true) == false) firstOrNull { it.format?.contains(currentTrackMimeType.type(),true) == true }
    else promising
}

// Picks the matching reference whose format comes earliest in the priority list
private fun List<VideoReference>.fromPriorityList(priorityList: Set<ManifestType>): VideoReference? =
    this.mapNotNull { videoReference ->
        if (priorityList.isEmpty()) {
            // An empty priority set yields no candidates, so the result is null.
            null
        } else {
            // A reference is kept only when its format equals some manifestString exactly.
            priorityList.find { manifestType ->
                manifestType.manifestString == videoReference.format
            }?.let { videoReference }
        }
    }.fold<VideoReference, VideoReference?>(null) { previous, current ->
        when {
            previous == null -> current
            else -> {
                // With priority [A, B] and references in the order B, A, the fold returns A; on
                // equal indexes the earlier reference stays.
                val previousIndex = priorityList.indexOf(createManifestTypeFromString(previous.format))
                val currentIndex = priorityList.indexOf(createManifestTypeFromString(current.format))
                if (previousIndex > currentIndex) current else previous
            }
        }
    }
