/*
 * Models playback analytics events as a closed set, where each event carries an EventTime and
 * names the event types allowed to follow it. Most events build that list from a few specific
 * successors plus the shared baseList. NoEvent, MetaDataUpdated, PlaybackInitiated and
 * TracksChanged allow every nested class through reflection. LoadError and PlayerError allow none.
 */
package se.norsazo.player.common.model.analytics

import androidx.media3.common.PlaybackException
import java.io.IOException
import kotlin.reflect.KClass
import se.norsazo.player.common.model.tracks.AvailableTracks
import se.norsazo.player.common.model.tracks.MediaTrack

sealed interface Event {
    val eventTime: EventTime

    // Event types allowed to follow this one
    fun validTransitionList(): List<KClass<out Event>>

    object NoEvent : Event {
        // NoEvent has no real timing, so both time fields hold -1.
        override val eventTime: EventTime = EventTime(-1L, -1L)
        // Reflection returns every nested class of Event, so any event type may follow NoEvent.
        override fun validTransitionList(): List<KClass<out Event>> = Event::class.nestedClasses.map { it as KClass<out Event> }
    }

    data class BufferingStarted(override val eventTime: EventTime) : Event {
        override fun validTransitionList(): List<KClass<out Event>> =
            listOf(IsPlaying::class, IsPaused::class, BufferingStopped::class) + baseList
    }

    data class BufferingStopped(override val eventTime: EventTime) : Event {
        /**
         * Only base-list types are allowed here, and IsPlaying is not among them, so IsPlaying
         * directly after BufferingStopped is not listed.
         */
        override fun validTransitionList(): List<KClass<out Event>> = baseList
    }

    data class IsPaused(override val eventTime: EventTime) : Event {
        override fun validTransitionList(): List<KClass<out Event>> =
            listOf(IsPlaying::class, SeekStarted::class, SeekStopped::class) + baseList
    }

    data class IsPlaying(override val eventTime: EventTime) : Event {
        override fun validTransitionList(): List<KClass<out Event>> =
            listOf(IsPaused::class, SeekStarted::class, BufferingStarted::class) + baseList
    }

    data class LoadError(override val eventTime: EventTime, val error: IOException, val wasCanceled: Boolean) : Event {
        /**
         * An empty list means no event type is listed as a valid successor to a load error.
         */
        override fun validTransitionList(): List<KClass<out Event>> = emptyList()
    }

    data class MediaItemTransition(override val eventTime: EventTime, val mediaItem: MediaTrack?, val autoEnd: Boolean) :
        Event {
        override fun validTransitionList(): List<KClass<out Event>> = listOf(IsPlaying::class) + baseList
    }

    data class MetaDataUpdated(override val eventTime: EventTime, val mediaItem: MediaTrack?) : Event {
        /**
         * Returning List<KClass<Event>> still satisfies the interface because List is covariant.
         * Like NoEvent, this lets any nested event type follow.
         */
        override fun validTransitionList(): List<KClass<Event>> = Event::class.nestedClasses.map { it as KClass<Event> }
    }

    data class PlaybackEnded(override val eventTime: EventTime, val mediaItemDurationMillis: Long, val autoEnd: Boolean) :
        Event {
        /**
         * There is no baseList here, so only MediaItemTransition or QueueFinished may follow. For
         * example, TracksChanged right after PlaybackEnded is not allowed.
         */
        override fun validTransitionList(): List<KClass<out Event>> =
            listOf(MediaItemTransition::class, QueueFinished::class)
    }

    data class PlaybackInitiated(override val eventTime: EventTime) : Event {
        override fun validTransitionList(): List<KClass<Event>> = Event::class.nestedClasses.map { it as KClass<Event> }
    }

    data class PlayerError(override val eventTime: EventTime, val error: PlaybackException) : Event {
        /**
         * As with LoadError, nothing is listed as allowed after a player error.
         */
        override fun validTransitionList(): List<KClass<out Event>> = emptyList()
    }

    data class QueueFinished(override val eventTime: EventTime, val mediaItem: MediaTrack?, val autoEnd: Boolean) :
        Event {
        override fun validTransitionList(): List<KClass<out Event>> = listOf(IsPlaying::class) + baseList
    }

    data class SeekStarted(override val eventTime: EventTime) : Event {
        override fun validTransitionList(): List<KClass<out Event>> =
            listOf(IsPlaying::class, SeekStopped::class) + baseList
    }

    data class SeekStopped(override val eventTime: EventTime) : Event {
        /**
         * IsPlaying is neither listed here nor in baseList, so SeekStopped followed directly by
         * IsPlaying is not an allowed transition.
         */
        override fun validTransitionList(): List<KClass<out Event>> =
            listOf(
                BufferingStarted::class,
                SeekStarted::class,
                PlaybackEnded::class,
                IsPaused::class,
            ) + baseList
    }

    data class TracksChanged(override val eventTime: EventTime, val tracks: AvailableTracks) : Event {
        override fun validTransitionList(): List<KClass<Event>> = Event::class.nestedClasses.map { it as KClass<Event> }
    }

    companion object {
        /**
         * These eight types are appended to most successor lists. For example, IsPaused yields its
         * 3 own entries plus these 8, for 11 in total.
         */
        val baseList: List<KClass<out Event>> = listOf(
            TracksChanged::class,
            MediaItemTransition::class,
            QueueFinished::class,
            PlaybackInitiated::class,
            MetaDataUpdated::class,
            PlaybackEnded::class,
            PlayerError::class,
            LoadError::class,
        )
    }
}
