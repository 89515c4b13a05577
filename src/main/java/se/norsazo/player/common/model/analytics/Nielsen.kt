package se.norsazo.player.common.model.analytics

import androidx.media3.common.MediaLibraryInfo
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import se.norsazo.player.common.model.tracks.MMSStatistics

/**
 * The channel info Nielsen's play call takes, e.g. {"channelname":"svtplay"}.
 */
fun playJsonString(channelName: String): String = Json.encodeToString(Play(channelName))

/**
 * The content metadata Nielsen's loadMetadata call takes, from the media's MMS statistics. Flags
 * are "yes" or "no"; autoEnd (the item started after the one before it ended) marks autoplay.
 */
internal fun metaDataJsonString(userId: String?, mmsStatistics: MMSStatistics, autoEnd: Boolean): String =
    Json.encodeToString(
        Metadata(
            userid = userId,
            type = "content",
            assetid = mmsStatistics.assetId.orEmpty(),
            length = mmsStatistics.length,
            program = mmsStatistics.programTitle,
            title = mmsStatistics.episodeTitle,
            ispremiumcontent = "no",
            isautoplay = if (autoEnd) "yes" else "no",
            plugv = MediaLibraryInfo.VERSION,
            playerv = MediaLibraryInfo.VERSION_SLASHY,
        ),
    )
