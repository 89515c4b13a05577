/*
 * Declares the asynchronous video lookup contract: callers pass an id and a Result that later
 * receives either the Video or a VideoLookupException naming the id that failed.
 */
package se.norsazo.player.registry;

import se.norsazo.player.model.Video;

public interface VideoRegistry {

    void lookup(String videoId, Result callback);

    void preload(String videoId);

    interface Result {
        void onResult(Video video);
        void onError(VideoLookupException error);
    }

    class VideoLookupException extends RuntimeException {
        String videoId;
        String message = null;


        public VideoLookupException(String message, String videoId) {
            super(message);
            this.videoId = videoId;
        }

        public VideoLookupException(Exception e, String videoId) {
            super(e);
            this.videoId = videoId;
        }

        /**
         * Used when no supported format exists. It passes no message to super, so it fills its own
         * message field, which getMessage prefers; a null video gives the id "unknown".
         */
        public VideoLookupException(Video video) {
            videoId = (video != null) ? video.getProgramVersionId() : "unknown";
            message = "No supported video format found for: " + videoId;
        }

        @Override
        public String getMessage() {
            if (message == null) {
                return super.getMessage();
            } else {
                return message;
            }
        }

        public String getVideoId() {
            return videoId;
        }

    }
}
