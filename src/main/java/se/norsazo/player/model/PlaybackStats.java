/*
 * Four ints, each set and read on its own with no checks, so a related pair such as width and
 * height agrees only after both setters have run; negative values are stored as given.
 */
package se.norsazo.player.model;

/**
 * The formats being played: bitrates in bits per second, size in pixels; 0 until known.
 */
public class PlaybackStats {
    private int audioBitrate;
    private int videoBitrate;
    private int width;
    private int height;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
