package se.norsazo.player.exoplayer;

import java.util.UUID;

import se.norsazo.player.model.Video;

/**
 * One load of one video by the player; every event of that load carries it.
 */
public class VideoSession {
    private final Video video;
    private final String sessionId = UUID.randomUUID().toString();

    VideoSession(Video video) {
        this.video = video;
    }

    public Video getVideo() {
        return video;
    }

    public String getSessionId() {
        return sessionId;
    }
}
