/*
 * Translates ExoPlayer analytics callbacks into one stream of analytics events held in eventFlow,
 * a state flow whose value is always the last event emitted. attach registers a single listener on
 * the collector. Most callbacks read eventFlow.value as the previous event and use it to decide
 * whether to emit, suppress or substitute an event, so the flow also serves as the state of a
 * small state machine. The public methods inject events the collector does not report, such as
 * playback start, metadata updates, restarts and the end of the queue. A state flow keeps only its
 * latest value, so a collector that falls behind sees only the newest of several events set in a
 * row.
 */
package se.norsazo.player.analytics

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Player.DISCONTINUITY_REASON_AUTO_TRANSITION
import androidx.media3.common.Player.DISCONTINUITY_REASON_SEEK
import androidx.media3.common.Player.MEDIA_ITEM_TRANSITION_REASON_AUTO
import androidx.media3.common.Tracks
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.TrackMapper

/**
 * Turns AnalyticsCollector callbacks into analytics events published on eventFlow.
 */
class AnalyticsEmitter(private val analyticsCollector: AnalyticsCollector) {
    /**
     * Holds only the most recent event; collectors read it as a stream, and most callbacks below
     * read it back as the previous event.
     */
    val eventFlow: MutableStateFlow<Event> = MutableStateFlow(Event.NoEvent)
    val trackMapper = TrackMapper()

