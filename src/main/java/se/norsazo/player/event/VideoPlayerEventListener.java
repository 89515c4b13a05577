/*
 * Receives each VideoPlayerEvent that a VideoPlayer dispatches to its listeners.
 */
package se.norsazo.player.event;

public interface VideoPlayerEventListener {
    void handle(VideoPlayerEvent event);
}
