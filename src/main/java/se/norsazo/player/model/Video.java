package se.norsazo.player.model;

import java.util.List;

/**
 * A video as the video API describes it, read with Gson. contentDuration is in seconds. svtId is
 * "-1" when the answer has none.
 */
public class Video {
    private String svtId = "-1";
    private String programVersionId;
    private int contentDuration;
    private boolean live;
    private boolean simulcast;
    private List<VideoReference> videoReferences;
    // Filled by the player from the formats it plays, not by the API.
    private transient PlaybackStats playbackStats = new PlaybackStats();

    public Video() {
    }

    /**
     * A video known only by the id it was asked for, e.g. when its lookup failed.
     */
    public Video(String programVersionId) {
        this.programVersionId = programVersionId;
    }

    public String getSvtId() {
        return svtId;
    }

    public String getProgramVersionId() {
        return programVersionId;
    }

    public int getContentDuration() {
        return contentDuration;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isSimulcast() {
        return simulcast;
    }

    public List<VideoReference> getVideoReferences() {
        return videoReferences;
    }

    public PlaybackStats getPlaybackStats() {
        return playbackStats;
    }
}
