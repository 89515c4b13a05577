package se.norsazo.player;

import android.content.Context;

import se.norsazo.player.exoplayer.ExoVideoPlayer;
import se.norsazo.player.model.NielsenAppInfo;
import se.norsazo.player.registry.DefaultVideoRegistry;
import se.norsazo.player.registry.VideoRegistry;
import se.norsazo.player.statistics.VideoPlayerStatsEventListener;
import se.norsazo.player.statistics.VideoPlayerStatsEventsProvider;

/**
 * Builds an ExoVideoPlayer. Without a registry it looks videos up in a DefaultVideoRegistry, and
 * without parameters it takes those of a plain PlaybackParametersBuilder.
 */
public class VideoPlayerBuilder {
    private final Context context;
    private VideoRegistry videoRegistry;
    private PlaybackParameters playbackParameters;
    private NielsenAppInfo nielsenAppInfo;
    private final VideoPlayerStatsEventsProvider statsEventsProvider = new VideoPlayerStatsEventsProvider();

    public VideoPlayerBuilder(Context context) {
        this.context = context;
    }

    public VideoPlayerBuilder setVideoRegistry(VideoRegistry videoRegistry) {
        this.videoRegistry = videoRegistry;
        return this;
    }

    public VideoPlayerBuilder setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        return this;
    }

    /**
     * The listener gets the statistics events (start, heart beats, completion) of every video
     * the player plays.
     */
    public VideoPlayerBuilder registerPlayerAnalyticsListener(VideoPlayerStatsEventListener listener) {
        statsEventsProvider.addListener(listener);
        return this;
    }

    public VideoPlayerBuilder setNielsenAppInfo(NielsenAppInfo nielsenAppInfo) {
        this.nielsenAppInfo = nielsenAppInfo;
        return this;
    }

    public VideoPlayer build() {
        return new ExoVideoPlayer(context,
                videoRegistry != null ? videoRegistry : new DefaultVideoRegistry(context),
                playbackParameters != null ? playbackParameters : new PlaybackParametersBuilder().build(),
                statsEventsProvider,
                nielsenAppInfo);
    }
}
