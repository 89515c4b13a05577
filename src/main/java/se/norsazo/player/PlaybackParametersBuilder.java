/*
 * Builds the default PlaybackParameters: a position update every 500 ms and a heart beat every 30
 * 000 ms.
 */
package se.norsazo.player;

public class PlaybackParametersBuilder {
    private static final long POSITION_UPDATE_INTERVAL_MILLIS = 500;
    private static final long HEART_BEAT_INTERVAL_MILLIS = 30_000;

    public PlaybackParameters build() {
        return new PlaybackParameters(POSITION_UPDATE_INTERVAL_MILLIS, HEART_BEAT_INTERVAL_MILLIS);
    }
}
