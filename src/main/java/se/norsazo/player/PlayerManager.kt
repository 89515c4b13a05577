/*
 * PlayerManager drives a media3 player from a set of Kotlin flows. Public commands such as play,
 * pause, seek and the settings setters never drive playback directly; they rewrite
 * `playerStateLocal`, `_progressState` or `_settingsState`. Long-running suspend collectors push
 * those changes into the active player, tick progress while playing and forward analytics and
 * player events. `PlayerHolder` owns the local or casting player, and every player access goes
 * through its `use`/`useBlocking`. `attach` must run first: it takes `attachedMutex`, builds the
 * ExoPlayer and media session in `createPlayer`, then keeps the collectors running for as long as
 * the caller's coroutine lives.
 */
package se.norsazo.player

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.MediaCodecVideoDecoderException
import androidx.media3.session.MediaSession
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.sync.Mutex
import se.norsazo.player.analytics.AnalyticsEmitter
import se.norsazo.player.analytics.AnalyticsProgressReport
import se.norsazo.player.client.ApiClient
import se.norsazo.player.client.Video
import se.norsazo.player.client.retryMillis
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.PreviousOutcome
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.state.*
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.Track
import se.norsazo.player.common.model.tracks.TrackMapper
import se.norsazo.player.common.util.logError
import se.norsazo.player.service.FormatFilterService
import se.norsazo.player.service.VideoReferenceService
import se.norsazo.player.service.toDiagnosticsInfo
import se.norsazo.player.settings.*
import se.norsazo.player.util.*
import kotlin.math.max

/**
 * Fills in the `BasePlayerManager` hooks (playback settings, track selection, live duration and
 * edge, tracks, analytics settings) and exposes the `MediaPlayer` command and flow API on top of
 * them.
 */
open class PlayerManager(playerSettings: PlayerManagerSettings) : BasePlayerManager(), MediaPlayer {
    @VisibleForTesting
    protected var playerSettings: PlayerManagerSettings = playerSettings
        set(value) {
            field = value
        }

    /**
     * Held for as long as `attach` is running. Commands only check `isLocked` to log "Not
     * attached"; they still run when it is unlocked.
     */
    @VisibleForTesting
    internal val attachedMutex = Mutex()
    private val trackMapper = TrackMapper()

    @VisibleForTesting
    internal val playerHolder: PlayerHolder = PlayerHolder()

    private var analyticsEmitter: AnalyticsEmitter? = null

    /**
     * The single source of playback intent. Commands change it, and `updatePlayerFromState` later
     * applies play, pause and track choices to the player.
     */
    @VisibleForTesting
    internal val playerStateLocal = MutableStateFlow<PlayerState>(PlayerState.Initial)

    override val playerState: StateFlow<PlayerState> = playerStateLocal.asStateFlow()

    /**
     * Written by the progress ticker, by seeks and skips (set at once, so the UI does not wait for
     * the next tick) and by the reset paths.
     */
    @VisibleForTesting
    internal val _progressState = MutableStateFlow<ProgressState>(ProgressState.NoMedia)

    override val progressState: StateFlow<ProgressState> = _progressState.asStateFlow()

    /**
     * The ticks only signal "read the player now". With replay 1 and DROP_OLDEST, `emit` never
     * suspends the ticker, and a collector that starts late still gets the latest tick.
     */
    private val progressUpdateTriggers = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Seeded from the constructor settings. The setters below change it only while it is
     * `SettingsState.Active`.
     */
    private val _settingsState = MutableStateFlow(getSettingsState(playerSettings))

    override val settingsState: StateFlow<SettingsState> = _settingsState.asStateFlow()

    /**
     * `eventsFromPlayer` uses `tryEmit`, so the extra buffer of 10 lets events queue up for slow
     * subscribers without suspending. When the buffer is full, `tryEmit` returns false and that
     * event is not delivered.
     */
    private val _eventState = MutableSharedFlow<Event>(
        extraBufferCapacity = 10
    )

    override val eventState: SharedFlow<Event> = _eventState.asSharedFlow()

    private var analyticsReporter = createReporter(this.playerSettings)

    @VisibleForTesting
    protected var apiClient: ApiClient = createApiClient(
        this.playerSettings.playbackParameters.apiEnvironment,
        this.playerSettings.playbackParameters.userAgent
    )

    @VisibleForTesting
    internal val formatFilterService = FormatFilterService(
        this.playerSettings.playbackParameters.blacklistCodecs.toMutableSet()
    )

    @VisibleForTesting
    protected val playerEventListener: Player.Listener = PlayerEventListener(this)

