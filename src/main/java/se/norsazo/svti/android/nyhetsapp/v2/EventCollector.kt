/*
 * Maps player analytics events to the activity's video tracker: playing is tracked as playing, a
 * metadata update as a load, and playback end as an end; all other events are ignored.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import kotlinx.coroutines.flow.FlowCollector

import se.norsazo.player.common.model.analytics.Event

class EventCollector(private val activity: VideoActivity) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        when (value) {
            is Event.IsPlaying -> {
                activity.kilkayaVideoTracker.onPlaying(activity.player)
            }
            is Event.PlaybackEnded -> {
                activity.kilkayaVideoTracker.onEnd(activity.player)
                // The end is tracked first, and then the screen closes, so finishing playback also
                // exits the activity.
                activity.finish()
            }
            is Event.MetaDataUpdated -> {
                activity.kilkayaVideoTracker.onLoad(activity.player)
            }
            else -> Unit
        }
    }
}
