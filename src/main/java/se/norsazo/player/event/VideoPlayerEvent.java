/*
 * Carries one player event from the player to its listeners: an int type code from the nested Type
 * annotation, the VideoSession it concerns, the playback position in milliseconds, an optional
 * Bundle of extras, and from/to state codes. The state fields default to 0 and are
 * package-private, so only code in this package can fill them. toString and typeAsString turn
 * events into readable log text, and isSameVideo lets listeners match an event to a program
 * version id.
 */
package se.norsazo.player.event;

import android.os.Bundle;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import se.norsazo.player.VideoPlayerState;
import se.norsazo.player.exoplayer.VideoSession;
import se.norsazo.player.model.Video;

public class VideoPlayerEvent {

    private int type;
    private VideoSession videoSession;
    private long positionInMillis;
    /**
     * Both state codes start at 0 and no constructor sets them; toString renders them through
     * VideoPlayerState.toString.
     */
    int fromState = 0;
    int toState = 0;
    private Bundle extras;

    /**
     * Leaves extras null, so getExtras callers must handle a missing Bundle.
     */
    public VideoPlayerEvent(@Type int type, VideoSession videoSession, long positionInMillis) {
        this.type = type;
        this.videoSession = videoSession;
        this.positionInMillis = positionInMillis;
        this.extras = null;
    }

    public VideoPlayerEvent(@Type int type, VideoSession videoSession, long positionInMillis, Bundle extras) {
        this.type = type;
        this.videoSession = videoSession;
        this.positionInMillis = positionInMillis;
        this.extras = extras;
    }

    public Video getVideo() {
        return videoSession.getVideo();
    }

    /**
     * Dereferences the session without a null check, so it needs an event built with a session. A
     * getSvtId value of "-1" prints as an empty pair of parentheses, e.g. "Event: PLAYING video:
     * <programVersionId> () pos: 5000" followed by " state: <from> -> <to>".
     */
    public String toString() {
        String identifier = videoSession.getVideo().getSvtId();
        if ("-1".equals(identifier)) {
            identifier = "";
        }
        return String.format("Event: %1$s video: %2$s (%3$s) pos: %4$d", typeAsString(type), videoSession.getVideo().getProgramVersionId(), identifier, getPositionInMillis())
                + String.format(" state: %1$s -> %2$s", VideoPlayerState.toString(fromState), VideoPlayerState.toString(toState));
    }

    /**
     * Returns false when the event has no session; otherwise compares the session video's program
     * version id with the argument using equals.
     */
    public boolean isSameVideo(String programVersionId) {
        if (videoSession == null) {
            return false;
        }
        return videoSession.getVideo().getProgramVersionId().equals(programVersionId);
    }

    /**
     * Codes outside 0 to 13 fall through every case and yield "UNKNOWN"; for example, 14 gives
     * "UNKNOWN". A new Type constant needs its own case here, or it will log as UNKNOWN.
     */
    public static String typeAsString(int type) {
        String typeString = "UNKNOWN";
        switch (type) {
            case Type.LOADING:
                typeString = "LOADING";
                break;
            case Type.LOADED:
                typeString = "LOADED";
                break;
            case Type.BUFFERING:
                typeString = "BUFFERING";
                break;
            case Type.PLAYING:
                typeString = "PLAYING";
                break;
            case Type.PAUSED:
                typeString = "PAUSED";
                break;
            case Type.ENDED:
                typeString = "ENDED";
                break;
            case Type.STOPPED:
                typeString = "STOPPED";
                break;
            case Type.POSITION_UPDATED:
                typeString = "POSITION_UPDATED";
                break;
            case Type.SUBTITLES_STATUS:
                typeString = "SUBTITLES_STATUS";
                break;
            case Type.AUDIO_ONLY_STATUS:
                typeString = "AUDIO_ONLY_STATUS";
                break;
            case Type.ERROR:
                typeString = "ERROR";
                break;
            case Type.SPOKEN_CAPTIONS_STATUS:
                typeString = "SPOKEN_CAPTIONS_STATUS";
                break;
            case Type.CLEAR_SPEECH_STATUS:
                typeString = "CLEAR_SPEECH_STATUS";
                break;
            case Type.PLAYBACK_STATS_CHANGED:
                typeString = "PLAYBACK_STATS_CHANGED";
                break;
        }
        return typeString;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFromState() {
        return fromState;
    }

    public long getPositionInMillis() {
        return positionInMillis;
    }

    public int getToState() {
        return toState;
    }

    public int getType() {
        return type;
    }

    public VideoSession getVideoSession() {
        return videoSession;
    }

    /**
     * SOURCE retention keeps the IntDef check at compile and lint time only; at runtime the type
     * is a plain int and any value can still arrive.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Type.LOADING,
            Type.LOADED,
            Type.BUFFERING,
            Type.PLAYING,
            Type.PAUSED,
            Type.ENDED,
            Type.STOPPED,
            Type.POSITION_UPDATED,
            Type.SUBTITLES_STATUS,
            Type.AUDIO_ONLY_STATUS,
            Type.ERROR,
            Type.SPOKEN_CAPTIONS_STATUS,
            Type.CLEAR_SPEECH_STATUS,
            Type.PLAYBACK_STATS_CHANGED
    })
    public @interface Type {
        // Codes run from 0 to 13 with no gaps; they are compared as ints in switches, so changing
        // a value changes what every switch on it matches.
        int LOADING = 0;
        int LOADED = 1;
        int BUFFERING = 2;
        int PLAYING = 3;
        int PAUSED = 4;
        int ENDED = 5;
        int STOPPED = 6;
        int POSITION_UPDATED = 7;
        int SUBTITLES_STATUS = 8;
        int AUDIO_ONLY_STATUS = 9;
        int ERROR = 10;
        int SPOKEN_CAPTIONS_STATUS = 11;
        int CLEAR_SPEECH_STATUS = 12;
        int PLAYBACK_STATS_CHANGED = 13;
    }
}
