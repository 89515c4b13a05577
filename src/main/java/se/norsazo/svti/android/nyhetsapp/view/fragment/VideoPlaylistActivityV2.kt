/*
 * Shows a swipeable, full-screen playlist of videos that arrives as JSON in the launching intent,
 * with one player per page, and reports playback to Kilkaya and Helix. onCreate builds a
 * HorizontalPager. Each VideoPage creates a PlayerManager on first use and caches it in players by
 * page index. A snapshotFlow over the current page calls startVideo, which pauses and rewinds the
 * previous page's player and resumes the new one. currentPageIndex and eventCollector are the
 * shared state: the collector for the started page turns player events into statistics and is
 * finished on every page change. open() packs the extras that the lazy properties read back.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Tracker
import se.norsazo.datacollector.VideoPlayback
import se.norsazo.player.PlayerManager
import se.norsazo.player.common.model.analytics.Event
import se.norsazo.player.common.model.state.PlayerState
import se.norsazo.player.common.model.state.ProgressState
import se.norsazo.player.common.model.state.SettingsState
import se.norsazo.player.settings.DittoEnvironment
import se.norsazo.player.settings.PlaybackParameterSettings
import se.norsazo.player.settings.PlayerManagerSettings
import se.norsazo.player.ui.screen.ProgressView
import se.norsazo.player.ui.viewmodel.VideoControllerViewModel
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.statistics.KilkayaTracker
import se.norsazo.svti.android.nyhetsapp.util.TimeUtil
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.requestAudioFocus
import unnamed.isSportApp
import viewmodels.VideoPlaylist

/**
 * Implements DIAware so that the services and trackers below are resolved through the closest DI
 * container instead of being built here.
 */
class VideoPlaylistActivityV2 : AppCompatActivity(), DIAware {
    override val di: DI by closestDI()
    private val colorService: IColorService by instance()
    private val kilkayaTracker: KilkayaTracker by instance()
    private val helixTracker: Tracker by instance()

    /**
     * Decoded once, on first access, from the playlist JSON extra. A missing extra gives an empty
     * list and so a pager with zero pages, while a malformed string makes decodeFromString throw.
     */
    internal val videoList by lazy {
        intent?.getStringExtra(EXTRA_PLAYLIST_CONTENT)?.let { playlistString ->
            Json.decodeFromString<VideoPlaylist>(playlistString)
        }?.videos ?: emptyList()
    }

    /**
     * Page shown first, falling back to 0 when the extra or the intent is absent.
     */
    private val initialPageIndex by lazy {
        intent?.extras?.getInt(EXTRA_VIDEO_INDEX, 0) ?: 0
    }

    /**
     * Read back as a HashMap because open() stores the map as one. A missing extra or any other
     * type gives an empty map, and this map is the bundle for every Kilkaya call.
     */
    private val kilkayaStatistics: Map<String, String> by lazy {
        val kilkayaMap = intent?.extras?.getSerializable(EXTRA_VIDEO_KILKAYA) as? HashMap<String, String>
        kilkayaMap ?: emptyMap()
    }

    internal val playerControllerViewModel by viewModels<VideoControllerViewModel>()
    /**
     * Maps each page index to its player. VideoPage fills it on a page's first composition and
     * nothing here removes entries, so a revisited page reuses its player.
     */
    private val players = mutableMapOf<Int, PlayerManager>()

    /**
     * Collector for the page last started. startVideo finishes it before replacing it.
     */
    internal var eventCollector: EventCollector? = null


