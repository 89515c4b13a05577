/*
 * The three public methods differ only in event type and share send. send builds one event from
 * the session's video and id plus the position, then calls each listener in turn on the caller's
 * thread.
 */
package se.norsazo.player.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.norsazo.player.exoplayer.VideoSession;

/**
 * Makes the statistics events of a player's sessions and hands each to every registered
 * listener.
 */
public class VideoPlayerStatsEventsProvider {
    /**
     * Copy-on-write lets addListener run while send iterates; a loop already running sees the list
     * as it was when it began.
     */
    private final List<VideoPlayerStatsEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(VideoPlayerStatsEventListener listener) {
        // A listener added twice is kept once, so it gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void started(VideoSession session, long positionInMillis) {
        send(VideoPlayerStatsEvent.Type.STARTED, session, positionInMillis);
    }

    public void completed(VideoSession session, long positionInMillis) {
        send(VideoPlayerStatsEvent.Type.COMPLETED, session, positionInMillis);
    }

    public void heartBeat(VideoSession session, long positionInMillis) {
        send(VideoPlayerStatsEvent.Type.HEART_BEAT, session, positionInMillis);
    }

    private void send(@VideoPlayerStatsEvent.Type int type, VideoSession session, long positionInMillis) {
        VideoPlayerStatsEvent event = new VideoPlayerStatsEvent(type, session.getVideo(), positionInMillis, session.getSessionId());
        for (VideoPlayerStatsEventListener listener : listeners) {
            listener.handle(event);
        }
    }
}
