/*
 * Lets playback move between the local player and a Cast receiver. The cast player is set up only
 * after the shared CastContext resolves on a background executor: it builds a media item
 * converter, stores the cast player in the holder and registers the cast state and session
 * listeners. Session events attach a remote media client callback, and its status and metadata
 * updates rebuild the local PlayerState and fill in queue items with video data fetched through
 * apiClient. While playerHolder reports casting, the overridden getters read tracks, live status,
 * live edge, duration and index from the remote client, and settings changes go to the converter
 * and the cast session.
 */
package se.norsazo.player.cast

import android.app.PendingIntent
import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.update
import se.norsazo.player.PlayerManager
import se.norsazo.player.common.model.state.Playback
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track
import se.norsazo.player.settings.PlayerManagerSettings
import se.norsazo.player.settings.updatePlayingState
import se.norsazo.player.settings.updateQueueItem

class CastPlayerManager(playerSettings: PlayerManagerSettings) : PlayerManager(playerSettings) {

    /**
     * Stays null until setupPlayer runs, so settings handled before then only reach the converter
     * once a later change arrives; the handlers use safe calls for that.
     */
    private var castMediaItemConverter: CastMediaItemConverter? = null

    /**
     * Lazy, so every session event registers or unregisters this same callback instance.
     */
    private val remoteMediaClientCallback by lazy { callback() }

    override fun createPlayer(context: Context, notificationTapIntent: PendingIntent?) {
        // The base setup runs first and the cast part finishes asynchronously, so the cast player
        // does not exist yet when this method returns.
        super.createPlayer(context, notificationTapIntent)
        // The single-thread executor is shut down on completion, whether or not it succeeded; on
        // failure setupPlayer never runs and no cast player is created.
        val castExecutor = Executors.newSingleThreadScheduledExecutor()
        CastContext.getSharedInstance(context, castExecutor)
            .addOnSuccessListener(::setupPlayer)
            .addOnCompleteListener { castExecutor.shutdown() }
    }

    private fun setupPlayer(castContext: CastContext) {
        // Built with the session id present at setup time, which is null when no session exists,
        // and kept in the field so later settings can update it.
        val castMediaItemConverter = CastMediaItemConverter(
            castContext.sessionManager.currentCastSession?.sessionId,
            playerSettings,
        ).also { this.castMediaItemConverter = it }
        val castPlayer = createCastPlayer(
            castContext = castContext,
            castMediaItemConverter = castMediaItemConverter,
            playerEventListener = playerEventListener,
            switchActivePlayer = {
                switchActivePlayer(isCasting = it)
            },
        )

        playerHolder.castPlayer = castPlayer
        // Listeners are added only after the cast player is stored in the holder, and then a
        // session that is already connected is activated right away.
        setCastListeners(castContext)
        activateCastPlayer(castContext.sessionManager.currentCastSession)
    }

    private fun activateCastPlayer(castSession: CastSession?) {
        // Does nothing unless the session is connected. The holder switches first, then state is
        // rebuilt from the receiver, and then playback is set from the remote isPlaying flag, so
        // an already Active state is synced too.
        if (castSession != null && castSession.isConnected) {
            playerHolder.activatePlayer(isCasting = true)
            populateStateFromRemoteClient()
            playerStateLocal.update { state ->
                when (state) {
                    PlayerState.Initial -> state
                    is PlayerState.Active -> state.copy(
                        playback = if (remoteMediaClient?.isPlaying == true) Playback.Playing else Playback.Paused,
                    )
                }
            }
            setPlayerSettings(mute = castSession.isMute)
        }
    }

    override fun play(
        index: Int,
        queue: List<MediaTrack>,
        startPositionMs: Long?,
        playbackInitiatedTimestamp: Long?,
    ) {
        super.play(
            index,
            queue,
            startPositionMs,
            playbackInitiatedTimestamp,
        )
        remoteMediaClient?.unregisterCallback(callback())
        // After the base class starts the queue, a casting session also fills in the manifest for
        // the current item when it is missing.
        if (playerHolder.isCasting()) {
            populateInfoForCurrentItem()
        }
    }