    @OptIn(ExperimentalFoundationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // pageCount reads videoList, so the pager has exactly one page per decoded video.
            val pagerState = rememberPagerState(
                initialPage = initialPageIndex,
                initialPageOffsetFraction = 0.0f,
                pageCount = { videoList.size },
            )

            // One neighbour on each side is composed ahead of time, so adjacent pages already have
            // players in the map when a swipe reaches them.
            HorizontalPager(
                state = pagerState,
                beyondViewportPageCount = 1,
            ) { page ->
                VideoPage(page = page, pagerState)
            }

            // Keyed on pagerState so the collection starts once. snapshotFlow also emits the
            // initial page, and the guard skips pages already started. For example, opening at
            // page 2 emits 2 while currentPageIndex is null; if player 2 does not exist yet,
            // startVideo does nothing and VideoPage's own effect starts it later.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }
                    .collect { page ->
                        if (page != currentPageIndex) {
                            startVideo(page)
                        }
                    }
            }
            // Emitted after the pager so the progress bars draw over the video pages.
            TopBarProgress(pagerState)
        }
    }

    @Composable
    internal fun VideoPage(page: Int, pagerState: PagerState) {
        // getOrPut builds the player only the first time this page is composed; later compositions
        // get the cached one.
        val player = players.getOrPut(page) {
            PlayerManager(
                PlayerManagerSettings
                    .Builder()
                    .setPlaybackParameters(
                        PlaybackParameterSettings(
                            // silent when muted, otherwise full volume
                            volume = 0f.takeIf { isPlaybackMuted } ?: SettingsState.DEFAULT_MAX_VOLUME,
                            useDitto = true,
                            dittoEnvironment = DittoEnvironment.production,
                            useTunneling = false,
                            userAgent = if (isSportApp()) "Svt-Sport-Android-App" else "Svt-News-Android-App"
                        )
                    ).build()
            ).also { player ->
                lifecycleScope.launch {
                    // Launched in lifecycleScope rather than a composition effect, so state
                    // collection for this player keeps running after the page leaves composition
                    // and stops only with the activity.
                    collectPlayerState(player, this@VideoPlaylistActivityV2, page, pagerState)
                }
            }
        }

        // Each LaunchedEffect(Unit) runs once each time the page enters composition and is
        // cancelled when it leaves. The three calls sit in separate coroutines so that one that
        // suspends does not hold up the others.
        LaunchedEffect(Unit) {
            attachPlayer(player, this@VideoPlaylistActivityV2)
        }
        LaunchedEffect(Unit) {
            playVideoPage(player, this@VideoPlaylistActivityV2, page, pagerState)
        }

        LaunchedEffect(Unit) {
            collectVideoEvents(player, this@VideoPlaylistActivityV2)
        }

        LaunchedEffect(Unit) {
            // Starts the page when it is current, settled and not started yet by the pager's flow.
            // This covers a startVideo call that ran before this player existed and so did nothing.
            if (page == pagerState.currentPage && pagerState.settledPage == pagerState.currentPage && page != currentPageIndex) {
                startVideo(page)
            }
        }
        // A dark Material theme wraps the page content so that default component colours suit the
        // video background.
        Box(modifier = Modifier.fillMaxSize()) {
            MaterialTheme(
                colors = darkColors()
            ) {
                videoPageContent(player, this@VideoPlaylistActivityV2, page)
            }
        }
    }

    /**
     * Stays null until a start succeeds, because it is set only after players[page] is found. A
     * failed attempt therefore leaves later calls free to retry the same page.
     */
    private var currentPageIndex: Int? = null

    internal fun startVideo(page: Int) {
        // The previous collector is finished before its player is paused and rewound, so its end
        // statistics carry the position reached. finish() returns early on repeat calls, so they
        // are sent only once.
        eventCollector?.finish()
        // pause the current video
        currentPageIndex?.let {
            // Pausing and rewinding the old page means that swiping back to it plays from the
            // beginning.
            players[it]?.pause()
            players[it]?.seekTo(0)
        }

        // start the new video
        players[page]?.apply {
            // Mute follows isPlaybackMuted on every start, so a player created earlier picks up
            // the current setting.
            setPlayerSettings(mute = isPlaybackMuted)
            // Audio focus is requested only when the video will actually play sound.
            if (!isPlaybackMuted) this@VideoPlaylistActivityV2.requestAudioFocus()
            // A fresh collector per start gives each viewing its own statistics; a null svtId
            // becomes an empty content id.
            eventCollector = EventCollector(this, videoList[page].svtId ?: "")
            resume()
            currentPageIndex = page
        }
    }

    /**
     * Divides progress by duration, e.g. 30000 ms of 120000 ms gives 0.25. A null duration divides
     * by 0f, and a NaN result, such as 0 over 0, becomes 0.
     */
    fun ProgressState.progressFraction(): Float =
        (progressMillis() / (durationMillis?.toFloat() ?: 0f)).takeIf { !it.isNaN() } ?: 0f

    /**
     * Scales the fraction to a percentage, e.g. 0.25 gives 25.
     */
    fun ProgressState.progressPercentage(): Float = progressFraction() * 100

    /**
     * Reports nothing when the player has no current media. Otherwise it sends loaded and then
     * started, with the start position truncated to whole seconds (12.9 s gives 12) and length 0
     * when the duration is unknown.
     */
    private fun onVideoStarted(player: PlayerManager) {
        val mediaTrack = player.playerState.value.currentMedia ?: return
        val isLive = player.playerState.value.isLive
        val startPosition = player.progressState.value.progressSeconds().toInt()

        kilkayaTracker.onVideoLoaded(
            bundle = kilkayaStatistics,
            title = mediaTrack.title,
            length = mediaTrack.durationSeconds?.toInt() ?: 0,
            svtId = mediaTrack.svtId,
            isLive
        )

        kilkayaTracker.onVideoStarted(
            bundle = kilkayaStatistics,
            startPosition,
            title = mediaTrack.title,
            length = mediaTrack.durationSeconds?.toInt() ?: 0,
            svtId = mediaTrack.svtId,
            isLive
        )
    }

    /**
     * Mirrors onVideoStarted for the end report: it returns early without media and sends the
     * truncated end position.
     */
    private fun onVideoEnded(player: PlayerManager) {
        val mediaTrack = player.playerState.value.currentMedia ?: return
        val endPosition = player.progressState.value.progressSeconds().toInt()
        val isLive = player.playerState.value.isLive
        kilkayaTracker.onVideoEnded(
            bundle = kilkayaStatistics,
            endPosition,
            title = mediaTrack.title,
            length = mediaTrack.durationSeconds?.toInt() ?: 0,
            svtId = mediaTrack.svtId,
            isLive
        )
    }

    /**
     * Inner class so that it can reach onVideoStarted, onVideoEnded and helixTracker on the
     * activity. One instance covers one start of one page, from startVideo until the next
     * finish().
     */
    inner class EventCollector(
        val player: PlayerManager,
        val contentId: String
    ) {
        /**
         * Keeps the start reports to the first IsPlaying, so resuming after a pause sends only
         * playing().
         */
        var isStarted: Boolean = false
        /**
         * Once set, onEvent drops every event and finish() becomes a no-op.
         */
        var isEnded: Boolean = false
        /**
         * Built on construction with the current time in milliseconds, as a string, together with
         * contentId.
         */
        var playback: VideoPlayback = VideoPlayback(
            helixTracker,
            System.currentTimeMillis().toString(),
            contentId
        )

        fun finish() {
            if (isEnded) {
                return
            }
            isEnded = true
            // The Kilkaya end report goes out first; paused and then ended follow, both at the
            // same current position.
            onVideoEnded(player)
            playback.paused(player.progressState.value.progressMillis())
            playback.ended(player.progressState.value.progressMillis())
        }

        fun onEvent(event: Event) {
            when {
                isEnded -> {
                    return
                }

                // The first IsPlaying sends Kilkaya loaded/started and calls playback.start().
                // Every IsPlaying, the first included, then reports playing at the event's
                // position.
                event is Event.IsPlaying -> {
                    if (!isStarted) {
                        this.isStarted = true
                        onVideoStarted(player)
                        playback.start()
                    }
                    playback.playing(event.eventTime.currentPlaybackPositionMs)
                }

                event is Event.IsPaused -> {
                    playback.paused(event.eventTime.currentPlaybackPositionMs)
                }

                // The remaining event types are matched with empty branches, so they are ignored.
                event is Event.TracksChanged -> {}
                event is Event.MetaDataUpdated -> {}
                event is Event.BufferingStarted -> {}
                event is Event.BufferingStopped -> {}
                event is Event.SeekStarted -> {}
                event is Event.SeekStopped -> {}
                event is Event.LoadError -> {}
                event is Event.MediaItemTransition -> {}
                event == Event.NoEvent -> {}
                event is Event.PlaybackEnded -> {}
                event is Event.PlaybackInitiated -> {}
                event is Event.PlayerError -> {}
                event is Event.QueueFinished -> {}
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun TopBarProgress(pagerState: PagerState) {
        // Progress fraction of the current page, updated by the collector below.
        var progress by remember { mutableStateOf(0f) }

        // Restarting on each page change cancels the previous collection and follows the new
        // page's player.
        LaunchedEffect(pagerState.currentPage) {
            players[pagerState.currentPage]?.progressState?.collect {
                progress = it.progressFraction()
            }
        }

        Box {
            Row(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Draws one bar per video, each taking an equal weight of the row.
                for (i in 0 until videoList.size) {
                    val progressAnimation = remember {
                        // derivedStateOf reads currentPage and progress, so the value updates
                        // without keys on remember. With 4 videos, current page 2 and progress
                        // 0.4, the bars show 1, 1, 0.4 and 0.
                        derivedStateOf {
                            when {
                                i < pagerState.currentPage -> 1f
                                i == pagerState.currentPage -> progress
                                else -> 0f
                            }
                        }
                    }

                    LinearProgressIndicator(
                        progress = progressAnimation.value,
                        modifier = Modifier
                            .padding(2.dp)
                            .weight(1f),
                        color = colorService.getComposeColor("primaryColor"),
                        trackColor = if (pagerState.currentPage != i) Color.DarkGray else Color.LightGray
                    )
                }
            }
        }
    }

    /**
     * Returns a composable lambda that the page content can place as its top bar.
     */
    @Composable
    internal fun topBar(player: PlayerManager, playerControllerViewModel: VideoControllerViewModel): @Composable () -> Unit = {
        TopBarContent(playerControllerViewModel, this@VideoPlaylistActivityV2, player)
    }

    /**
     * Returns a BoxScope lambda holding the title, play/pause control, progress bar and time left.
     * The gradient fades from transparent to 70% black, so the white text stays readable over the
     * video.
     */
    @Composable
    internal fun progressView(player: PlayerManager, page: Int): @Composable (BoxScope.() -> Unit) = {
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(16.dp),
                text = videoList[page].title ?: "",
                color = Color.White,
                style = TextStyle(
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.publik_bold))
                )
            )
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Chooses pause or resume from isPlaying at the moment of the click.
                IconButton(
                    modifier = Modifier.padding(start = 4.dp),
                    onClick = {
                        if (player.playerState.value.isPlaying) player.pause() else player.resume()
                    }
                ) {
                    Icon(
                        painter = painterResource(
                            if (player.playerState.value.isPlaying) R.drawable.ic_pause_filled
                            else R.drawable.ic_play_filled
                        ), contentDescription = ""
                    )
                }
                ProgressView(
                    modifier = Modifier
                        .height(24.dp)
                        .weight(1f),
                    color = colorService.getComposeColor("primaryColor"),
                    player = player
                )
                // collectAsState makes the time-left text recompose as playback progresses.
                val progressState = player.progressState.collectAsState().value

                progressState.apply {
                    // Subtracts progress from the duration in seconds, e.g. 90000 ms and 30.5 s
                    // give 59.5, which toLong truncates to 59 before formatting.
                    val seconds =
                        (this.durationMillis() / 1000f) - this.progressSeconds()
                    val timeLeftString = TimeUtil.secondsToTime(seconds.toLong())
                    Text(
                        modifier = Modifier.padding(end = 16.dp),
                        text = timeLeftString,
                        color = Color.White,
                        fontFamily = FontFamily(Font(R.font.publik_regular))
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Public, unlike the other two keys.
         */
        const val EXTRA_PLAYLIST_CONTENT = "playlist"
        private const val EXTRA_VIDEO_INDEX = "index"
        private const val EXTRA_VIDEO_KILKAYA = "kilkaya"

        /**
         * Starts the activity with the extras that the lazy properties read. The playlist is
         * encoded as JSON, and the statistics are copied into a HashMap so they can travel as a
         * serializable extra, with a null map stored as an empty one.
         */
        fun open(
            activity: Context,
            playlist: VideoPlaylist,
            index: Int,
            kilkayaStatistics: Map<String, String>?
        ) {
            Intent(activity, VideoPlaylistActivityV2::class.java).apply {
                putExtra(EXTRA_PLAYLIST_CONTENT, Json.encodeToString(VideoPlaylist.serializer(), playlist))
                putExtra(EXTRA_VIDEO_INDEX, index)

                putExtra(EXTRA_VIDEO_KILKAYA, HashMap(kilkayaStatistics ?: emptyMap()))
                activity.startActivity(this)
            }
        }
    }
}
