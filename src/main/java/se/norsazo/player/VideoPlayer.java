package se.norsazo.player;

import se.norsazo.player.event.VideoPlayerEventListener;

/**
 * Plays videos by id: it looks each up in its VideoRegistry and plays the stream the answer names,
 * telling its listeners each step as a VideoPlayerEvent. Positions are in milliseconds.
 */
public interface VideoPlayer {

    void loadAndPlay(String videoId, long positionInMillis);

    default void loadAndPlay(String videoId, int positionInMillis) {
        loadAndPlay(videoId, (long) positionInMillis);
    }

    void play();

    void pause();

    void stop();

    void seek(long positionInMillis);

    default void seek(int positionInMillis) {
        seek((long) positionInMillis);
    }

    /**
     * One of the VideoPlayerState values.
     */
    int getState();

    /**
     * Null listeners are skipped, and a listener is held once however often it is added.
     */
    void addListener(VideoPlayerEventListener... listeners);

    void removeListener(VideoPlayerEventListener listener);
}