    @Suppress("MagicNumber")
    private fun setCastListeners(castContext: CastContext) {
        // Only readyToShowThumbnail changes here: it is true while connecting and false otherwise,
        // and an Initial state is left alone. Only CONNECTED also switches to the cast player, and
        // states not listed change nothing.
        castContext.addCastStateListener { castState ->
            when (castState) {
                CastState.NOT_CONNECTED -> playerStateLocal.update {
                    when (it) {
                        PlayerState.Initial -> it
                        is PlayerState.Active -> it.copy(readyToShowThumbnail = false)
                    }
                }

                CastState.CONNECTING -> playerStateLocal.update {
                    when (it) {
                        PlayerState.Initial -> it
                        is PlayerState.Active -> it.copy(readyToShowThumbnail = true)
                    }
                }

                CastState.CONNECTED -> {
                    playerStateLocal.update {
                        when (it) {
                            PlayerState.Initial -> it
                            is PlayerState.Active -> it.copy(readyToShowThumbnail = false)
                        }
                    }
                    switchActivePlayer(isCasting = true)
                }
            }
        }
        // Only the resumed, started and ended events act; the other callbacks are empty.
        castContext.sessionManager.addSessionManagerListener(
            object : SessionManagerListener<Session> {
                override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
                    val castSession = (session as CastSession)
                    // Resuming attaches the callback and then runs the same activation as setup
                    // does, rebuilding state from the receiver.
                    castSession.remoteMediaClient?.registerCallback(remoteMediaClientCallback)
                    activateCastPlayer(castSession)
                }

                // Starting only attaches the callback and syncs mute. The switch to the cast
                // player comes from the CONNECTED cast state listener.
                override fun onSessionStarted(session: Session, sessionId: String) {
                    (session as? CastSession)?.remoteMediaClient?.registerCallback(remoteMediaClientCallback)
                    (session as? CastSession)?.isMute?.let {
                        setPlayerSettings(mute = it)
                    }
                }

                override fun onSessionEnded(session: Session, error: Int) {
                    // Ending clears isCasting in an Active state and detaches the callback; the
                    // holder's active player is not changed here.
                    playerStateLocal.update {
                        when (it) {
                            PlayerState.Initial -> it
                            is PlayerState.Active -> it.copy(isCasting = false)
                        }
                    }
                    (session as CastSession).remoteMediaClient?.unregisterCallback(remoteMediaClientCallback)
                }

                override fun onSessionResuming(session: Session, sessionId: String) {
                }

                override fun onSessionSuspended(session: Session, reason: Int) {
                }

                override fun onSessionStarting(session: Session) {
                }

                override fun onSessionStartFailed(session: Session, error: Int) {
                }

                override fun onSessionResumeFailed(session: Session, error: Int) {
                }

                override fun onSessionEnding(session: Session) {
                }
            },
        )
    }

    /**
     * Each call returns a new object, and the lazy field keeps one for registration. A status
     * update rebuilds state, but that only has an effect while the state is still Initial.
     */
    private fun callback() = object : RemoteMediaClient.Callback() {
        override fun onMetadataUpdated() {
            super.onMetadataUpdated()
            updateQueueItems()
        }

        override fun onStatusUpdated() {
            super.onStatusUpdated()
            populateStateFromRemoteClient()
        }
    }

    private fun populateInfoForCurrentItem() {
        val playerState = playerStateLocal.value
        val currentItem = playerState.currentMediaItem()
        // Acts only on an Active, playing state whose current item lacks a manifest URL. A null
        // result from getVideo leaves the state untouched.
        if (playerState is PlayerState.Active &&
            playerState.isPlaying &&
            !currentItem.hasManifestUrl()
        ) {
            apiClient.getVideo(currentItem.svtId)?.let {
                // The fallback is written into the fetched video, which then replaces both the
                // playing state and the matching queue item.
                it.manifestUrl = it.manifestUrlOrFallback()
                playerStateLocal.update { state ->
                    when (state) {
                        PlayerState.Initial -> state
                        is PlayerState.Active -> state.updatePlayingState(
                            it,
                            state.updateQueueItem(currentItem.svtId, it),
                        )
                    }
                }
            }
        }
    }

    private fun updateQueueItems() {
        val updatedQueue = playerStateLocal.value.queue.toMutableList()
        // Each receiver item is checked against a working copy of the local queue. Example: local
        // [A (duration 0), B (120 s)], remote [A, B, C]: A is refetched, B is skipped and C is
        // fetched and appended, giving [A', B, C].
        queueItemsFromRemoteClient.forEach { mediaQueueItem ->
            if (updatedQueue.any { it.svtId == mediaQueueItem.svtId }) {
                // Only refetch items that are still missing a known duration
                updatedQueue.firstOrNull {
                    // A duration that is null, zero or negative all count as missing.
                    it.svtId == mediaQueueItem.svtId &&
                        (it.durationSeconds == null || it.durationMilliseconds() <= 0L)
                }?.also {
                    apiClient.getVideo(mediaQueueItem.svtId)?.let { video ->
                        playerStateLocal.update { state ->
                            when (state) {
                                PlayerState.Initial -> state
                                is PlayerState.Active -> state.copy(
                                    queue = state.updateQueueItem(mediaQueueItem.svtId, video),
                                )
                            }
                        }
                        // The copy is resynced so that a later append for a new item, which writes
                        // the whole copy back, does not undo this update.
                        updatedQueue.clear()
                        updatedQueue.addAll(playerStateLocal.value.queue)
                    }
                }
            } else {
                apiClient.getVideo(mediaQueueItem.svtId)
                    ?.getMediaInfo(mediaQueueItem)
                    ?.let(updatedQueue::add)
                // The copy is written back even when the fetch returned null, which leaves the
                // queue as it was.
                playerStateLocal.update {
                    when (it) {
                        PlayerState.Initial -> it
                        is PlayerState.Active -> it.copy(queue = updatedQueue)
                    }
                }
            }
        }
    }

    private fun populateStateFromRemoteClient() {
        val remoteMediaClient = remoteMediaClient ?: return
        // A full Active state is built only from Initial when the receiver has a media session. It
        // also returns with no change when there is no remote client or the remote queue is empty.
        if (playerStateLocal.value is PlayerState.Initial &&
            remoteMediaClient.hasMediaSession()
        ) {
            val queueItems = queueItemsFromRemoteClient
            if (queueItems.isEmpty()) return
            // Items whose video cannot be fetched are dropped, so mediaTracks can be shorter than
            // the remote queue; getItemIndex matches by id, not by position.
            val mediaTracks = queueItems.mapNotNull {
                apiClient.getVideo(it.svtId)?.getMediaInfo(it)
            }
            val castTracks = currentCastTracks
            // videoDimension carries over from the previous state, and tracks come from the
            // receiver.
            playerStateLocal.update { state ->
                PlayerState.Active(
                    playback = if (remoteMediaClient.isPlaying) Playback.Playing else Playback.Paused,
                    queue = mediaTracks,
                    currentMediaIndex = getItemIndex(remoteMediaClient, mediaTracks, state),
                    videoDimension = state.videoDimension,
                    isCasting = true,
                    tracks = castTracks,
                )
            }
        }
    }

    override fun handlePlaybackSettings(player: Player, state: SettingsState.Active) {
        super.handlePlaybackSettings(player, state)
        // with() makes the nullable converter the receiver, which is why the this? calls are
        // needed. Mute reaches the cast session only while casting, but bitrate and the preferred
        // text, audio and video are stored on the converter either way.
        with(castMediaItemConverter) {
            if (playerHolder.isCasting()) {
                CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.apply {
                    isMute = state.isMuted
                }
            }

            this?.useLowBandwidth = state.forceLowestBitrate
            this?.preferredText = state.preferredText
            this?.preferredAudio = state.preferredAudio
            this?.preferredVideo = state.preferredVideo
        }
    }

    override fun handleAnalyticsSettings(player: Player, state: SettingsState.Active) {
        super.handleAnalyticsSettings(player, state)
        // Copied only if the converter exists yet.
        castMediaItemConverter?.helixAnalyticsToken = state.helixAnalyticsToken
    }

    override fun handleTrackSelection(player: Player, state: PlayerState.Active) {
        super.handleTrackSelection(player, state)
        with(state.tracks) {
            // Tracks are sent only while casting and only when the selection differs from what the
            // receiver already reports, so its own state is not sent back to it.
            if (playerHolder.isCasting() && this != currentCastTracks) {
                val textTrack = selectedTextTrack()
                // Ids are parsed as Long, and the subtitle-off id and any non-numeric id are
                // dropped. Example: subtitles off, audio "3" and video "x" send [3].
                remoteMediaClient?.setActiveMediaTracks(
                    listOfNotNull(
                        textTrack?.id.takeUnless {
                            it == Track.SubtitleTrack.subtitleOff.id
                        }?.toLongOrNull(),
                        selectedAudioTrack()?.id?.toLongOrNull(),
                        selectedVideoTrack()?.id?.toLongOrNull(),
                    ).toLongArray(),
                )
            }
        }
    }

    override fun getCurrentTracks(player: Player, tracks: Tracks?): AvailableTracks {
        return if (playerHolder.isCasting()) {
            currentCastTracks
        } else {
            super.getCurrentTracks(player, tracks)
        }
    }

    override fun isCurrentMediaLive(player: Player): Boolean =
        if (playerHolder.isCasting()) {
            // False when there is no remote client.
            remoteMediaClient?.isLiveStream == true
        } else {
            super.isCurrentMediaLive(player)
        }

    override fun getLiveEdgePosition(player: Player): Long {
        return if (playerHolder.isCasting()) {
            // 0 when there is no remote client.
            remoteMediaClient?.approximateLiveSeekableRangeEnd ?: 0L
        } else {
            super.getLiveEdgePosition(player)
        }
    }

    override fun getLiveDuration(player: Player): Long {
        return if (playerHolder.isCasting()) {
            // The remote duration is used but never drops below the stored one. Example: remote
            // 3000000 with stored 3600000 gives 3600000. C.TIME_UNSET returns the stored duration,
            // and no remote client returns the stored duration clamped at 0.
            val playerItemDuration = playerState.value.currentMediaItem().durationMilliseconds()
            remoteMediaClient?.streamDuration?.let {
                if (it == C.TIME_UNSET) playerItemDuration else it.coerceAtLeast(
                    playerItemDuration,
                )
            } ?: playerItemDuration.coerceAtLeast(0L)
        } else {
            super.getLiveDuration(player)
        }
    }

    override fun getCurrentMediaIndex(player: Player): Int {
        return if (playerHolder.isCasting()) {
            val playerState = playerStateLocal.value
            // Resolved against the current local queue, the same way populateStateFromRemoteClient
            // does it.
            getItemIndex(remoteMediaClient, playerState.queue, playerState)
        } else {
            super.getCurrentMediaIndex(player)
        }
    }

    private fun getItemIndex(
        remoteMediaClient: RemoteMediaClient?,
        queue: List<MediaTrack>,
        playerState: PlayerState,
    ): Int {
        // Gives 0 when the receiver has no current item. Example: queue ids [a, b, c] with remote
        // contentId "b" gives 1.
        val remoteMediaItemId = remoteMediaClient?.currentItem?.media?.contentId ?: return 0
        val queueIndex = queue.indexOfFirst { it.svtId == remoteMediaItemId }
        return if (queueIndex == -1) {
            // When no queue item matches, the stored index is kept only if it is in range and the
            // current item reports the remote id. Otherwise the holder's currentMediaItemIndex is
            // used, with 0 if that is null.
            if (queue.getOrNull(playerState.currentMediaIndex) != null) {
                if (playerState.currentMediaItem().svtId == remoteMediaItemId) {
                    playerState.currentMediaIndex
                } else {
                    playerHolder.useBlocking { it.currentMediaItemIndex } ?: 0
                }
            } else {
                0
            }
        } else {
            queueIndex
        }
    }
}
