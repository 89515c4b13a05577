/*
 * Connects the app's playback to a Google Cast session through Media3's CastPlayer and reads the
 * receiver's state back. createCastPlayer builds the player and reports with true or false as cast
 * sessions become available or unavailable. The other readers go through remoteMediaClient, which
 * looks up the current session on the shared CastContext. currentCastTracks sorts the receiver's
 * tracks into subtitle, audio and video lists with their selection state.
 * queueItemsFromRemoteClient rebuilds queue entries from the media status, and Video.getMediaInfo
 * combines such an entry with Video metadata into a Channel or OnDemand track.
 */
package se.norsazo.player.cast

import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.C
import androidx.media3.common.Player
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import se.norsazo.player.client.Video
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.GmsMediaTrack
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track
import se.norsazo.player.common.model.tracks.toLanguageNameInSwedish
import se.norsazo.player.common.model.tracks.toMediaMimeType
import com.google.android.gms.cast.MediaTrack as CastMediaTrack

internal fun createCastPlayer(
	castContext: CastContext,
	castMediaItemConverter: CastMediaItemConverter,
	playerEventListener: Player.Listener,
	switchActivePlayer: (Boolean) -> Unit
): CastPlayer = CastPlayer(
	castContext,
	castMediaItemConverter,
).apply {
	// Playback starts as soon as the receiver has loaded media, with no separate play call.
	playWhenReady = true
	addListener(playerEventListener)
	// The callback receives true when a session starts and false when it ends, so the caller can
	// decide which player is active.
	setSessionAvailabilityListener(object : SessionAvailabilityListener {
		override fun onCastSessionAvailable() {
			switchActivePlayer(true)
		}

		override fun onCastSessionUnavailable() {
			switchActivePlayer(false)
		}
	})
}

/**
 * Recomputed on every access, so it always reflects the current session; with no session or no
 * media every list comes back empty.
 */
internal val currentCastTracks: AvailableTracks get() {
	val subtitleTracks = mutableListOf<Track.SubtitleTrack>()
	val videoTracks = mutableListOf<Track.VideoTrack>()
	val audioTracks = mutableListOf<Track.AudioTrack>()

	val remoteMediaClient = remoteMediaClient
	val mediaTracks = remoteMediaClient?.mediaInfo?.mediaTracks.orEmpty()
	val activeTrackIds = remoteMediaClient?.mediaStatus?.activeTrackIds ?: longArrayOf()
	for (track in mediaTracks) {
		// Tracks without a language are dropped entirely and never show up in any list.
		if (track.language.isNullOrEmpty()) continue
		when (track.type) {
			CastMediaTrack.TYPE_TEXT -> subtitleTracks.add(
				Track.SubtitleTrack(
					id = track.id.toString(),
					languageCode = track.language,
					roleFlags = getRole(track.roles),
					label = toLanguageNameInSwedish(track.language),
					isSelected = track.id in activeTrackIds
				)
			)

			// The language code comes from languageFromLabel, so a language such as "sv-AD"
			// becomes "sv-x-ad"; bitrate is not known from the cast track and is set to 0.
			CastMediaTrack.TYPE_AUDIO -> audioTracks.add(
				Track.AudioTrack(
					id = track.id.toString(),
					languageCode = languageFromLabel(track.language),
					roleFlags = getRole(track.roles),
					label = track.name,
					bitrate = 0,
					isSelected = track.id in activeTrackIds
				)
			)

			CastMediaTrack.TYPE_VIDEO -> videoTracks.add(
				Track.VideoTrack(
					id = track.id.toString(),
					languageCode = track.language,
					roleFlags = getRole(track.roles),
					label = track.name,
					isSelected = track.id in activeTrackIds
				)
			)
		}
	}
	// The off entry is added only when real subtitles exist, always at index 0, and it is selected
	// exactly when none of the real subtitles is active.
	if (subtitleTracks.isNotEmpty() == true) {
		val subtitleOffTrack = Track.SubtitleTrack.subtitleOff
		subtitleTracks.add(
			0,
			subtitleOffTrack.copy(isSelected = !subtitleTracks.any { it.isSelected })
		)
	}

	return AvailableTracks(
		textTracks = subtitleTracks,
		videoTracks = videoTracks,
		audioTracks = audioTracks
	)
}

/**
 * Returns null when there is no shared CastContext, no session manager or no current cast session.
 */
