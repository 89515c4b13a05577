package se.norsazo.player.event;

import se.norsazo.player.exoplayer.VideoSession;

/**
 * error is the failed lookup (VideoRegistry.VideoLookupException) or the player's
 * PlaybackException, whose cause tells an HTTP failure of the stream.
 */
public class VideoPlayerErrorEvent extends VideoPlayerEvent {
    private final Exception error;

    public VideoPlayerErrorEvent(VideoSession videoSession, long positionInMillis, Exception error) {
        super(Type.ERROR, videoSession, positionInMillis);
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
