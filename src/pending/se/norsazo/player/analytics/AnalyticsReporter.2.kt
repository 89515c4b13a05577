package se.norsazo.player.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.runningFold
import se.norsazo.player.common.model.analytics.Event
import kotlin.reflect.KClass

/**
 * Allowed only if toState is an instance of a class in fromState's transition list, so subclasses
 * of a listed class also pass.
 */
public fun isValidEvent(fromState: Event, toState: Event): Boolean = isValid(toState, fromState.validTransitionList())

private fun isValid(type: Event, validEventTypes: List<KClass<out Event>>): Boolean =
    validEventTypes.any { it.isInstance(type) }

/**
 * The previous event is the last one received, not the last accepted, so a rejected event still
 * becomes the previous event for the next check.
 */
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
