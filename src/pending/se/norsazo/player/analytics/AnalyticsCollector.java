/*
 * Gathers per-playback quality statistics from two sources: ExoPlayer analytics callbacks and the
 * player's own VideoPlayerEvents. Both feed a single AnalyticsHandler held in current, which a
 * LOADING event replaces, so each playback starts from empty counters. State events that arrive
 * shortly after a seek are dropped. ENDED, STOPPED and ERROR each lead to prepareReport, which
 * hands the handler an end-reason code, an end position in seconds and the stats provider, at most
 * once per handler. setTrackSelector must be called before track changes can be measured.
 */
package se.norsazo.player.analytics;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import se.norsazo.player.event.VideoPlayerAudioStatusEvent;
import se.norsazo.player.event.VideoPlayerEvent;
import se.norsazo.player.event.VideoPlayerEventListener;
import se.norsazo.player.statistics.VideoPlayerStatsEventsProvider;

public class AnalyticsCollector implements AnalyticsListener, VideoPlayerEventListener {

    public static final String TAG = "AnalyticsCollector";

    /**
     * Holds the statistics for the playback in progress. It is swapped for a fresh instance on
     * each LOADING event, so anything recorded before that event is dropped from the next report.
     */
    private AnalyticsHandler current = new AnalyticsHandler();
    /**
     * Wall-clock milliseconds of the last seek discontinuity. The initial 0 makes the 200 ms
     * window in handle pass until the first seek happens.
     */
    private long seekTimestamp = 0;
    private VideoPlayerStatsEventsProvider statsEventsProvider;

    private MappingTrackSelector trackSelector;