    /**
     * Runs in two steps. First an Active state is paused and its error cleared. Then progress is
     * rebuilt from that new state: Initial gives NoMedia, while Active gives position 0 and
     * buffered 0, keeping the duration already in progress state if there is one. For example, a
     * previous duration of 3600000 is kept; if progress has none, the media's own
     * `durationMilliseconds()` is used.
     */
    private fun resetProgressState() {
        val newPlayerState = playerStateLocal.updateAndGet { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> current.copy(playback = Playback.Paused, error = null)
            }
        }
        _progressState.update { current ->
            when (newPlayerState) {
                is PlayerState.Initial -> ProgressState.NoMedia
                is PlayerState.Active -> ProgressState.WithMedia(
                    progressMillis = 0L,
                    durationMillis = current.durationMillis ?: newPlayerState.currentMedia.durationMilliseconds(),
                    bufferedPositionMillis = 0L
                )
            }
        }
    }

    /**
     * Progress only counts here while the player state is Active. It passes through the filter and
     * map flows defined elsewhere before each surviving report goes to the reporter.
     */
    @VisibleForTesting
    internal suspend fun progressForAnalytics(): Unit =
        ProgressForAnalyticsMapFlow(
            ProgressForAnalyticsFilterFlow(_progressState.filter { playerState.value is PlayerState.Active }),
            this,
        )
            // One report per whole second of progress.
            .distinctUntilChanged(ProgressReportComparison)
            .collect {
                analyticsReporter.reportDuration(it)
            }

    @VisibleForTesting
    internal suspend fun eventsFromPlayer() {
        // Does nothing if `createPlayer` has not set `analyticsEmitter`. The duration is read from
        // the player on demand and falls back to 0 when there is no player.
        analyticsEmitter?.eventFlow?.let { eventFlow ->
            analyticsReporter.report(
                eventFlow = eventFlow,
                durationProvider = {
                    playerHolder.useBlocking(EventsDurationLookup(this)) ?: 0L
                },
                tracksProvider = {
                    this.playerState.value.tracks
                },
                dispatcher = {
                    toggleSubtitlesForHls(it)
                    _eventState.tryEmit(it)
                }
            )
        }
    }

    @VisibleForTesting
    internal suspend fun updatePlayerFromSettingsState() {
        // `collectLatest` cancels an application still in progress when newer settings arrive.
        // Settings that are still `Initial` are never applied.
        _settingsState
            .collectLatest { settingsState ->
                playerHolder.use { player: Player ->
                    if (settingsState is SettingsState.Active) {
                        handlePlaybackSettings(player, settingsState)
                        handleAnalyticsSettings(player, settingsState)
                    }
                }
            }
    }

    @VisibleForTesting
    internal suspend fun retryForNotStartedWhenCasting() {
        // Runs only while casting an Active state. Mapping to "has error" with
        // `distinctUntilChanged` starts the loop once when an error appears, and `collectLatest`
        // cancels it when the error clears or casting stops. Inside, `shouldRetry` never changes,
        // so the loop ends only by the deadline break or by cancellation.
        playerState
            .filter { it is PlayerState.Active && playerHolder.isCasting() }
            .map { it.error != null }
            .distinctUntilChanged()
            .collectLatest { shouldRetry ->
                while (shouldRetry) {
                    // Read again on each pass so that a queue change made between retries is
                    // reloaded.
                    val currentMedia = playerStateLocal.value.currentMediaItem()
                    val video = apiClient.getVideo(currentMedia.svtId)
                    // The item is reset and prepared only when the API returned a video. With a
                    // null video the loop still waits `retryMillis(null)` and tries again.
                    video?.let {
                        playerHolder.useBlocking { player ->
                            player.setMediaItem(currentMedia.toMediaItem())
                            player.prepare()
                        }
                    }
                    if (video?.isPastDeadline() == true) break
                    delay(retryMillis(video))
                }
            }
    }

    private fun releaseMediaSession() {
        // The session's player is stopped through the holder before the session is released, and
        // the field is nulled so nothing later reaches a released session. With no session it only
        // clears the field.
        mediaSession?.let { session -> playerHolder.useBlocking { session.player.stop() }; session.release() }
        mediaSession = null
    }

    /**
     * Order matters here. The same `DefaultAnalyticsCollector` goes both to the emitter and to the
     * ExoPlayer, so the emitter sees that player's analytics events. The media source factory
     * needs the video reference service and its callback before the ExoPlayer can be built. Then
     * the player is registered, activated locally, and given its speed before the session wraps
     * it.
     */
    override fun createPlayer(context: Context, notificationTapIntent: PendingIntent?) {
        val collector = DefaultAnalyticsCollector(Clock.DEFAULT)
        val analyticsEmitter = AnalyticsEmitter(collector).apply {
            attach(
                fetchEndProgress = { playerHolder.useBlocking(CreatePlayerDurationLookup(this@PlayerManager)) ?: 0L },
                currentPlayerState = { playerStateLocal.value }
            )
        }
        this.analyticsEmitter = analyticsEmitter

        // Called when a video reference loads. It patches the matching queue entry and the playing
        // state, and tells analytics only when the loaded id is the current media and its data
        // differs from what was playing.
        val videoReferenceServiceCallback = { videoId: String, video: Video? ->
            playerStateLocal.update { current ->
                when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> {
                        val currentMedia = current.currentMediaItem()
                        val updatedQueue = current.updateQueueItem(videoId, video)
                        val newMedia = updatedQueue.firstOrNull { it.svtId == videoId }
                        if (newMedia != null && currentMedia.svtId == newMedia.svtId && !currentMedia.mediaEqualsVideo(video)) {
                            this@PlayerManager.analyticsEmitter?.onMediaUpdated(newMedia)
                        }
                        current.updatePlayingState(video, updatedQueue)
                    }
                }
            }
        }

        val mediaSourceFactory = createMediaSourceFactory(
            videoReferenceService = VideoReferenceService(
                deviceName = context.deviceName(),
                client = apiClient,
                manifestPriorityLive = playerSettings.playbackParameters.liveManifestPriorityList,
                manifestPriorityVod = playerSettings.playbackParameters.vodManifestPriorityList,
                formatFilterService = formatFilterService,
                dittoEnvironment = playerSettings.playbackParameters.dittoEnvironment
                    .takeIf { playerSettings.playbackParameters.useDitto },
                onVideoLoaded = videoReferenceServiceCallback
            ),
            client = apiClient,
            currentPlayingItemMimeType = { playerStateLocal.value.currentMediaItem().mimeType }
        )

        val exoPlayer = createExoPlayer(
            context = context,
            formatFilterService = formatFilterService,
            playerSettings = playerSettings,
            analyticsCollector = collector,
            mediaSourceFactory = mediaSourceFactory
        )
        exoPlayer.addListener(playerEventListener)
        playerHolder.setExoPlayer(exoPlayer)
        // `false` selects the local, non-casting player.
        playerHolder.activatePlayer(false)
        val defaultPlaybackParameters = androidx.media3.common.PlaybackParameters(playerSettings.playbackParameters.playbackSpeed)
        playerHolder.useBlocking { player -> player.playbackParameters = defaultPlaybackParameters }
        // Only an already Active settings state gets the context's video dimensions and UI mode;
        // Initial stays unchanged.
        _settingsState.update { current: SettingsState ->
            when (current) {
                is SettingsState.Initial -> current
                is SettingsState.Active -> current.copy(
                    videoDimensions = createVideoDimension(context),
                    uiMode = context.toUiMode()
                )
            }
        }
        // Any session from an earlier `createPlayer` is stopped and released before the new one is
        // built.
        releaseMediaSession()

        // Routes media session play, pause and seeks through the player state
        val sessionPlayer = MediaSessionPlayer(exoPlayer, this)
        mediaSession = MediaSession.Builder(context, sessionPlayer)
            .setId(playerSettings.playbackParameters.mediaSessionId)
            .apply { notificationTapIntent?.let { setSessionActivity(it) } }
            .build()
    }

    /**
     * Muting wins over volume: `muted` true gives volume 0 whatever `state.volume` holds.
     * Auto-play, bitrate and size limits apply only when the player is an ExoPlayer; other players
     * get only speed and volume.
     */
    override fun handlePlaybackSettings(
        player: Player,
        state: SettingsState.Active
    ) {
        player.playbackParameters =
            androidx.media3.common.PlaybackParameters(state.playbackSpeed)
        player.volume = if (state.muted) 0f else state.volume
        if (player is ExoPlayer) {
            // With auto-play off, the player pauses at the end of each item instead of moving on.
            player.pauseAtEndOfMediaItems = !state.autoPlay
            player.trackSelectionParameters = player.trackSelectionParameters
                .buildUpon()
                .setMaxVideoBitrate(state.maxBitrate)
                .setMaxVideoSize(state.videoDimensions.width, state.videoDimensions.height)
                .build()
        }
    }

    /**
     * Starts from the player's current parameters, so constraints set elsewhere, such as the
     * bitrate and size limits, are kept. A null selection for a type leaves that type's
     * preferences untouched.
     */
    override fun handleTrackSelection(
        player: Player,
        state: PlayerState.Active
    ) {
        val preferredTrack = state.tracks.selectedTextTrack()
        val preferredAudio = state.tracks.selectedAudioTrack()
        val preferredVideo = state.tracks.selectedVideoTrack()
        val trackSelectionBuilder = player.trackSelectionParameters.buildUpon()
        preferredVideo?.let { track ->
            trackSelectionBuilder.setPreferredVideoRoleFlags(track.roleFlags)
        }
        preferredTrack?.let { track ->
            trackSelectionBuilder
                .setPreferredTextRoleFlags(track.roleFlags)
                .setPreferredTextLanguage(track.languageCode)
                .setTrackTypeDisabled(
                    androidx.media3.common.C.TRACK_TYPE_TEXT,
                    track.id == Track.SubtitleTrack.subtitleOff.id
                )
        }
        preferredAudio?.let { track ->
            trackSelectionBuilder
                .setPreferredAudioLanguage(track.languageCode)
                .setPreferredAudioRoleFlags(track.roleFlags)
        }
        player.trackSelectionParameters = trackSelectionBuilder.build()
    }

    override fun isCurrentMediaLive(player: Player) = player.isCurrentMediaItemLive()

    /**
     * Takes the larger of the media's declared duration and the timeline window duration. For
     * example, 3600000 declared and a 5400000 window gives 5400000. A window duration of
     * `C.TIME_UNSET`, which is a large negative value, loses to the declared one.
     */
    override fun getLiveDuration(player: Player): Long {
        val currentMedia = playerState.value.currentMediaItem()
        return if (player.currentTimeline.isEmpty().not()) {
            val timelineDuration = player.currentTimeline.getWindow(
                player.currentMediaItemIndex,
                Timeline.Window()
            ).durationMs
            max(currentMedia.durationMilliseconds(), timelineDuration)
        } else {
            currentMedia.durationMilliseconds()
        }
    }

    /**
     * The window's default position marks the live edge; an empty timeline gives 0.
     */
    override fun getLiveEdgePosition(player: Player): Long =
        if (player.currentTimeline.isEmpty().not()) {
            player.currentTimeline
                .getWindow(player.currentMediaItemIndex, Timeline.Window()).defaultPositionMs
        } else {
            0L
        }

    /**
     * Players that allow `COMMAND_GET_TRACKS` are asked directly. Otherwise the `Tracks` passed in
     * are used, which may be null.
     */
    override fun getCurrentTracks(player: Player, tracks: Tracks?): AvailableTracks {
        return if (player.availableCommands.containsAny(Player.COMMAND_GET_TRACKS)) {
            trackMapper.getCurrentTracks(player.currentTracks.groups)
        } else {
            trackMapper.getCurrentTracks(tracks?.groups)
        }
    }

    override fun getCurrentMediaIndex(player: Player): Int = player.currentMediaItemIndex

    /**
     * Replaced by `createPlayer`, pointed at the new player in `switchActivePlayer` and cleared by
     * `releaseMediaSession`.
     */
    var mediaSession: MediaSession? = null

    /**
     * The exit is reported with the progress it had, before `resetProgressState` sets it to 0 or
     * NoMedia. The holder is then cleared and the session released.
     */
    fun destroy() {
        analyticsReporter.exited(_progressState.value.progressMillis())
        resetProgressState()
        playerHolder.clear()
        releaseMediaSession()
    }

    override fun reset() {
        logErrorIfNotAttached()
        // Setting Initial first makes `resetProgressState` produce NoMedia.
        playerStateLocal.value = PlayerState.Initial
        resetProgressState()
    }

    /**
     * The player argument is unused here; only the reporter's two reporting toggles follow the
     * settings.
     */
    override fun handleAnalyticsSettings(
        player: Player,
        state: SettingsState.Active
    ) {
        analyticsReporter
            .enableNielsenReporting(state.enableNielsenReporting)
        analyticsReporter.enableHelixReporting(state.enableHelixReporting)
    }

    @VisibleForTesting
    internal suspend fun updatePlayerFromState(): Nothing {
        val initialState = playerState.value
        playerState
            .runningFold(initialState to initialState) { (_, previous), next -> previous to next }
            .distinctUntilChanged()
            .collectLatest { (_, state) ->
                playerHolder.use { player: Player ->
                    handleResume(player, state)
                    handlePause(player, state)
                    if (state is PlayerState.Active) {
                        handleTrackSelection(player, state)
                    }
                }
            }
        // A `StateFlow` collection does not complete by itself, so this line gives the `Nothing`
        // return type and is reached only if collection ends anyway.
        error("collection should never end")
    }

    @VisibleForTesting
    internal suspend fun triggerProgressUpdatesWhilePlaying(): Nothing {
        playerState
            .map { it.isPlaying }
            .distinctUntilChanged()
            .collectLatest { isPlaying ->
                if (!isPlaying) return@collectLatest
                while (true) {
                    val delayDuration = if (playerHolder.isCasting()) {
                        playerSettings.playbackParameters.progressUpdateDelayChromecastMillis
                    } else {
                        playerSettings.playbackParameters.progressUpdateDelayMillis
                    }
                    delay(delayDuration)
                    progressUpdateTriggers.emit(Unit)
                }
            }
        error("collection should never end")
    }

    @VisibleForTesting
    internal suspend fun updateProgressFromTriggers(): Nothing {
        progressUpdateTriggers.collect {
            // A tick with no player (null) or an Invalid report leaves the last progress in place.
            when (val report = playerHolder.useBlocking { player: Player -> reportProgress(player) }) {
                is ProgressReport.Valid -> _progressState.value = report.progressState
                is ProgressReport.Invalid -> Unit
                null -> Unit
            }
        }
    }

    @VisibleForTesting
    internal fun reportProgress(player: Player): ProgressReport {
        val progress = player.currentPosition
        val duration = getCurrentMediaDuration(player)
        val bufferedPosition = player.bufferedPosition
        val liveEdge = if (playerStateLocal.value.currentMediaItem().isMediaLive()) {
            getLiveEdgePosition(player)
        } else {
            null
        }
        return when {
            duration != androidx.media3.common.C.TIME_UNSET && duration != 0L -> {
                ProgressReport.Valid(
                    progressState = ProgressState.WithMedia(
                        progressMillis = progress.coerceIn(0 .. duration),
                        durationMillis = duration,
                        bufferedPositionMillis = bufferedPosition,
                        liveEdgePosition = liveEdge
                    )
                )
            }
            player.playbackState == Player.STATE_IDLE -> ProgressReport.Valid(ProgressState.NoMedia)
            else -> ProgressReport.Invalid
        }
    }

    /**
     * Progress is read before the old player stops, and the new player is loaded at that position.
     * When casting, the queue is cut down and the index is found again by looking up the original
     * current item in the shorter queue. Loading, `onPlayerReady` and the session hand-over happen
     * only if `activatePlayer` returned a player.
     */
    protected fun switchActivePlayer(
        isCasting: Boolean,
        onPlayerReady: ((Player) -> Unit)? = null
    ) {
        playerHolder.useBlocking { activePlayer ->
            val currentProgress = _progressState.value.progressMillis()
            activePlayer.stop()
            val newPlayer = playerHolder.activatePlayer(isCasting)
            playerStateLocal.update { current ->
                when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> {
                        var currentMediaIndex = current.currentMediaIndex
                        var queue = current.queue
                        if (isCasting) {
                            queue = cutDownQueueForCast(current.currentMediaIndex, current.queue)
                            currentMediaIndex = queue.indexOf(current.queue[currentMediaIndex])
                        }
                        newPlayer?.let { createdPlayer ->
                            onPlayerReady?.invoke(createdPlayer)
                            handleQueue(createdPlayer, currentMediaIndex, queue, currentProgress)
                            mediaSession?.player = createdPlayer
                        }
                        current.copy(
                            queue = queue,
                            currentMediaIndex = currentMediaIndex,
                            isCasting = isCasting
                        )
                    }
                }
            }
        }
    }

    /**
     * Live media uses `getLiveDuration`. Otherwise the player's duration is used when set, and the
     * media's declared duration when it is `C.TIME_UNSET`.
     */
    internal fun getCurrentMediaDuration(
        player: Player
    ): Long = when {
        playerStateLocal.value.currentMediaItem().isMediaLive() -> getLiveDuration(player)
        androidx.media3.common.C.TIME_UNSET != player.duration -> player.duration
        else -> playerState.value.currentMediaItem().durationMilliseconds()
    }

    /**
     * An ended player also marks the queue finished for analytics and, if configured, rewinds
     * through `resetToStart`.
     */
    internal fun handlePause(
        player: Player,
        state: PlayerState
    ) {
        if (!state.isPlaying) {
            player.pause()
            if (player.playbackState == Player.STATE_ENDED) {
                analyticsEmitter?.onQueueFinished(playerStateLocal.value.currentMediaItem())
                if (playerSettings.playbackParameters.shouldResetOnEnd) resetToStart()
            }
        }
    }

    /**
     * The exit is reported at the old position first. Reporting is then switched off around the
     * seek to item 0 and the state resets, and switched back on before the emitter is told the
     * media restarted.
     */
    fun resetToStart() {
        analyticsReporter.exited(progressState.value.progressMillis())
        analyticsReporter.enableReporting(false)
        playerHolder.useBlocking { player -> player.seekTo(0, 0L) }
        playerStateLocal.update { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> current.copy(playback = Playback.Paused)
            }
        }
        resetProgressState()
        analyticsReporter.enableReporting(true)
        analyticsEmitter?.onRestartMedia(playerStateLocal.value.currentMediaItem())
    }

    /**
     * `prepare` comes before every `play`, so a player that was stopped or failed is made ready
     * again.
     */
    internal fun handleResume(
        player: Player,
        state: PlayerState
    ) {
        if (state.isPlaying) {
            player.prepare()
            player.play()
        }
    }

    /**
     * Channel media is first moved to the player's default position, the live edge for live
     * windows, before the state turns to Playing.
     */
    override fun resume() {
        logErrorIfNotAttached()
        playerStateLocal.update { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> {
                    if (current.currentMediaItem().isChannel()) {
                        playerHolder.useBlocking { player -> player.seekToDefaultPosition() }
                    }
                    current.copy(playback = Playback.Playing)
                }
            }
        }
    }

    override fun pause() {
        logErrorIfNotAttached()
        playerStateLocal.update { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> current.copy(playback = Playback.Paused)
            }
        }
    }

    /**
     * The exit is reported with the current progress before the player is stopped and emptied and
     * the state reset.
     */
    override fun stop() {
        analyticsReporter.exited(this.progressState.value.progressMillis())
        playerHolder.useBlocking { player ->
            player.stop()
            player.clearMediaItems()
            reset()
        }
    }

    /**
     * Decides from the state's `isPlaying`, not from the player.
     */
    override fun togglePlayback() {
        if (playerStateLocal.value.isPlaying) {
            pause()
        } else {
            resume()
        }
    }

    /**
     * A null start position loads at 0.
     */
    internal fun handleQueue(
        player: Player,
        currentMediaIndex: Int,
        queue: List<MediaTrack>,
        startPositionMs: Long? = null
    ) {
        val items = queue.map { mediaTrack -> mediaTrack.toMediaItem() }
        player.setMediaItems(items, currentMediaIndex, startPositionMs ?: 0L)
    }

    /**
     * An index outside the queue only logs. Otherwise the state is reset and the initiation is
     * reported. When casting, the queue is cut down and the index remapped as in
     * `switchActivePlayer`. The player is loaded from inside the state update with the new queue.
     */
    override fun play(
        index: Int,
        mediaTracks: List<MediaTrack>,
        startPositionMs: Long?,
        playbackInitiatedTimestamp: Long?
    ) {
        val queue = mediaTracks
        logErrorIfNotAttached()
        if (index in queue.indices) {
            reset()
            analyticsEmitter?.playbackInitiated(playbackInitiatedTimestamp)
            val newQueue = if (playerHolder.isCasting()) {
                cutDownQueueForCast(index, queue)
            } else {
                queue
            }
            val newIndex = if (playerHolder.isCasting()) {
                newQueue.indexOf(queue[index])
            } else {
                index
            }
            playerStateLocal.update {
                val newState = PlayerState.Active(
                    playback = Playback.Playing,
                    queue = newQueue,
                    currentMediaIndex = newIndex,
                    videoDimension = it.videoDimension,
                    tracks = AvailableTracks.getNotLoaded(),
                    error = it.error
                )
                val adjustedStartPosition = when {
                    // A given start position is moved 1 ms later for non-live media; for example,
                    // 30000 loads at 30001. Live media and a null start load at 0.
                    startPositionMs != null && !newState.currentMediaItem().isMediaLive() ->
                        startPositionMs + 1L
                    else -> 0L
                }
                playerHolder.useBlocking { player ->
                    handleQueue(player, newIndex, newQueue, adjustedStartPosition)
                }
                newState
            }
        } else {
            logError(
                classname = "PlayerManager",
                message = "play: Cannot play index $index in queue of size ${queue.size}"
            )
        }
    }

    /**
     * The state index moves first. An index past the end logs and keeps the state, and the
     * player's own next-item seek still runs. Progress is zeroed at once rather than on the next
     * tick.
     */
    override fun playNext() {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player ->
            playAtIndex { it.currentMediaIndex + 1 }
            player.seekToNextMediaItem()
        }
        _progressState.update { current ->
            when (current) {
                is ProgressState.NoMedia -> current
                is ProgressState.WithMedia -> current.copy(progressMillis = 0L)
            }
        }
    }

    override fun playPrevious() {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player ->
            playAtIndex { it.currentMediaIndex - 1 }
            player.seekToPreviousMediaItem()
        }
        _progressState.update { current ->
            when (current) {
                is ProgressState.NoMedia -> current
                is ProgressState.WithMedia -> current.copy(progressMillis = 0L)
            }
        }
    }

    /**
     * Restarts when playing past the threshold or on the first item; otherwise skips back. For
     * example, with a threshold of 3000: playing at 5000 restarts, paused at 5000 on item 2 skips
     * back, and item 0 always restarts.
     */
    override fun playPreviousOrRestart(): PreviousOutcome {
        logErrorIfNotAttached()
        val progress = progressState.value.progressMillis ?: 0L
        val threshold = playerSettings.playbackParameters.restartMediaThresholdMillis
        val isFirst = playerState.value.currentMediaIndex == 0
        val isPlaying = playerState.value.isPlaying
        return if ((progress > threshold && isPlaying) || isFirst) {
            playerHolder.useBlocking { player -> player.seekTo(0L) }
            PreviousOutcome.SCRUB_TO_START
        } else {
            playPrevious()
            PreviousOutcome.SKIP_BACK
        }
    }

    /**
     * Reports a playback initiation even when the index turns out invalid. The returned state is
     * the updated one, or the unchanged one on a bad index.
     */
    private fun playAtIndex(indexSelector: (PlayerState.Active) -> Int): PlayerState {
        analyticsEmitter?.playbackInitiated()
        return playerStateLocal.updateAndGet { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> {
                    val wantedIndex = indexSelector(current)
                    if (wantedIndex in current.queue.indices) {
                        current.copy(currentMediaIndex = wantedIndex)
                    } else {
                        logError(
                            classname = "PlayerManager",
                            message = "playAtIndex: Cannot play index $wantedIndex in queue of size ${current.queue.size}"
                        )
                        current
                    }
                }
            }
        }
    }

    /**
     * The target is clamped by `getSeekMillis`, and progress shows the clamped value at once.
     */
    override fun seekTo(targetMillis: Long) {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player ->
            val safeTarget = getSeekMillis(player, targetMillis)
            player.seekTo(safeTarget)
            _progressState.update { current ->
                when (current) {
                    is ProgressState.NoMedia -> current
                    is ProgressState.WithMedia -> current.copy(
                        progressMillis = safeTarget
                    )
                }
            }
        }
    }

    /**
     * Steps back from the current progress. For example, 5000 minus an increment of 10000 gives
     * -5000, which clamps to 0.
     */
    override fun seekBack() {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player ->
            val target = this.progressState.value.progressMillis() - _settingsState.value.seekBackwardIncrement
            val safeTarget = getSeekMillis(player, target)
            player.seekTo(safeTarget)
            _progressState.update { current ->
                when (current) {
                    is ProgressState.NoMedia -> current
                    is ProgressState.WithMedia -> current.copy(progressMillis = safeTarget)
                }
            }
        }
    }

    /**
     * The forward limit is the duration minus `SEEK_END_OFFSET`. A target past it is pulled back
     * to the limit. If progress is already beyond the limit, the seek is skipped and progress left
     * as it is.
     */
    override fun seekForward() {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player ->
            var target = this.progressState.value.progressMillis() + _settingsState.value.seekForwardIncrement
            val maxSeek = getCurrentMediaDuration(player) - PlaybackParameterSettings.SEEK_END_OFFSET
            if (target > maxSeek) {
                if (this.progressState.value.progressMillis() > maxSeek) return@useBlocking
                target = maxSeek
            }
            val safeTarget = getSeekMillis(player, target)
            player.seekTo(safeTarget)
            _progressState.update { current ->
                when (current) {
                    is ProgressState.NoMedia -> current
                    is ProgressState.WithMedia -> current.copy(progressMillis = safeTarget)
                }
            }
        }
    }

    /**
     * Clamps to [0, duration] and then, for live media, also caps at the live edge, so a live seek
     * cannot pass the edge even when the duration is larger.
     */
    private fun getSeekMillis(player: Player, target: Long): Long {
        var newTarget = target.coerceIn(0L, getCurrentMediaDuration(player))
        if (isCurrentMediaLive(player) && newTarget > getLiveEdgePosition(player)) {
            newTarget = getLiveEdgePosition(player)
        }
        return newTarget
    }

    /**
     * Only logs; the caller goes on with its work either way.
     */
    private fun logErrorIfNotAttached() {
        if (!attachedMutex.isLocked) {
            logError(
                classname = "PlayerManager",
                message = "Not attached"
            )
        }
    }

    /**
     * Each null argument keeps the current value. Changes are ignored while settings are Initial,
     * and they reach the player only through `updatePlayerFromSettingsState`.
     */
    override fun setPlayerSettings(
        autoPlay: Boolean?,
        playbackSpeed: Float?,
        forceLowestBitrate: Boolean?,
        volume: Float?,
        mute: Boolean?,
        videoDimension: VideoDimension?,
        seekForwardIncrement: Long?,
        seekBackwardIncrement: Long?
    ) {
        logErrorIfNotAttached()
        _settingsState.update { current ->
            when (current) {
                is SettingsState.Initial -> current
                is SettingsState.Active -> {
                    val newAutoPlay = autoPlay ?: current.autoPlay
                    val newPlaybackSpeed = playbackSpeed ?: current.playbackSpeed
                    val newForceLowestBitrate = forceLowestBitrate ?: current.forceLowestBitrate
                    val newVolume = volume ?: current.volume
                    val newMuted = mute ?: current.muted
                    val newVideoDimension = videoDimension ?: current.videoDimensions
                    val newForwardIncrement = seekForwardIncrement ?: current.seekForwardIncrement
                    val newBackwardIncrement = seekBackwardIncrement ?: current.seekBackwardIncrement
                    current.copy(
                        autoPlay = newAutoPlay,
                        playbackSpeed = newPlaybackSpeed,
                        seekForwardIncrement = newForwardIncrement,
                        seekBackwardIncrement = newBackwardIncrement,
                        forceLowestBitrate = newForceLowestBitrate,
                        volume = newVolume,
                        muted = newMuted,
                        videoDimensions = newVideoDimension
                    )
                }
            }
        }
    }

    /**
     * Null keeps the current value, and nothing changes while settings are Initial. Only the two
     * reporting flags are applied, through `handleAnalyticsSettings`.
     */
    override fun setAnalyticsSettings(
        helixAnalyticsToken: String?,
        enableHelixReporting: Boolean?,
        enableNielsenReporting: Boolean?
    ) {
        logErrorIfNotAttached()
        _settingsState.update { current ->
            when (current) {
                is SettingsState.Initial -> current
                is SettingsState.Active -> {
                    val newHelixToken = helixAnalyticsToken ?: current.helixAnalyticsToken
                    val newHelixReporting = enableHelixReporting ?: current.enableHelixReporting
                    val newNielsenReporting = enableNielsenReporting ?: current.enableNielsenReporting
                    current.copy(
                        helixAnalyticsToken = newHelixToken,
                        enableHelixReporting = newHelixReporting,
                        enableNielsenReporting = newNielsenReporting
                    )
                }
            }
        }
    }

    override fun clearVideoView() {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player -> player.clearVideoSurface() }
    }

    override fun setVideoView(playerGetter: (Player) -> Unit) {
        logErrorIfNotAttached()
        playerHolder.useBlocking { player -> playerGetter(player) }
    }

    /**
     * Tracks that are not subtitle tracks are ignored without logging. The preference is stored
     * and the track marked active, and `handleTrackSelection` applies it when the state collector
     * runs.
     */
    override fun preferredTextLanguage(track: Track) {
        logErrorIfNotAttached()
        if (track is Track.SubtitleTrack) {
            this.setPreferencesInternal(textPreference = track.toPreferredText())
            playerStateLocal.update { current ->
                when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> current.activeTextTrack(track)
                }
            }
        }
    }

    override fun preferredAudioLanguage(track: Track) {
        logErrorIfNotAttached()
        if (track is Track.AudioTrack) {
            this.setPreferencesInternal(audioPreference = track.toPreferredAudio())
            playerStateLocal.update { current ->
                when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> current.activeAudioTrack(track)
                }
            }
        }
    }

    /**
     * Unlike the text and audio variants, a track of the wrong type is logged.
     */
    override fun preferredVideoTrack(track: Track) {
        logErrorIfNotAttached()
        if (track is Track.VideoTrack) {
            this.setPreferencesInternal(videoPreference = track.toPreferredVideo())
            playerStateLocal.update { current ->
                when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> current.activeVideoTrack(track)
                }
            }
        } else {
            logError(
                classname = "PlayerManager",
                message = "preferredVideoTrack: track is not a VideoTrack"
            )
        }
    }

    /**
     * The tracks are always replaced. The automatic best-match pick runs only on the first load,
     * when the previous tracks were the not-loaded marker that `play` sets and the new ones
     * contain any track.
     */
    internal fun updateTrackState(player: Player, tracks: Tracks? = null) {
        val newTracks = getCurrentTracks(player, tracks)
        val previousTracks = playerStateLocal.value.tracks
        playerStateLocal.update { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> current.copy(tracks = newTracks)
            }
        }
        if (newTracks.hasAnyTracks() && previousTracks?.isNotLoaded() == true) {
            determineBestMatchingTracks(
                tracks = newTracks,
                settingsState = _settingsState.value,
                setText = { track ->
                    playerStateLocal.update { current ->
                        when (current) {
                            is PlayerState.Initial -> current
                            is PlayerState.Active -> current.activeTextTrack(track)
                        }
                    }
                },
                setAudio = { track ->
                    playerStateLocal.update { current ->
                        when (current) {
                            is PlayerState.Initial -> current
                            is PlayerState.Active -> current.activeAudioTrack(track)
                        }
                    }
                },
                setVideo = { track ->
                    playerStateLocal.update { current ->
                        when (current) {
                            is PlayerState.Initial -> current
                            is PlayerState.Active -> current.activeVideoTrack(track)
                        }
                    }
                }
            )
        }
    }

    /**
     * The preferences are stored first, so the match right after runs against the player's current
     * tracks using the new settings.
     */
    override fun setPreference(
        audioPreference: AudioPreference?,
        videoPreference: VideoPreference?,
        textPreference: TextPreference?
    ) {
        setPreferencesInternal(audioPreference, videoPreference, textPreference)
        playerHolder.useBlocking { player ->
            determineBestMatchingTracks(
                tracks = getCurrentTracks(player, null),
                settingsState = _settingsState.value,
                setText = { track -> playerStateLocal.update { current -> when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> current.activeTextTrack(track)
                } } },
                setAudio = { track -> playerStateLocal.update { current -> when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> current.activeAudioTrack(track)
                } } },
                setVideo = { track -> playerStateLocal.update { current -> when (current) {
                    is PlayerState.Initial -> current
                    is PlayerState.Active -> current.activeVideoTrack(track)
                } } }
            )
        }
    }

    private fun setPreferencesInternal(
        audioPreference: AudioPreference? = null,
        videoPreference: VideoPreference? = null,
        textPreference: TextPreference? = null
    ) {
        _settingsState.update { current ->
            when (current) {
                is SettingsState.Initial -> current
                is SettingsState.Active -> current.copy(
                    preferredAudio = audioPreference ?: current.preferredAudio,
                    preferredVideo = videoPreference ?: current.preferredVideo,
                    preferredText = textPreference ?: current.preferredText
                )
            }
        }
    }

    /**
     * Every queue entry with the current id, duplicates included, gets its live flag from the
     * player, but only entries of type `MediaTrack.OnDemand`; other entries are kept as they are.
     */
    internal fun overwriteLiveFromPlayer(player: Player) {
        playerStateLocal.update { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> {
                    val newQueue = current.queue.toMutableList()
                    val currentMedia = current.currentMediaItem()
                    for (i in newQueue.indices) {
                        if (newQueue[i].svtId == currentMedia.svtId) {
                            val value = newQueue[i]
                            newQueue[i] = if (value is MediaTrack.OnDemand) {
                                value.copy(isLive = isCurrentMediaLive(player))
                            } else {
                                value
                            }
                        }
                    }
                    current.copy(queue = newQueue)
                }
            }
        }
    }

    /**
     * The MIME swap is an assignment on the object that `currentMediaItem()` returned. After it,
     * the queue is cleared and reloaded at the current progress whether or not a swap happened.
     * The result is Playing with a swap and Paused without one.
     */
    internal fun handleParserException(error: PlaybackException) {
        playerStateLocal.update { current ->
            when (current) {
                is PlayerState.Initial -> current
                is PlayerState.Active -> {
                    val currentMedia = current.currentMediaItem()
                    val previousMimeType = currentMedia.mimeType
                    var hasManifestAlternatives = false
                    // DASH and HLS are swapped unless the current error is already a
                    // MediaTypeError with isRecoverable true. Otherwise the same manifest type is
                    // reloaded and playback ends up Paused.
                    if ((current.error as? PlayerError.MediaTypeError)?.isRecoverable != true) {
                        if (currentMedia.mimeType.isDash()) {
                            currentMedia.mimeType = MediaTrack.MediaMimeType.hls
                        } else {
                            currentMedia.mimeType = MediaTrack.MediaMimeType.dash
                        }
                        hasManifestAlternatives = true
                    }
                    playerHolder.useBlocking { player ->
                        player.clearMediaItems()
                        handleQueue(
                            player,
                            current.currentMediaIndex,
                            current.queue,
                            _progressState.value.progressMillis()
                        )
                    }
                    // The fourth and fifth arguments are opposites: one is true only when a swap
                    // was made, the other only when none was.
                    val newError = PlayerError.MediaTypeError(
                        error.errorCode,
                        error.message,
                        error.cause,
                        hasManifestAlternatives,
                        !hasManifestAlternatives,
                        previousMimeType
                    )
                    current.copy(
                        playback = if (hasManifestAlternatives) Playback.Playing else Playback.Paused,
                        error = newError
                    )
                }
            }
        }
    }

    /**
     * The codec string from the failing renderer format goes into the blacklist before the reload,
     * so the formats loaded next are filtered against it. The reload happens either way; the state
     * becomes Playing if a profile is left for the selected video track, else Paused.
     */
    internal fun handleCodecError(
        cause: MediaCodecVideoDecoderException,
        error: PlaybackException
    ) {
        val current = playerStateLocal.value
        var failingCodecs: String? = null
        if (error is ExoPlaybackException && error.rendererFormat != null) {
            failingCodecs = error.rendererFormat!!.codecs
            failingCodecs?.let { formatFilterService.addFormatBlacklistedCodec(it) }
        }
        val diagnosticInfo = PlayerError.MediaCodecError.getDiagnosticInfo(
            cause,
            cause.diagnosticInfo,
            cause.codecInfo?.toDiagnosticsInfo(),
            failingCodecs,
            current.currentMediaItem().svtId,
            formatFilterService.getProfileBlacklistedCodecsDiagnostics()
        )
        // Read before the state update, from the tracks of the state captured above.
        val hasProfileLeft = formatFilterService.hasProfilesLeft(current.tracks?.selectedVideoTrack())
        playerStateLocal.update { state ->
            when (state) {
                is PlayerState.Initial -> state
                is PlayerState.Active -> {
                    playerHolder.useBlocking { player ->
                        player.clearMediaItems()
                        handleQueue(
                            player,
                            state.currentMediaIndex,
                            state.queue,
                            _progressState.value.progressMillis()
                        )
                    }
                    val newError = PlayerError.MediaCodecError(
                        error.errorCode,
                        diagnosticInfo,
                        error.cause,
                        hasProfileLeft,
                        !hasProfileLeft
                    )
                    state.copy(
                        playback = if (hasProfileLeft) Playback.Playing else Playback.Paused,
                        error = newError
                    )
                }
            }
        }
    }

    /**
     * Acts only on TV with HLS media. A seek start switches subtitles off, and a seek stop or a
     * playing event picks the preferred subtitle again.
     */
    private fun toggleSubtitlesForHls(event: Event) {
        val currentState = playerStateLocal.value
        if (_settingsState.value.isTv && currentState.currentMediaItem().mimeType.isHls()) {
            if (event is Event.IsPlaying) resetSubtitleForHls()
            if (event is Event.SeekStarted) {
                playerStateLocal.update {
                    when (it) {
                        is PlayerState.Initial -> it
                        is PlayerState.Active -> it.activeTextTrack(Track.SubtitleTrack.subtitleOff)
                    }
                }
            }
            if (event is Event.SeekStopped) resetSubtitleForHls()
        }
    }

    /**
     * Re-activates the text track that best matches the preferred subtitle settings.
     */
    private fun resetSubtitleForHls() {
        val preferredText = _settingsState.value.preferredText
        // Nothing happens when the preference is "off" or no text track matches it.
        if (preferredText.id != Track.SubtitleTrack.subtitleOff.id) {
            val tracks = playerHolder.useBlocking { player -> getCurrentTracks(player, null) }
            tracks?.let {
                val bestMatch = getBestMatchingTextTrack(
                    preferredText.languageCode,
                    preferredText.roleFlag,
                    it.textTracks
                )
                bestMatch?.let { bestMatch ->
                    playerStateLocal.update {
                        when (it) {
                            is PlayerState.Initial -> it
                            is PlayerState.Active -> it.activeTextTrack(bestMatch)
                        }
                    }
                }
            }
        }
    }

    override suspend fun attach(
        activity: Context,
        notificationTapIntent: PendingIntent?
    ) {
        // A second attach while one is running fails `check` with "already attached" and so
        // throws.
        check(attachedMutex.tryLock(Unit)) { "already attached" }
        createPlayer(activity, notificationTapIntent)
        // Each collector runs for as long as the caller's coroutine does; cancelling the caller
        // stops them all together, then the player is torn down and attach can run again.
        coroutineScope {
            with(AttachBlock(this@PlayerManager, activity)) { execute() }
        }
    }
}
