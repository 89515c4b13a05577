/*
 * Drives one ExoPlayer through the load, play and stop cycle of a VideoPlayer and turns the
 * player's callbacks into VideoPlayerEvents. loadAndPlay stops any current video and asks the
 * registry for the new one; on the handler's thread, prepare then plays the first stream the media
 * source factory supports. PlayerListener maps ExoPlayer's playback states onto the state field
 * and its events, and StatsListener writes decoded formats into the session's PlaybackStats. The
 * session, state and loadRequest fields are shared by all of these: a null session means there is
 * no video, and a stale request number drops a late lookup answer. While the video plays, the
 * positionUpdate runnable reposts itself to send position updates and statistics heart beats.
 */
package se.norsazo.player.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import se.norsazo.player.PlaybackParameters;
import se.norsazo.player.VideoPlayer;
import se.norsazo.player.VideoPlayerState;
import se.norsazo.player.event.VideoPlayerErrorEvent;
import se.norsazo.player.event.VideoPlayerEvent;
import se.norsazo.player.event.VideoPlayerEventListener;
import se.norsazo.player.event.VideoPlayerLoadedEvent;
import se.norsazo.player.event.VideoPlayerPositionUpdatedEvent;
import se.norsazo.player.model.NielsenAppInfo;
import se.norsazo.player.model.PlaybackStats;
import se.norsazo.player.model.Video;
import se.norsazo.player.model.VideoReference;
import se.norsazo.player.registry.VideoRegistry;
import se.norsazo.player.statistics.VideoPlayerStatsEventsProvider;

/**
 * A VideoPlayer on ExoPlayer. It must be built and used on one looper thread (the main thread in
 * the app); listeners are called on that thread. A PlayerView shows its picture.
 *
 * Events of one load: LOADING once the registry has answered, BUFFERING, LOADED when first ready,
 * then PLAYING / PAUSED / BUFFERING, POSITION_UPDATED while playing, and ENDED, STOPPED (by stop()
 * or a new load) or ERROR.
 */
public class ExoVideoPlayer implements VideoPlayer {

    /**
     * The width over height that aspectRatio falls back to while the player reports no positive
     * width and height.
     */
    private static final float DEFAULT_ASPECT_RATIO = 16f / 9;

    private final VideoRegistry videoRegistry;
    private final PlaybackParameters playbackParameters;
    private final VideoPlayerStatsEventsProvider statsEventsProvider;
    // Kept for Nielsen measurement, which needs the Nielsen SDK.
    private final NielsenAppInfo nielsenAppInfo;
    private final DefaultMediaSourceFactory mediaSourceFactory;
    private final ExoPlayer exoPlayer;
    private final Handler handler;
    /**
     * Copy-on-write, so a listener may add or remove listeners, or call stop, while dispatch is
     * iterating.
     */
    private final List<VideoPlayerEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Each change of state is made before its event is dispatched, so a listener calling getState
     * sees the new value.
     */
    private int state = VideoPlayerState.IDLE;
    /**
     * Null after stop and until the lookup answers; PlayerListener and StatsListener ignore
     * ExoPlayer callbacks while it is null.
     */
    private VideoSession session;
    // Counts loads and stops, so a lookup answer that arrives after either is dropped.
    private int loadRequest = 0;
    /**
     * Set once LOADED has gone out for the current session.
     */
    private boolean loadedSent;
    /**
     * Set on the session's first PLAYING, when the statistics start is sent.
     */
    private boolean startedSent;
    /**
     * Elapsed realtime of the last heart beat, or of the statistics start, which begins the first
     * interval.
     */
    private long lastHeartBeat;

