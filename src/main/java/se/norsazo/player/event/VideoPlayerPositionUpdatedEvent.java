/*
 * A POSITION_UPDATED event: ExoVideoPlayer sends one each interval while playing, carrying only
 * session and position.
 */
package se.norsazo.player.event;

import se.norsazo.player.exoplayer.VideoSession;

public class VideoPlayerPositionUpdatedEvent extends VideoPlayerEvent {
    public VideoPlayerPositionUpdatedEvent(VideoSession videoSession, long positionInMillis) {
        super(Type.POSITION_UPDATED, videoSession, positionInMillis);
    }
}
