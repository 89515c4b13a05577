/*
 * Forwards the emitter's events to the optional Helix and Nielsen reporters and to an optional
 * dispatcher. report collects a filtered stream of (previous, current) pairs, updates reporter
 * state from some events, drops repeats of the same event type, and then hands each event on.
 * lastSentEvent holds the state that this repeat check keeps between events.
 */
package se.norsazo.player.analytics

import kotlinx.coroutines.flow.StateFlow
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.tracks.AvailableTracks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.runningFold
import kotlin.reflect.KClass

class AnalyticsReporter(
    private val helixReporter: HelixReporter? = null,
    private val nielsenReporter: NielsenReporter? = null,
) {
    /**
     * Gates only the dispatcher in report; the two reporters are switched through their own
     * setters.
     */
    private var reportingEnabled: Boolean = true
    private var lastSentEvent: Event = Event.NoEvent

    fun enableHelixReporting(enable: Boolean) {
        helixReporter?.setEnableReporting(enable)
    }

    fun enableNielsenReporting(enable: Boolean) {
        nielsenReporter?.setEnableReporting(enable)
    }

    fun enableReporting(enable: Boolean) {
        enableHelixReporting(enable)
        enableNielsenReporting(enable)
        reportingEnabled = enable
    }

    suspend fun report(
        eventFlow: StateFlow<Event>,
        durationProvider: () -> Long,
        tracksProvider: () -> AvailableTracks?,
        dispatcher: ((Event) -> Unit)? = null
    ) {
        // Starts from the flow's current value, so the first pair compares that value with itself.
        eventFlow.filterValidEvents(eventFlow.value, durationProvider).collect {
            // These updates run before the repeat check, so even a dropped repeat still sets T1 or
            // autoEnd.
            if (it.second is Event.PlaybackInitiated)
                helixReporter?.setT1((it.second as Event.PlaybackInitiated).eventTime.realtimeMs)
            if (it.second is Event.MediaItemTransition) {
                helixReporter?.setAutoEnd((it.second as Event.MediaItemTransition).autoEnd)
                nielsenReporter?.setAutoEnd((it.second as Event.MediaItemTransition).autoEnd)
            }

            // Repeats are judged by type only, so a second IsPaused is dropped even if its time
            // differs.
            if (isInvalidDuplicate(it.second)) {
                return@collect
            }

            lastSentEvent = it.second
            if (reportingEnabled) {
                dispatcher?.invoke(it.second)
            }

            val currentEvent = it.second
            // Helix and Nielsen receive every non-repeated event whether or not reportingEnabled
            // is set.
            helixReporter?.reportHelix(currentEvent, tracksProvider)
            nielsenReporter?.reportNielsen(currentEvent)
        }
    }

    fun reportDuration(progressState: AnalyticsProgressReport) {
        helixReporter?.reportDuration(progressState)
        nielsenReporter?.reportDuration(progressState)
    }

    fun exited(progress: Long) {
        helixReporter?.exited(progress)
        nielsenReporter?.exited()
    }

    /**
     * Only the listed types are checked; any other event, including a repeated
     * MediaItemTransition, passes.
     */
    private fun isInvalidDuplicate(event: Event): Boolean {
        return when (event) {
            is Event.IsPlaying -> lastSentEvent is Event.IsPlaying
            is Event.IsPaused -> lastSentEvent is Event.IsPaused
            is Event.LoadError -> lastSentEvent is Event.LoadError
            is Event.BufferingStarted -> lastSentEvent is Event.BufferingStarted
            is Event.BufferingStopped -> lastSentEvent is Event.BufferingStopped
            is Event.PlayerError -> lastSentEvent is Event.PlayerError
            is Event.PlaybackEnded -> lastSentEvent is Event.PlaybackEnded
            is Event.SeekStarted -> lastSentEvent is Event.SeekStarted
            is Event.SeekStopped -> lastSentEvent is Event.SeekStopped
            else -> false
        }
    }
}

/**
 * Asks the previous event which event classes may follow it and checks the new event against that
 * list.
 */
public fun isValidEvent(fromState: Event, toState: Event): Boolean = isValid(toState, fromState.validTransitionList())

private fun isValid(type: Event, validEventTypes: List<KClass<out Event>>): Boolean =
    validEventTypes.any { it.isInstance(type) }

public fun SharedFlow<Event>.filterValidEvents(
    initialState: Event,
    mediaDuration: () -> Long
): Flow<Pair<Event, Event>> {
    // Pair each event with the one before it, keep only allowed transitions
    // and drop events positioned past the end of the media.
    return runningFold(initialState to initialState) { pair, event ->
        pair.second to event
    }
        .filter { (first, second) -> isValidEvent(first, second) }
        .filter { it.second.eventTime.currentPlaybackPositionMs <= mediaDuration() }
        .distinctUntilChanged()
        .buffer(20)
}