    private final Runnable positionUpdate = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once playback has left PLAYING or been stopped; enterPlayState posts
            // it again when playing resumes.
            if (session == null || state != VideoPlayerState.PLAYING) {
                return;
            }
            // Kept locally, so the heart beat and the event name the same session even if a
            // listener stops the player in between.
            VideoSession current = session;
            long position = exoPlayer.getCurrentPosition();
            // The next run is posted before the work, so a pause or stop by a listener, which
            // removes the callbacks, cancels it.
            handler.postDelayed(this, playbackParameters.getPositionUpdateIntervalMillis());
            long now = SystemClock.elapsedRealtime();
            // With 500 ms updates and 30 000 ms heart beats, about one run in 60 sends a heart
            // beat. A pause does not reset lastHeartBeat, so the first run after a pause longer
            // than 30 s sends one at once.
            if (now - lastHeartBeat >= playbackParameters.getHeartBeatIntervalMillis()) {
                lastHeartBeat = now;
                statsEventsProvider.heartBeat(current, position);
            }
            dispatch(new VideoPlayerPositionUpdatedEvent(current, position));
        }
    };

    public ExoVideoPlayer(Context context, VideoRegistry videoRegistry, PlaybackParameters playbackParameters,
                          VideoPlayerStatsEventsProvider statsEventsProvider, NielsenAppInfo nielsenAppInfo) {
        this.videoRegistry = videoRegistry;
        this.playbackParameters = playbackParameters;
        this.statsEventsProvider = statsEventsProvider;
        this.nielsenAppInfo = nielsenAppInfo;
        // Kept as a field so that playableMediaItem can ask which content types it can build
        // sources for.
        mediaSourceFactory = new DefaultMediaSourceFactory(context);
        exoPlayer = new ExoPlayer.Builder(context).setMediaSourceFactory(mediaSourceFactory).build();
        // Posts to the player's application looper, so lookup answers and position updates run on
        // the thread the player is used on.
        handler = new Handler(exoPlayer.getApplicationLooper());
        exoPlayer.addListener(new PlayerListener());
        exoPlayer.addAnalyticsListener(new StatsListener());
    }

    @Override
    public void loadAndPlay(final String videoId, final long positionInMillis) {
        // Ends the current video first, which sends its STOPPED event and advances loadRequest.
        stop();
        // Numbers this load after stop's increment. For example, 4 becomes 5 in stop and 6 here,
        // so an answer still carrying 4 or 5 is dropped.
        final int request = ++loadRequest;
        // The state is LOADING at once, but the LOADING event goes out only in prepare, after the
        // registry has answered.
        setState(VideoPlayerState.LOADING);
        videoRegistry.lookup(videoId, new VideoRegistry.Result() {
            @Override
            public void onResult(final Video video) {
                // Posting runs the answer on the player's looper, whatever thread the registry
                // answers on.
                handler.post(() -> {
                    if (request == loadRequest) {
                        prepare(video, positionInMillis);
                    }
                });
            }

            @Override
            public void onError(final VideoRegistry.VideoLookupException error) {
                handler.post(() -> {
                    if (request == loadRequest) {
                        // A failed lookup has no session yet, so a bare session built from the id
                        // gives the ERROR event a video to name.
                        session = new VideoSession(new Video(videoId));
                        fail(error);
                    }
                });
            }
        });
    }

    private void prepare(Video video, long positionInMillis) {
        session = new VideoSession(video);
        // Both flags are reset, so each load sends its own LOADED event and statistics start.
        loadedSent = false;
        startedSent = false;
        // Carries the requested start position, since the player holds no media yet.
        dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.LOADING, session, positionInMillis));
        MediaItem mediaItem = playableMediaItem(video);
        if (mediaItem == null) {
            // A video with no playable stream fails like a failed lookup: the session stays set
            // and the state becomes ERROR.
            fail(new VideoRegistry.VideoLookupException(video));
            return;
        }
        exoPlayer.setMediaItem(mediaItem, positionInMillis);
        // Because playWhenReady is set before prepare, the first READY enters PLAYING rather than
        // PAUSED.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare();
    }

    /**
     * The first of the video's streams whose kind (progressive, HLS, DASH ...) the media source
     * factory can play, or null.
     */
    private MediaItem playableMediaItem(Video video) {
        if (video == null || video.getVideoReferences() == null) {
            return null;
        }
        int[] supportedTypes = mediaSourceFactory.getSupportedTypes();
        for (VideoReference reference : video.getVideoReferences()) {
            // A reference without a url is skipped, so later references can still supply a stream.
            if (reference.getUrl() == null) {
                continue;
            }
            Uri uri = Uri.parse(reference.getUrl());
            String mimeType = mimeTypeOf(reference.getFormat());
            // A MIME type from the format decides the content type; when it is null, the url does,
            // e.g. a path ending in .mpd gives DASH.
            int contentType = Util.inferContentTypeForUriAndMimeType(uri, mimeType);
            for (int supported : supportedTypes) {
                if (supported == contentType) {
                    // The MIME type is passed on, so the factory builds the matching source even
                    // when the url has no telling extension.
                    return new MediaItem.Builder().setUri(uri).setMimeType(mimeType).build();
                }
            }
        }
        return null;
    }

    /**
     * The video API's format names tell manifests ("dash-full", "hls-ts-avc" ...); any other
     * format is told by the url.
     */
    private static String mimeTypeOf(String format) {
        if (format == null) {
            return null;
        } else if (format.contains("dash")) {
            return MimeTypes.APPLICATION_MPD;
        } else if (format.contains("hls")) {
            return MimeTypes.APPLICATION_M3U8;
        }
        return null;
    }

    private void fail(Exception error) {
        // ERROR makes PlayerListener ignore later playback-state and play-when-ready changes until
        // the next stop or load.
        setState(VideoPlayerState.ERROR);
        handler.removeCallbacks(positionUpdate);
        dispatch(new VideoPlayerErrorEvent(session, exoPlayer.getCurrentPosition(), error));
    }

    @Override
    public void play() {
        // Takes effect through onPlayWhenReadyChanged, which moves to PLAYING and dispatches the
        // event only once the player is ready.
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        // While buffering, this only decides which state, PLAYING or PAUSED, is entered on READY.
        exoPlayer.setPlayWhenReady(false);
    }

    /**
     * Stops the load or playback; a video that was loading or playing gets a STOPPED event. A
     * listener may call stop() again from that event.
     */
    @Override
    public void stop() {
        // Makes any lookup still in flight stale, so its answer is dropped.
        loadRequest++;
        handler.removeCallbacks(positionUpdate);
        // ENDED and ERROR videos have already had their final event, so they get no STOPPED. In
        // IDLE the session is null, so no STOPPED goes out either.
        VideoSession stopped = (state == VideoPlayerState.ENDED || state == VideoPlayerState.ERROR) ? null : session;
        long position = exoPlayer.getCurrentPosition();
        // Cleared before exoPlayer.stop, so the player callbacks that the stop causes are ignored.
        session = null;
        setState(VideoPlayerState.IDLE);
        exoPlayer.stop();
        if (stopped != null) {
            // Sent last, after all state is cleared, so a listener that calls stop again finds no
            // session and sends nothing.
            dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.STOPPED, stopped, position));
        }
    }

    @Override
    public void seek(long positionInMillis) {
        // Sends no event itself; any buffering the seek causes reaches listeners through
        // PlayerListener.
        exoPlayer.seekTo(positionInMillis);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void addListener(VideoPlayerEventListener... listeners) {
        for (VideoPlayerEventListener listener : listeners) {
            // contains compares with equals, so equal listeners are held once.
            if (listener != null && !this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(VideoPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Package-private, so that code in this package can attach or detach the surface that shows
     * the picture.
     */
    void setVideoSurfaceView(SurfaceView surfaceView) {
        exoPlayer.setVideoSurfaceView(surfaceView);
    }

    void clearVideoSurfaceView(SurfaceView surfaceView) {
        exoPlayer.clearVideoSurfaceView(surfaceView);
    }

    private void setState(int state) {
        this.state = state;
    }

    private void dispatch(VideoPlayerEvent event) {
        for (VideoPlayerEventListener listener : listeners) {
            listener.handle(event);
        }
    }

    /**
     * Once ready, the player plays or is paused as playWhenReady says.
     */
    private void enterPlayState() {
        int playState = exoPlayer.getPlayWhenReady() ? VideoPlayerState.PLAYING : VideoPlayerState.PAUSED;
        // Repeated READY or play-when-ready callbacks do not resend PLAYING or PAUSED.
        if (state == playState) {
            return;
        }
        setState(playState);
        long position = exoPlayer.getCurrentPosition();
        if (playState == VideoPlayerState.PLAYING) {
            // Only the first PLAYING of a session sends the statistics start; a later resume sends
            // only the PLAYING event.
            if (!startedSent) {
                startedSent = true;
                // Starting the heart beat clock here puts the first heart beat one full interval
                // after the start.
                lastHeartBeat = SystemClock.elapsedRealtime();
                statsEventsProvider.started(session, position);
            }
            // Removing first keeps at most one chain of position updates alive.
            handler.removeCallbacks(positionUpdate);
            // Posted rather than run, so the first position update follows the PLAYING event.
            handler.post(positionUpdate);
            dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.PLAYING, session, position));
        } else {
            handler.removeCallbacks(positionUpdate);
            dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.PAUSED, session, position));
        }
    }

    private float aspectRatio() {
        VideoSize size = exoPlayer.getVideoSize();
        if (size.width > 0 && size.height > 0) {
            // Scaling by the pixel ratio gives the shape as shown, e.g. 1440 x 1080 with a ratio
            // of 4/3 gives 1920 / 1080, about 1.78.
            return size.width * size.pixelWidthHeightRatio / size.height;
        }
        return DEFAULT_ASPECT_RATIO;
    }

    private class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Callbacks after stop are ignored, as are those after an error until the next load.
            if (session == null || state == VideoPlayerState.ERROR) {
                return;
            }
            long position = exoPlayer.getCurrentPosition();
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    // Position updates pause while buffering and restart when READY enters
                    // PLAYING.
                    handler.removeCallbacks(positionUpdate);
                    setState(VideoPlayerState.BUFFERING);
                    dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.BUFFERING, session, position));
                    break;
                case Player.STATE_READY:
                    // READY comes again after each buffering, but LOADED goes out only on the
                    // first.
                    if (!loadedSent) {
                        loadedSent = true;
                        dispatch(new VideoPlayerLoadedEvent(session, position, aspectRatio()));
                    }
                    // A listener of LOADED may have stopped the player.
                    if (session != null) {
                        enterPlayState();
                    }
                    break;
                case Player.STATE_ENDED:
                    handler.removeCallbacks(positionUpdate);
                    setState(VideoPlayerState.ENDED);
                    // Kept locally, so the completion and the ENDED event name the same session.
                    VideoSession ended = session;
                    statsEventsProvider.completed(ended, position);
                    dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.ENDED, ended, position));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // While buffering, the new playWhenReady is applied by enterPlayState when READY
            // arrives.
            if (session != null && state != VideoPlayerState.ERROR && exoPlayer.getPlaybackState() == Player.STATE_READY) {
                enterPlayState();
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // An error that arrives after stop, with no session, is ignored.
            if (session != null) {
                fail(error);
            }
        }
    }

    /**
     * Keeps the video's PlaybackStats to the formats being decoded and tells the listeners.
     */
    private class StatsListener implements AnalyticsListener {
        @Override
        public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            if (session == null) {
                return;
            }
            PlaybackStats stats = session.getVideo().getPlaybackStats();
            // Unknown format fields are -1 (Format.NO_VALUE); max turns them into 0.
            stats.setVideoBitrate(Math.max(format.bitrate, 0));
            stats.setWidth(Math.max(format.width, 0));
            stats.setHeight(Math.max(format.height, 0));
            dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.PLAYBACK_STATS_CHANGED, session, exoPlayer.getCurrentPosition()));
        }

        @Override
        public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
            if (session == null) {
                return;
            }
            session.getVideo().getPlaybackStats().setAudioBitrate(Math.max(format.bitrate, 0));
            dispatch(new VideoPlayerEvent(VideoPlayerEvent.Type.PLAYBACK_STATS_CHANGED, session, exoPlayer.getCurrentPosition()));
        }
    }
}