internal val remoteMediaClient: RemoteMediaClient? get() = CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient

internal val queueItemsFromRemoteClient: List<GmsMediaTrack> get() {
	val items: MutableList<GmsMediaTrack> = mutableListOf()
	val queue = remoteMediaClient?.mediaStatus
	if (queue != null) {
		// Queue items that are null or have no media are skipped, so the result can be shorter
		// than queueItemCount.
		repeat(queue.queueItemCount) {
			queue.getQueueItem(it)?.let { queueItem ->
				val mediaInfo = queueItem.media
				if (mediaInfo != null) {
					// The MIME type is read from mediaItem.mimeType in the custom data; without a
					// mediaItem object the entry falls back to DASH.
					val mimeType =
						mediaInfo.customData?.takeIf { it.has("mediaItem") }?.getJSONObject("mediaItem")?.getString("mimeType")
					items.add(
						GmsMediaTrack(
							svtId = mediaInfo.contentId,
							mimeType = if (mimeType == null) {
								MediaTrack.MediaMimeType.dash
							} else {
								mimeType.toMediaMimeType()
							},
							imageUri = mediaInfo.metadata?.images?.firstOrNull()?.url?.toString(),
							isOnDemand = !(mediaInfo.streamType == MediaInfo.STREAM_TYPE_LIVE)
						)
					)
				}
			}
		}
	}
	return items
}

internal fun Video.getMediaInfo(
	media: GmsMediaTrack
): MediaTrack? =
	let {
		// Entries that are not on demand become channels, with simulcast defaulting to false;
		// missing titles become empty strings in both branches.
		if (!media.isOnDemand) {
			MediaTrack.Channel(
				svtId = media.svtId,
				title = it.programTitle ?: "",
				subtitle = it.episodeTitle ?: "",
				imageUri = media.imageUri,
				durationSeconds = it.contentDuration,
				mmsStatistics = it.toMmsStatistics(),
				simulcast = it.simulcast ?: false,
				mimeType = media.mimeType
			)
		} else {
			MediaTrack.OnDemand(
				svtId = media.svtId,
				title = it.programTitle ?: "",
				subtitle = it.episodeTitle ?: "",
				imageUri = media.imageUri,
				mimeType = media.mimeType,
				durationSeconds = it.contentDuration,
				mmsStatistics = it.toMmsStatistics(),
				thumbnail = it.thumbnailMap,
				isLive = it.live == true
			)
		}
	}

/**
 * Media3 role flags are separate bits, so adding the flags of different roles combines them; for
 * example, ["main","commentary"] gives ROLE_FLAG_MAIN + ROLE_FLAG_COMMENTARY, and unknown roles
 * add 0.
 */
private fun getRole(roles: List<String>?): Int {
	if (roles.isNullOrEmpty()) return 0
	return roles.sumOf { castToPlayerRole(it) }
}

// Maps a cast track role to the corresponding Media3 role flag.
private fun castToPlayerRole(role: String) = when (role) {
	"caption" -> C.ROLE_FLAG_CAPTION
	"description" -> C.ROLE_FLAG_DESCRIBES_VIDEO
	"main" -> C.ROLE_FLAG_MAIN
	"forced_subtitle" -> C.ROLE_FLAG_SUBTITLE
	"enhanced-audio-intelligibility" -> C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY
	"dub" -> C.ROLE_FLAG_DUB
	"sign" -> C.ROLE_FLAG_SIGN
	"emergency" -> C.ROLE_FLAG_EMERGENCY
	"commentary" -> C.ROLE_FLAG_COMMENTARY
	"alternate" -> C.ROLE_FLAG_ALTERNATE
	"supplementary" -> C.ROLE_FLAG_SUPPLEMENTARY
	else -> 0
}

/**
 * Only the first two dash-separated parts are used: "sv-TAL" gives "sv-x-tal", "sv" gives "sv",
 * and an unknown suffix such as "en-XY" gives just "en".
 */
private fun languageFromLabel(languageAndType: String?): String {
	val splitLanguageAndType = languageAndType?.split("-")
	val language = splitLanguageAndType?.getOrNull(0)
	val type = splitLanguageAndType?.getOrNull(1)
	val typeExtension = when (type) {
		"AD" -> "-x-ad"
		"TAL" -> "-x-tal"
		"TYDLIGARETAL" -> "-x-tydligaretal"
		else -> ""
	}
	return "$language$typeExtension"
}
