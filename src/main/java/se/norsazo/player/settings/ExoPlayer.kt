/*
 * Builds the media3 player and the pieces it needs, and reconciles the player's queue state with
 * fetched Video metadata. createApiClient produces the OkHttp-backed ApiClient whose okHttpClient
 * feeds the data source in createMediaSourceFactory. That factory, plus the selector from
 * createTrackSelector, goes into createExoPlayer. The Active extensions replace matching queue
 * items with metadata-derived copies and derive the new playback state from the same Video.
 * cutDownQueueForCast trims the queue from the current item onward.
 */
package se.norsazo.player.settings

import android.content.Context
import android.os.Looper

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.Util
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

import okhttp3.OkHttpClient

import se.norsazo.player.client.ApiClient
import se.norsazo.player.client.DynamicUriResolver
import se.norsazo.player.client.MediaVariantNotPresentPolicy
import se.norsazo.player.client.Video
import se.norsazo.player.common.model.state.Playback
import se.norsazo.player.common.model.state.PlayerState.Active
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.common.model.tracks.MediaTrack.Channel
import se.norsazo.player.common.model.tracks.MediaTrack.MediaMimeType
import se.norsazo.player.common.model.tracks.MediaTrack.OnDemand
import se.norsazo.player.service.CustomTrackSelector
import se.norsazo.player.service.FormatFilterService
import se.norsazo.player.service.VideoReferenceService

/**
 * Binds the player to the main looper, so every call on the returned player must come from the
 * main thread. With autoPlay false, setPauseAtEndOfMediaItems(true) stops after each item instead
 * of advancing. The boolean passed with the audio attributes decides whether the player manages
 * audio focus itself. The bandwidth meter's starting estimate comes from the library's per-country
 * defaults for the given country code.
 */
fun createExoPlayer(
    context: Context,
    formatFilterService: FormatFilterService,
    playerSettings: PlayerManagerSettings,
    analyticsCollector: AnalyticsCollector,
    mediaSourceFactory: MediaSource.Factory,
): ExoPlayer = ExoPlayer.Builder(context)
    .setHandleAudioBecomingNoisy(true)
    .setWakeMode(C.WAKE_MODE_NETWORK)
    .setLooper(Looper.getMainLooper())
    .setSeekBackIncrementMs(playerSettings.playbackParameters.seekBackIncrementMillis)
    .setSeekForwardIncrementMs(playerSettings.playbackParameters.seekForwardIncrementMillis)
    .setPauseAtEndOfMediaItems(!playerSettings.playbackParameters.autoPlay)
    .setDeviceVolumeControlEnabled(playerSettings.playbackParameters.deviceVolumeControlEnabled)
    .setAnalyticsCollector(analyticsCollector)
    .setTrackSelector(createTrackSelector(context, formatFilterService, playerSettings))
    .setBandwidthMeter(
        DefaultBandwidthMeter.Builder(context).setInitialBitrateEstimate("SE").build(),
    ).setMediaSourceFactory(mediaSourceFactory)
    .setAudioAttributes(
        AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build(),
        playerSettings.playbackParameters.handleAudioFocus,
    ).build()

/**
 * On a TV, video may exceed the viewport or capability constraints when nothing else fits, and the
 * viewport is taken as the physical display with a fixed orientation. On other devices the
 * orientation is treated as changeable. Preferred text and audio languages and the video role flag
 * come from the accessibility settings.
 */
fun createTrackSelector(
    context: Context,
    formatFilterService: FormatFilterService,
    playerSettings: PlayerManagerSettings,
): TrackSelector = CustomTrackSelector(
    context = context,
    parameters = DefaultTrackSelector.Parameters.Builder(context)
        .setPreferredTextLanguage(playerSettings.accessibilityParameters.preferredText.languageCode)
        .setPreferredAudioLanguage(playerSettings.accessibilityParameters.preferredAudio.languageCode)
        .setPreferredVideoRoleFlags(playerSettings.accessibilityParameters.preferredVideo.roleFlag)
        .setExceedVideoConstraintsIfNecessary(Util.isTv(context))
        .setViewportSizeToPhysicalDisplaySize(context, !Util.isTv(context))
        .setTunnelingEnabled(playerSettings.playbackParameters.useTunneling)
        .build(),
    formatFilterService = formatFilterService,
)

/**
 * The mime-type supplier is handed over unevaluated, so the resolver can read the current item's
 * type at load time rather than at creation. MediaVariantNotPresentPolicy decides how load errors
 * are retried for every source this factory builds.
 */
fun createMediaSourceFactory(
    videoReferenceService: VideoReferenceService,
    client: ApiClient,
    currentPlayingItemMimeType: () -> MediaMimeType,
): DefaultMediaSourceFactory =
    DefaultMediaSourceFactory(
        DynamicUriResolver.Factory(
            videoReferenceService,
            OkHttpDataSource.Factory(client.okHttpClient),
            currentPlayingItemMimeType,
        ),
    ).setLoadErrorHandlingPolicy(MediaVariantNotPresentPolicy())

