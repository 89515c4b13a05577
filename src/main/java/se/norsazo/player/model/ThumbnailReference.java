/*
 * Gson fills the private fields by the keys named in @SerializedName, so a field can be renamed
 * without changing what is read; a missing key leaves an int at 0 and the url null.
 */
package se.norsazo.player.model;

import com.google.gson.annotations.SerializedName;

/**
 * A video's thumbnail sprite sheet as the video API describes it: a grid of equal cells, one
 * every timeBetweenThumbnailsInMillis.
 */
public class ThumbnailReference {
    @SerializedName("url")
    private String spriteSheetUrl;
    @SerializedName("columns")
    private int noOfColumns;
    @SerializedName("rows")
    private int noOfRows;
    @SerializedName("thumbnailwidth")
    private int thumbnailWidth;
    @SerializedName("thumbnailheight")
    private int thumbnailHeight;
    /**
     * Example: a 5 by 4 sheet with 10000 here holds 20 cells covering 200000 ms of video.
     */
    @SerializedName("timeBetweenPicturesInMillis")
    private int timeBetweenThumbnailsInMillis;

    public String getSpriteSheetUrl() {
        return spriteSheetUrl;
    }

    public int getNoOfColumns() {
        return noOfColumns;
    }

    public int getNoOfRows() {
        return noOfRows;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public int getTimeBetweenThumbnailsInMillis() {
        return timeBetweenThumbnailsInMillis;
    }
}
