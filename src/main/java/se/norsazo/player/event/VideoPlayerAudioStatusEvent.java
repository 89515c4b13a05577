/*
 * An AUDIO_ONLY_STATUS event. Besides its session and position, it carries whether the video is
 * playing as audio only.
 */
package se.norsazo.player.event;

import se.norsazo.player.exoplayer.VideoSession;

public class VideoPlayerAudioStatusEvent extends VideoPlayerEvent {
    private final boolean audioOnly;

    public VideoPlayerAudioStatusEvent(VideoSession videoSession, long positionInMillis, boolean audioOnly) {
        super(Type.AUDIO_ONLY_STATUS, videoSession, positionInMillis);
        this.audioOnly = audioOnly;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }
}
