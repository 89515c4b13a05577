/*
 * Carries one player statistics event: its type, the video, and either a playback position or maps
 * of named numeric and string values, plus the session it belongs to. Instances can only be built
 * from within this package, and they expose their fields through getters.
 */
package se.norsazo.player.statistics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import se.norsazo.player.model.Video;

public class VideoPlayerStatsEvent {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int STARTED = 0x00;
        int COMPLETED = 0x01;
        int HEART_BEAT = 0x02;
        int REPORT = 0x03;
    }
    
    private @Type int type;
    private Video video;
    private long positionInMillis;

    private final String sessionId;

    private HashMap<String, Long> numericValues;
    private HashMap<String, String> stringValues;

    VideoPlayerStatsEvent(@Type int type, Video video, long positionInMillis, String sessionId) {
        this.type = type;
        this.video = video;
        this.positionInMillis = positionInMillis;
        this.sessionId = sessionId;
    }

    /**
     * Events from this constructor keep a position of 0, while the position constructor leaves
     * both maps null.
     */
    VideoPlayerStatsEvent(@Type int type, Video video, HashMap<String, Long> numericValues, HashMap<String, String> stringValues, String sessionId) {
        this.type = type;
        this.video = video;
        this.numericValues = numericValues;
        this.stringValues = stringValues;
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Needs a non-null video, since it reads the program version id directly.
        return String.format("Event: %1$s video: %2$s pos: %3$d", typeAsString(type), video.getProgramVersionId(), getPositionInMillis());
    }

    public @Type int getType() {
        return type;
    }

    public Video getVideo() {
        return video;
    }

    public long getPositionInMillis() {
        return positionInMillis;
    }

    public String getSessionId() { return sessionId; }

    public HashMap<String, Long> getNumericValues() {
        return numericValues;
    }

    public HashMap<String, String> getStringValues() {
        return stringValues;
    }

    /**
     * Values outside the four constants map to UNKNOWN.
     */
    static String typeAsString(@Type int type) {
        switch (type) {
            case Type.COMPLETED:
                return "COMPLETED";
            case Type.STARTED:
                return "STARTED";
            case Type.HEART_BEAT:
                return "HEART_BEAT";
            case Type.REPORT:
                return "REPORT";
            default:
                return "UNKNOWN";

        }
    }
}