    public AnalyticsCollector(VideoPlayerStatsEventsProvider statsEventsProvider) {
        this.statsEventsProvider = statsEventsProvider;
    }

    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        // Adds to a running total on the current handler, so a LOADING event resets it.
        current.noOfDroppedFrames += droppedFrames;
    }

    /**
     * Records the media URI as a string, with an empty string for null. It also records the
     * prepare time and the start position in whole seconds by integer division; for example,
     * 90,500 ms is stored as 90.
     */
    public void preparing(Uri uri, long startPositionMs) {
        current.mediaSourceUri = (uri != null ? uri.toString() : "");
        current.prepareTimestamp = System.currentTimeMillis();
        current.startPosition = startPositionMs / 1000;
    }

    /**
     * Only seek discontinuities are timestamped. Other reasons leave seekTimestamp unchanged, so
     * they do not open the state-skipping window in handle.
     */
    public void onPositionDiscontinuity(EventTime eventTime, int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            seekTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Returns early until setTrackSelector has been called or while the selector has no mapped
     * info. maxEnabledBitrate is recomputed from zero on each call, but maxBitrate and
     * maxSupportedBitrate only ever grow within one handler.
     */
    public void onTracksChanged(EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = (trackSelector != null) ? trackSelector.getCurrentMappedTrackInfo() : null;
        if (mappedTrackInfo == null) {
            return;
        }
        current.maxEnabledBitrate = 0;
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            if (rendererTrackGroups.length > 0) {
                for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
                    TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        Format format = trackGroup.getFormat(trackIndex);
                        // The first format whose container MIME type is missing or lacks "video"
                        // ends the scan of that whole group, so any later formats in the same
                        // group are never measured.
                        if (format.containerMimeType == null || !format.containerMimeType.contains("video")) {
                            break; // break while iterating formats
                        }
                        if ((format.bitrate > current.maxBitrate)) {
                            current.maxBitrate = format.bitrate;
                        }
                        // A track counts as enabled only when the selection for the same renderer
                        // index points at this exact group and includes the track index.
                        if (isTrackEnabled(trackSelections.get(rendererIndex), trackGroup, trackIndex) && format.bitrate > current.maxEnabledBitrate) {
                            current.maxEnabledBitrate = format.bitrate;
                        }
                        // Only tracks the renderer reports as FORMAT_HANDLED count toward
                        // maxSupportedBitrate.
                        if ((mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) == RendererCapabilities.FORMAT_HANDLED) && format.bitrate > current.maxSupportedBitrate) {
                            current.maxSupportedBitrate = format.bitrate;
                        }
                    }
                }
            }
        }
    }

    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // Ignores zero or negative estimates. The estimate is divided by 1000 and truncated, e.g.
        // 2,500,000 becomes 2500, then added to a running sum with a sample count on the handler.
        if (bitrateEstimate > 0) {
            long bwKbit = bitrateEstimate / 1000;
            current.noOfBandwidthEstimateSamples++;
            current.totalBandwidthEstimate += bwKbit;
            Log.d(TAG, "onBandwidthEstimate " + bwKbit);
        }
    }

    /**
     * Only formats whose container MIME type contains "video" enter format state; audio and text
     * format changes are ignored.
     */
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        Format trackFormat = mediaLoadData.trackFormat;
        if (trackFormat != null && trackFormat.containerMimeType != null && trackFormat.containerMimeType.contains("video")) {
            current.enterFormatState(trackFormat);
        }
    }

    public void handle(VideoPlayerEvent event) {
        @VideoPlayerEvent.Type int type = event.getType();
        // POSITION_UPDATED is left out of the log, presumably because it repeats often; every
        // other type is logged.
        if (type != VideoPlayerEvent.Type.POSITION_UPDATED) {
            Log.d(TAG, "Videoplayerevent: " + event.toString());
        }
        long endPositionSecs;
        switch (type) {
            case VideoPlayerEvent.Type.SUBTITLES_STATUS:
                // ignore
                break;

            case VideoPlayerEvent.Type.LOADING:
                // A new handler is created before the state is entered, so its reportSent flag
                // starts false and this playback can report again.
                current = new AnalyticsHandler();
                current.enterPlayerState(type);
                break;

            // These states share BUFFERING's seek check.
            case VideoPlayerEvent.Type.LOADED:
            case VideoPlayerEvent.Type.PLAYING:
            case VideoPlayerEvent.Type.PAUSED:
            case VideoPlayerEvent.Type.BUFFERING:
                // skip states caused by seeking by checking if we have seeked during the last 0.2 secs
                if ((System.currentTimeMillis() - seekTimestamp) > 200) {
                    current.enterPlayerState(type);
                }
                break;
            case VideoPlayerEvent.Type.ENDED:
                // For ENDED, the end position comes from the video's content duration rather than
                // the event position, so the report shows the full length.
                endPositionSecs = event.getVideo().getContentDuration();
                prepareReport(current, event, endPositionSecs);
                break;

            case VideoPlayerEvent.Type.STOPPED:
                // Integer division truncates; for example, 12,999 ms becomes 12.
                endPositionSecs = event.getPositionInMillis() / 1000;
                prepareReport(current, event, endPositionSecs);
                break;

            case VideoPlayerEvent.Type.AUDIO_ONLY_STATUS:

                VideoPlayerEvent videoPlayerEvent = event;
                // Only the VideoPlayerAudioStatusEvent subclass carries the audio-only flag; a
                // plain event of this type changes nothing.
                if (videoPlayerEvent instanceof VideoPlayerAudioStatusEvent) {
                    VideoPlayerAudioStatusEvent videoPlayerAudioStatusEvent = (VideoPlayerAudioStatusEvent) videoPlayerEvent;
                    if (videoPlayerAudioStatusEvent.isAudioOnly()) {
                        current.audioState.enter(System.currentTimeMillis());
                    } else {
                        current.audioState.leave(System.currentTimeMillis());
                    }
                }

                break;

            case VideoPlayerEvent.Type.ERROR:
                // The ERROR state is recorded before the report is prepared, so the report
                // includes it.
                current.enterPlayerState(type);
                long videoPosition = 0;
                // If PLAYING was never recorded for this handler, the end position stays 0;
                // otherwise the event position is used, truncated to seconds.
                if (current.playerStateTrackingMap.get(VideoPlayerEvent.Type.PLAYING).updates > 0) {
                    // at least playing state is active
                    videoPosition = event.getPositionInMillis() / 1000;
                }
                prepareReport(current, event, videoPosition);
                break;
        }

    }

    private Boolean isTrackEnabled(TrackSelection trackSelection, TrackGroup trackGroup, int trackIndex) {
        return (trackSelection != null && trackSelection.getTrackGroup() == trackGroup && trackSelection.indexOf(trackIndex) != -1);
    }

    /**
     * The reportSent flag is set before the report is built, so only the first of ENDED, STOPPED
     * or ERROR for a handler produces a report. Types map to 0, 1 and 2 respectively; any other
     * type maps to -1.
     */
    private void prepareReport(AnalyticsHandler analyticsHandler, VideoPlayerEvent videoPlayerEvent, long endPositionSecs) {

        // ensure report only sent once
        if (analyticsHandler.reportSent) {
            return;
        } else {
            analyticsHandler.reportSent = true;
        }

        long eventType = -1;
        @VideoPlayerEvent.Type int type = videoPlayerEvent.getType();
        switch (type) {
            case VideoPlayerEvent.Type.ENDED:
                eventType = 0;
                break;
            case VideoPlayerEvent.Type.STOPPED:
                eventType = 1;
                break;
            case VideoPlayerEvent.Type.ERROR:
                eventType = 2;
                break;
            default:
                eventType = -1;
                break;
        }
        analyticsHandler.prepareReport(eventType, endPositionSecs, videoPlayerEvent.getVideoSession(), statsEventsProvider);
    }

    /**
     * Until this is called, onTracksChanged always returns without measuring bitrates.
     */
    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }
}