/**
 * The environment defaults to production, so callers usually only supply the user agent.
 */
fun createApiClient(
    apiEnvironment: ApiEnvironment = ApiEnvironment.production,
    videoApiUserAgent: String,
): ApiClient {
    // header() replaces any existing User-Agent, so every request sent through this client carries
    // videoApiUserAgent.
    val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { interceptor ->
            interceptor.proceed(
                request = interceptor.request().newBuilder()
                    .header(
                        name = "User-Agent",
                        value = videoApiUserAgent,
                    )
                    .build(),
            )
        }
        .build()
    // Owns the configured OkHttpClient; createMediaSourceFactory reuses it through
    // client.okHttpClient.
    return ApiClient(okHttpClient, apiEnvironment)
}

/** Equality of [MediaTrack] and [Video] */
fun MediaTrack.mediaEqualsVideo(video: Video?): Boolean =
    svtId == video?.svtId &&
        mmsStatistics?.assetId == video?.mmsStatistics?.assetId &&
        durationSeconds == video?.contentDuration &&
        title == video?.programTitle &&
        subtitle == video?.episodeTitle &&
        manifestUrl == video?.manifestUrl &&
        isMediaLive() == video?.live

/** Returns a copy of the queue where the items with [svtId] are updated from [video] */
fun Active.updateQueueItem(
    svtId: String,
    video: Video?,
): List<MediaTrack> {
    // Works on a copy, so the receiver's queue is left unchanged.
    val updatedQueue = queue.toMutableList()
    // Assigning by index keeps the size unchanged, so the iteration can replace elements as it
    // goes.
    updatedQueue.forEachIndexed { index: Int, item ->
        if (item.svtId == svtId) {
            // Every item with a matching svtId is replaced, so duplicates in the queue are all
            // updated.
            updatedQueue[index] = updateMediaFromVideo(item, video)
        }
    }
    return updatedQueue
}

/**
 * With a null video, title, subtitle, manifest URL and thumbnail keep their old values. Duration
 * and statistics become null, and isLive or simulcast become false.
 */
private fun updateMediaFromVideo(
    media: MediaTrack,
    metadataVideo: Video?,
): MediaTrack {
    // Only OnDemand and Channel are rebuilt; any other MediaTrack subtype is returned as is.
    when (media) {
        is OnDemand ->
            return media.copy(
                title = metadataVideo?.programTitle ?: media.title,
                subtitle = metadataVideo?.episodeTitle ?: media.subtitle,
                durationSeconds = metadataVideo?.contentDuration,
                mmsStatistics = metadataVideo?.toMmsStatistics(),
                manifestUrl = metadataVideo?.manifestUrl ?: media.manifestUrl,
                thumbnail = metadataVideo?.thumbnailMap ?: media.thumbnail,
                isLive = metadataVideo?.live ?: false,
            )
        is Channel ->
            return media.copy(
                title = metadataVideo?.programTitle ?: media.title,
                subtitle = metadataVideo?.episodeTitle ?: media.subtitle,
                durationSeconds = metadataVideo?.contentDuration,
                mmsStatistics = metadataVideo?.toMmsStatistics(),
                manifestUrl = metadataVideo?.manifestUrl ?: media.manifestUrl,
                simulcast = metadataVideo?.simulcast ?: false,
            )
        else -> return media
    }
}

/** Returns [state] with [queue] and the playback state updated from [video] */
fun Active.updatePlayingState(
    video: Video?,
    queue: List<MediaTrack>,
): Active = copy(
    playback =
        when {
            // Checked first, so a live video that has not yet started yields NotStarted even when
            // the state is also not started. A null video compares false here.
            video?.isNotStartedLive() == true -> Playback.NotStarted(video.liveStartTimeUtcMs())
            // Any other video moves a not-started state to Playing; otherwise the current playback
            // is kept.
            isNotStarted -> Playback.Playing
            else -> playback
        },
    queue = queue,
)

/**
 * Unless the list is already shorter than [playlistLimit], drops the items before [currentIndex]
 * and caps the list to [playlistLimit] items.
 */
internal fun cutDownQueueForCast(
    currentIndex: Int,
    tracks: List<MediaTrack>,
    playlistLimit: Int = 10,
): List<MediaTrack> {
    // Example with the default limit of 10: 9 tracks are returned whole, even when currentIndex is
    // past 0.
    return if (tracks.size < playlistLimit) {
        tracks
    } else {
        // Example: 12 tracks with currentIndex 3 give items 3 through 11, which is 9 items, so
        // take(10) changes nothing. currentIndex must lie within 0..tracks.size.
        tracks.subList(currentIndex, tracks.size).take(playlistLimit)
    }
}
