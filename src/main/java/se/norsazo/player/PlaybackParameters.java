package se.norsazo.player;

/**
 * How often a playing VideoPlayer reports its position to its listeners and a heart beat to its
 * statistics listeners.
 */
public class PlaybackParameters {
    private final long positionUpdateIntervalMillis;
    private final long heartBeatIntervalMillis;

    PlaybackParameters(long positionUpdateIntervalMillis, long heartBeatIntervalMillis) {
        this.positionUpdateIntervalMillis = positionUpdateIntervalMillis;
        this.heartBeatIntervalMillis = heartBeatIntervalMillis;
    }

    public long getPositionUpdateIntervalMillis() {
        return positionUpdateIntervalMillis;
    }

    public long getHeartBeatIntervalMillis() {
        return heartBeatIntervalMillis;
    }
}
