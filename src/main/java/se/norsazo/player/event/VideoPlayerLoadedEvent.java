package se.norsazo.player.event;

import se.norsazo.player.exoplayer.VideoSession;

/**
 * The video is ready to play. aspectRatio is width / height of its picture.
 */
public class VideoPlayerLoadedEvent extends VideoPlayerEvent {
    private final float aspectRatio;

    public VideoPlayerLoadedEvent(VideoSession videoSession, long positionInMillis, float aspectRatio) {
        super(Type.LOADED, videoSession, positionInMillis);
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}
