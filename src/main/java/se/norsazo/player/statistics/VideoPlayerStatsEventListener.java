/*
 * Receives each statistics event; the provider calls handle synchronously, in registration order.
 */
package se.norsazo.player.statistics;

public interface VideoPlayerStatsEventListener {
    void handle(VideoPlayerStatsEvent event);
}