    /**
     * Each call adds another listener, so calling it twice makes every callback emit twice.
     * fetchEndProgress supplies the position and duration sent on playback end, and
     * currentPlayerState supplies the queue and the loaded tracks.
     */
    fun attach(
        fetchEndProgress: () -> Long,
        currentPlayerState: () -> PlayerState,
    ) {
        analyticsCollector.addListener(object : AnalyticsListener {
            override fun onMediaItemTransition(
                eventTime: AnalyticsListener.EventTime,
                mediaItem: MediaItem?,
                reason: Int
            ) {
                // Read before emitting, so the PlaybackEnded check below sees the event that came
                // before this transition, not the transition itself.
                val previousEvent = eventFlow.value
                val autoEnd = reason == MEDIA_ITEM_TRANSITION_REASON_AUTO
                // Prefers the queue entry whose svtId matches the item's mediaId and falls back to
                // the MediaTrack stored as the item's tag; the result can still be null.
                val mediaTrack =
                    currentPlayerState().queue.find { it.svtId == mediaItem?.mediaId }
                        ?: mediaItem?.localConfiguration?.tag as MediaTrack?

                if (mediaItem !== null) {
                    // Position is fixed at 0 because the transition starts the new item; a null
                    // mediaItem emits nothing, but a null mediaTrack is still emitted.
                    emitEvent(
                        event = Event.MediaItemTransition(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                0
                            ),
                            mediaItem = mediaTrack,
                            autoEnd = autoEnd
                        ),
                    )
                }

                // When isPlaying stays true across an automatic advance there is no new isPlaying
                // callback, so no IsPlaying would follow the PlaybackEnded; this emits one for the
                // next item.
                if (autoEnd && previousEvent is Event.PlaybackEnded) {
                    emitEvent(
                        event = Event.IsPlaying(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                0
                            )
                        )
                    )
                }
            }

            override fun onIsPlayingChanged(
                eventTime: AnalyticsListener.EventTime,
                isPlaying: Boolean
            ) {
                val previousEvent = eventFlow.value
                // After PlaybackEnded, play and pause changes are dropped until another event
                // replaces it, such as the transition to the next item.
                if (previousEvent is Event.PlaybackEnded)
                    return
                // A pause that ends buffering first emits BufferingStopped, then falls through and
                // also emits IsPaused, so two events are set back to back.
                if (!isPlaying && previousEvent is Event.BufferingStarted)
                    emitEvent(
                        event = Event.BufferingStopped(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            )
                        )
                    )
                // Playing that resumes after BufferingStarted takes the IsPlaying branch;
                // BufferingStopped is emitted only on the pause path above.
                if (isPlaying) {
                    // Playback resuming after a seek closes the seek with SeekStopped instead of
                    // IsPlaying.
                    if (previousEvent is Event.SeekStarted) {
                        emitEvent(
                            event = Event.SeekStopped(
                                eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                    eventTime.realtimeMs,
                                    eventTime.currentPlaybackPositionMs
                                )
                            )
                        )
                    } else emitEvent(
                        event = Event.IsPlaying(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            )
                        )
                    )
                } else if (previousEvent !is Event.SeekStarted) {
                    // A stop in playing while SeekStarted is the last event emits nothing, which
                    // leaves SeekStarted in place for SeekStopped to close.
                    emitEvent(
                        event = Event.IsPaused(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            )
                        )
                    )
                }
            }

            override fun onPlaybackStateChanged(
                eventTime: AnalyticsListener.EventTime,
                state: Int
            ) {
                val previousEvent = eventFlow.value
                // Buffering right after a seek, a track change, an item transition or a metadata
                // update counts as part of that event and is not reported as BufferingStarted.
                if (state == Player.STATE_BUFFERING && previousEvent !is Event.SeekStarted
                    && previousEvent !is Event.TracksChanged
                    && previousEvent !is Event.MediaItemTransition
                    && previousEvent !is Event.MetaDataUpdated
                )
                    emitEvent(
                        event = Event.BufferingStarted(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            )
                        ),
                    )

                // fetchEndProgress is called separately for the position and for the duration, and
                // autoEnd is always false on this path.
                if (state == Player.STATE_ENDED)
                    emitEvent(
                        event = Event.PlaybackEnded(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                fetchEndProgress()
                            ),
                            mediaItemDurationMillis = fetchEndProgress(),
                            autoEnd = false
                        ),
                    )
            }

            override fun onPositionDiscontinuity(
                eventTime: AnalyticsListener.EventTime,
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                // Only seek and automatic-transition discontinuities are reported; any other
                // reason emits nothing.
                if (reason == DISCONTINUITY_REASON_SEEK &&
                    newPosition.mediaItemIndex == oldPosition.mediaItemIndex
                ) {
                    // A seek within the same item records where playback was before the seek,
                    // taken from the old content position.
                    emitEvent(
                        event = Event.SeekStarted(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                oldPosition.contentPositionMs
                            )
                        ),
                    )
                } else if (reason == DISCONTINUITY_REASON_SEEK &&
                    newPosition.mediaItemIndex != oldPosition.mediaItemIndex
                ) {
                    // A seek to another item ends the old one, with its last position sent as
                    // mediaItemDurationMillis and autoEnd false.
                    emitEvent(
                        event = Event.PlaybackEnded(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            ),
                            mediaItemDurationMillis = oldPosition.positionMs,
                            autoEnd = false
                        ),
                    )
                } else if (reason == DISCONTINUITY_REASON_AUTO_TRANSITION &&
                    newPosition.mediaItemIndex != oldPosition.mediaItemIndex
                ) {
                    // An automatic advance ends the old item with autoEnd true; while this
                    // PlaybackEnded is the last event, onMediaItemTransition emits IsPlaying for
                    // the next item.
                    emitEvent(
                        event = Event.PlaybackEnded(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            ),
                            mediaItemDurationMillis = oldPosition.positionMs,
                            autoEnd = true
                        )
                    )
                }
            }

            override fun onPlayerError(
                eventTime: AnalyticsListener.EventTime,
                error: PlaybackException
            ) {
                // Errors are emitted whatever the previous event was.
                emitEvent(
                    event = Event.PlayerError(
                        eventTime = se.norsazo.player.common.model.analytics.EventTime(
                            eventTime.realtimeMs,
                            eventTime.currentPlaybackPositionMs
                        ),
                        error = error
                    )
                )
            }

            override fun onLoadError(
                eventTime: AnalyticsListener.EventTime,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean
            ) {
                // wasCanceled is passed through unchanged with the IOException.
                emitEvent(
                    event = Event.LoadError(
                        eventTime = se.norsazo.player.common.model.analytics.EventTime(
                            eventTime.realtimeMs,
                            eventTime.currentPlaybackPositionMs
                        ),
                        error = error,
                        wasCanceled = wasCanceled
                    )
                )
            }

            override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
                // A metadata update suppresses every track change until another event replaces it.
                if (eventFlow.value is Event.MetaDataUpdated)
                    return

                val currentTracks = trackMapper.getCurrentTracks(tracks.groups)

                // Ignore TracksChanged event for empty tracks and also the first event from ExoPlayer
                if (currentTracks.hasAnyTracks() &&
                    currentPlayerState().tracks?.isNotLoaded() == false &&
                    eventTime.eventPlaybackPositionMs > 1000
                ) {
                    // Emitted only when tracks exist, the player state reports them as loaded, and
                    // the event position is past 1000 ms. A null tracks value makes the comparison
                    // false, so it counts as not loaded. A change at 800 ms is skipped, while one
                    // at 1500 ms is sent.
                    emitEvent(
                        event = Event.TracksChanged(
                            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                                eventTime.realtimeMs,
                                eventTime.currentPlaybackPositionMs
                            ),
                            tracks = currentTracks
                        )
                    )
                }
            }
        })
    }

    /**
     * Uses the given timestamp and falls back to the current wall-clock time from Clock.DEFAULT;
     * the position is always 0. AnalyticsReporter.report passes this realtimeMs to the Helix
     * reporter as T1.
     */
    fun playbackInitiated(playbackInitiatedTimestamp: Long? = null) {
        emitEvent(
            event = Event.PlaybackInitiated(
                eventTime = se.norsazo.player.common.model.analytics.EventTime(
                    realtimeMs = playbackInitiatedTimestamp ?: Clock.DEFAULT.currentTimeMillis(),
                    currentPlaybackPositionMs = 0
                )
            ),
        )
    }

    /**
     * Besides carrying the new metadata, this event blocks BufferingStarted and TracksChanged in
     * the callbacks above until something else is emitted.
     */
    fun onMediaUpdated(mediaItem: MediaTrack) = emitEvent(
        Event.MetaDataUpdated(
            eventTime = se.norsazo.player.common.model.analytics.EventTime(
                realtimeMs = Clock.DEFAULT.currentTimeMillis(),
                currentPlaybackPositionMs = 0
            ),
            mediaItem = mediaItem
        )
    )

    /**
     * Reuses MediaItemTransition with a zero time and autoEnd true, so a restart is sent as the
     * same event type as an automatic advance.
     */
    fun onRestartMedia(mediaItem: MediaTrack) = emitEvent(
        Event.MediaItemTransition(
            eventTime = se.norsazo.player.common.model.analytics.EventTime(0, 0),
            mediaItem = mediaItem,
            autoEnd = true
        )
    )

    /**
     * Emits QueueFinished at time and position 0, with its last argument set to true.
     */
    fun onQueueFinished(mediaItem: MediaTrack) = emitEvent(
        Event.QueueFinished(
            se.norsazo.player.common.model.analytics.EventTime(0, 0),
            mediaItem,
            true
        )
    )

    /**
     * update replaces the current value without reading it; a state flow does not notify
     * collectors when the new value equals the current one.
     */
    private fun emitEvent(event: Event) = eventFlow.update { event }
}
