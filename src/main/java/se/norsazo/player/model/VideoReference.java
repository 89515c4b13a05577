package se.norsazo.player.model;

/**
 * One stream of a video: its url and its format as the video API names it ("hls", "dash-full",
 * "mp4" ...).
 */
public class VideoReference {
    private String url;
    private String format;

    public String getUrl() {
        return url;
    }

    public String getFormat() {
        return format;
    }
}
