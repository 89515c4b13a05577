package se.norsazo.player;

/**
 * The states of a VideoPlayer. The playing states share their numbers with the event types that
 * enter them (BUFFERING 2, PLAYING 3, PAUSED 4, ENDED 5).
 */
public final class VideoPlayerState {
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int BUFFERING = 2;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;
    public static final int ENDED = 5;
    public static final int ERROR = 6;

    private VideoPlayerState() {
    }

    public static String toString(int state) {
        switch (state) {
            case IDLE:
                return "IDLE";
            case LOADING:
                return "LOADING";
            case BUFFERING:
                return "BUFFERING";
            case PLAYING:
                return "PLAYING";
            case PAUSED:
                return "PAUSED";
            case ENDED:
                return "ENDED";
            case ERROR:
                return "ERROR";
            default:
                return "UNKNOWN";
        }
    }
}
