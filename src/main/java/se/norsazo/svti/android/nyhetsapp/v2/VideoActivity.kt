/*
 * Hosts full-screen video playback. One player is built lazily from analytics and cast settings,
 * attached in onCreate and then driven by the Compose screen, the picture-in-picture window and
 * broadcasts. The player's event flow feeds kilkayaVideoTracker, which is ended and replaced
 * whenever onNewIntent brings a different video, and ended again when the activity is destroyed.
 * Each player state emission and each handled broadcast rebuild the picture-in-picture parameters,
 * so the window's actions and aspect ratio follow playback. The receiver for those broadcasts is
 * registered in onStart and removed in onStop, so it stays live while the activity is only paused,
 * as it is in picture-in-picture.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Bundle
import android.util.Rational
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.nielsen.app.sdk.AppSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.datacollector.Tracker
import se.norsazo.player.PlayerManager
import se.norsazo.player.cast.CastPlayerManager
import se.norsazo.player.common.MediaPlayer
import se.norsazo.player.common.model.tracks.MediaTrack
import se.norsazo.player.settings.AnalyticsSettings
import se.norsazo.player.settings.CastSettings
import se.norsazo.player.settings.DittoEnvironment
import se.norsazo.player.settings.PlaybackParameterSettings
import se.norsazo.player.settings.PlayerManagerSettings
import se.norsazo.player.ui.screen.LandscapePortraitToggleButton
import se.norsazo.player.ui.screen.PlayerController
import se.norsazo.player.ui.viewmodel.VideoControllerConfig
import se.norsazo.player.ui.viewmodel.VideoControllerViewModel
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.toImageUrl
import unnamed.enterImmersiveMode
import unnamed.getAnalytics
import unnamed.getKilkayaTracker
import unnamed.isSportApp
import unnamed.VideoScreen
import viewmodels.MediaModule
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class VideoActivity : FragmentActivity(), DIAware {

    /**
     * The injected fields below are looked up from this container when they are first read.
     */
    override val di: DI by closestDI()

    private val colorService: IColorService by instance()
    private val preferenceManager: IPreferenceManager by instance()
    private val tracker: Tracker by instance()
    private val nielsenTracker: AppSdk by instance()

    internal val playerControllerViewModel: VideoControllerViewModel by viewModels()
    /**
     * Built on first read, which is the attach call in onCreate. allowTracking is read once at
     * that point, so changing the preference later does not alter this player's analytics. With
     * tracking off, both videoTracker and source are null.
     */
    val player: PlayerManager by lazy {
        val settings = PlayerManagerSettings.Builder()
            .setPlaybackParameters(
                PlaybackParameterSettings(
                    useDitto = true,
                    dittoEnvironment = DittoEnvironment.production,
                    userAgent = if (isSportApp()) "Svt-Sport-Android-App" else "Svt-News-Android-App"
                )
            )
            .setCastSettings(
                CastSettings(
                    castQueuePlaylistAlias = if (isSportApp()) "svtse-sport" else "svtse-nyheter"
                )
            )
            .setAnalyticsSettings(
                AnalyticsSettings(
                    tracker = tracker,
                    videoTracker = nielsenTracker.takeIf { preferenceManager.allowTracking },
                    source = if (preferenceManager.allowTracking) "svtapp" else null
                )
            )
            .build()
        CastPlayerManager(settings)
    }

    /**
     * Replaced for each new video in onNewIntent. The event collector reads this property on every
     * event, so after a swap the events go to the new tracker.
     */
    internal lateinit var kilkayaVideoTracker: KilkayaVideoTracker

    /**
     * Held only so that onDestroy can cancel the attach.
     */
    private var attachPlayerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enterImmersiveMode()
        playerControllerViewModel.setControllerConfiguration(
            VideoControllerConfig(
                autoHideTimeoutMs = TimeUnit.SECONDS.toMillis(2L)
            )
        )
        // The cast is unchecked. A missing extra, or one that is not a HashMap, gives null here
        // and so an empty statistics map.
        @Suppress("UNCHECKED_CAST")
        val statistics = intent.getSerializableExtra(KILKAYA_STATISTICS) as? HashMap<String, String>
        kilkayaVideoTracker = KilkayaVideoTracker(statistics ?: emptyMap(), getKilkayaTracker())

        // Main.immediate runs attach at once on this (the main) thread until its first
        // suspension, and resumes its jobs there, the thread media3 takes its calls on. Attaching
        // therefore starts before the content below is set. The job is cancelled in onDestroy.
        attachPlayerJob = lifecycleScope.launch(Dispatchers.Main.immediate) {
            player.attach(activity = this@VideoActivity)
        }
        // Runs for the activity's lifetime. Each event goes to whichever tracker is current,
        // together with the player.
        lifecycleScope.launch {
            player.eventState.collect { event ->
                kilkayaVideoTracker.onEvent(event, player)
            }
        }
        lifecycleScope.launch { collectCastingState() }

        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                // When the activity is destroyed, the tracker that is current at that moment is
                // ended.
                override fun onDestroy(owner: LifecycleOwner) {
                    kilkayaVideoTracker.onEnd(player)
                }
            }
        )
        setContent {
            // Both effects are keyed on Unit. Each starts once when the content enters composition
            // and is cancelled when it leaves.
            LaunchedEffect(Unit) {
                playRequestedVideo()
            }
            LaunchedEffect(Unit) {
                // Every playerState emission rebuilds the picture-in-picture parameters. This
                // keeps the toggle action's icon and the aspect ratio in step with playback.
                player.playerState.collect {
                    updatePictureInPictureParams()
                }
            }
            // Both colours come from colorService by key, and the surface colour is taken in dark
            // mode.
            MaterialTheme(
                colors = darkColors(
                    primary = colorService.getComposeColor("primaryColor"),
                    surface = colorService.getComposeColor("boxBackground", mode = "dark")
                )
            ) {
                VideoScreen(player = player) {
                    PlayerController(
                        player = player,
                        viewModel = playerControllerViewModel,
                        topBar = { BackControl(activity = this@VideoActivity) },
                    )
                }
                // This box is declared after VideoScreen, so it and its buttons are drawn over the
                // video and its controller.
                Box(modifier = Modifier.fillMaxSize()) {
                    ButtonRow(player = player)
                    Row(modifier = Modifier.align(Alignment.BottomEnd)) {
                        PIPButton(onPictureInPicture = { enterPictureInPicture() })
                        CastButton()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing VIDEO_ID extra becomes an empty string, which is then compared with the
        // current media's svtId.
        val videoId = intent?.getStringExtra(VIDEO_ID) ?: ""
        val currentlyPlaying = player.playerState.value.currentMedia?.svtId
        // If the same video is already loaded, playback and the tracker are left untouched.
        if (currentlyPlaying == videoId) {
            return
        }
        // The old tracker is ended before it is replaced and before stop runs, so its onEnd still
        // sees the player holding the previous video.
        kilkayaVideoTracker.onEnd(player)
        @Suppress("UNCHECKED_CAST")
        val statistics = intent?.getSerializableExtra(KILKAYA_STATISTICS) as? HashMap<String, String>
        kilkayaVideoTracker = KilkayaVideoTracker(statistics ?: emptyMap(), getKilkayaTracker())
        // Playback is stopped first, then a one-item list starts at index 0. The thumbnail is a
        // 1:1 image 200 wide built from the VIDEO_IMAGE template, or empty when no template was
        // passed.
        player.stop()
        player.play(
            index = 0,
            mediaTracks = listOf(
                MediaTrack.OnDemand(
                    id = videoId,
                    thumbnailSmallUrl = intent?.getStringExtra(VIDEO_IMAGE)
                        ?.toImageUrl(aspectRatio = "1:1", width = 200) ?: ""
                )
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // Accepts the three broadcasts that the picture-in-picture actions send.
        val filter = IntentFilter()
        filter.addAction(ACTION_TOGGLE)
        filter.addAction(ACTION_BACKWARD)
        filter.addAction(ACTION_FORWARD)
        ContextCompat.registerReceiver(
            this,
            broadcastReceiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()
        // Pausing here rather than in onPause lets video keep running in picture-in-picture, where
        // the activity is paused but still started. Closing that window stops the activity, and
        // the video pauses with it.
        player.pause()
        unregisterReceiver(broadcastReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        attachPlayerJob?.cancel()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // When the picture-in-picture window is dismissed rather than expanded, the activity has
        // already been stopped and sits in CREATED, so it is finished. Expanding it brings it back
        // to a started state, and it stays open.
        if (!isInPictureInPictureMode && lifecycle.currentState == Lifecycle.State.CREATED) {
            finish()
        }
    }

    /**
     * Maps each picture-in-picture action to a seek or a play/pause toggle. Unknown actions change
     * nothing except the parameter refresh.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_BACKWARD -> player.seekBack()
                ACTION_FORWARD -> player.seekForward()
                ACTION_TOGGLE -> {
                    if (player.playerState.value.isPlaying) {
                        player.pause()
                    } else {
                        player.resume()
                    }
                }
            }
            // The parameters are rebuilt after every action, so the toggle icon follows whatever
            // isPlaying playerState reports now.
            updatePictureInPictureParams()
        }
    }

    @Composable
    fun ButtonRow(player: MediaPlayer) {
        val playerState = player.playerState.collectAsState().value
        val settingsState = player.settingsState.collectAsState().value
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Toggles subtitles based on settingsState at the last composition, and shows the
            // matching on or off icon.
            IconButton(
                onClick = {
                    if (settingsState.isTextEnabled) {
                        player.disableSubtitle()
                    } else {
                        // Enabling picks the first available track. If no track is available, the
                        // click does nothing.
                        player.settings.subtitle.availableTracks.firstOrNull()?.let {
                            player.enableSubtitle(it.trackIndex)
                        }
                    }
                },
                content = {
                    val resource = if (settingsState.isTextEnabled) {
                        R.drawable.ic_text_subtitle_on
                    } else {
                        R.drawable.ic_text_subtitle_off
                    }
                    Image(painter = painterResource(id = resource), contentDescription = null)
                }
            )

            // The orientation toggle is hidden while casting.
            if (!playerState.isCasting) {
                LandscapePortraitToggleButton()
            }
        }
    }

    @OptIn(ExperimentalAnimationGraphicsApi::class)
    @Composable
    fun PIPButton(onPictureInPicture: () -> Unit) {
        // The click is wrapped by PipClick around the given callback. The icon is an animated
        // vector drawn at 110% scale.
        IconButton(
            onClick = PipClick(onPictureInPicture),
            content = {
                val animatedVectorIcon = AnimatedImageVector.animatedVectorResource(
                    id = R.drawable.ic_player_pip
                )
                var atEnd by remember { mutableStateOf(true) }
                Image(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = 1.1f
                            scaleY = 1.1f
                        },
                    painter = rememberAnimatedVectorPainter(
                        animatedImageVector = animatedVectorIcon,
                        atEnd
                    ),
                    contentDescription = null
                )
                // Flipped once when the button is shown, so the icon animates once; flipped in the
                // composition itself it would recompose on every frame.
                LaunchedEffect(Unit) { atEnd = !atEnd }
            }
        )
    }

    @Composable
    fun CastButton() {
        // A 48 dp square. The empty Box comes after the AndroidView, so it is drawn over the cast
        // button in the same bounds.
        Box(modifier = Modifier.size(48.dp)) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = CastButtonCreator
            )
            Box(modifier = Modifier.fillMaxSize())
        }
    }

    /**
     * Uses the same parameter builder as the periodic updates, then reports the entry to
     * analytics.
     */
    internal fun enterPictureInPicture() {
        enterPictureInPictureMode(pictureInPictureParams())
        getAnalytics().enterPIP()
    }

    private fun updatePictureInPictureParams() {
        setPictureInPictureParams(pictureInPictureParams())
    }

    private fun pictureInPictureParams(): PictureInPictureParams {
        // This value is 1 or 0. It picks the toggle's icon and labels and also serves as the
        // request code for all three PendingIntents. Those intents still differ by action, but
        // each one's request code changes with the play state.
        val isPlaying = if (player.playerState.value.isPlaying) 1 else 0
        val params = PictureInPictureParams.Builder().setActions(
            listOf(
                RemoteAction(
                    Icon.createWithResource(this, R.drawable.ic_seek_backward_15),
                    "Spola tillbaka",
                    "Spola tillbaka",
                    PendingIntent.getBroadcast(this, isPlaying, Intent(ACTION_BACKWARD), PendingIntent.FLAG_IMMUTABLE)
                ),
                RemoteAction(
                    Icon.createWithResource(
                        this,
                        if (isPlaying == 1) R.drawable.ic_player_pause_deprecated else R.drawable.ic_player_play_deprecated
                    ),
                    if (isPlaying == 1) "Pausa" else "Spela",
                    if (isPlaying == 0) "Spela" else "Pausa",
                    PendingIntent.getBroadcast(this, isPlaying, Intent(ACTION_TOGGLE), PendingIntent.FLAG_IMMUTABLE)
                ),
                RemoteAction(
                    Icon.createWithResource(this, R.drawable.ic_seek_forward_15),
                    "Spola fram",
                    "Spola fram",
                    PendingIntent.getBroadcast(this, isPlaying, Intent(ACTION_FORWARD), PendingIntent.FLAG_IMMUTABLE)
                )
            )
        )
        val aspectRatio = player.playerState.value.videoDimension.aspectRatio()
        // Picture-in-picture accepts only ratios between 1:2.39 and 2.39:1, and 0.41841 is 1/2.39.
        // Outside that range no ratio is set, and the builder's default applies.
        if (aspectRatio.toDouble() in 0.41841..2.39) {
            // Keeps two decimals, rounding toward 1 so the ratio stays in range. For 16:9,
            // 1.7777 × 100 gives 177, so the ratio becomes 177/100.
            val hundredths = if (aspectRatio < 1) ceil(aspectRatio * 100).toInt() else (aspectRatio * 100).toInt()
            params.setAspectRatio(Rational(hundredths, 100))
        }

        return params.build()
    }

    companion object {
        private const val VIDEO_ID = "VIDEO_ID"
        private const val VIDEO_IMAGE = "VIDEO_IMAGE"
        private const val KILKAYA_STATISTICS = "KILKAYA_STATISTICS"
        /**
         * Builds the intent whose extras onCreate and onNewIntent read back.
         */
        fun open(
            context: Context,
            mediaModule: MediaModule,
            kilkayaStatistics: Map<String, String>?
        ) {
            val intent = Intent(context, VideoActivity::class.java)
            // svtId may be null, and then the extra holds null. onNewIntent treats that as an
            // empty id.
            intent.putExtra(VIDEO_ID, mediaModule.video?.svtId)
            intent.putExtra(VIDEO_IMAGE, mediaModule.image.urlTemplate)
            // Android expects Serializable as extra if we want to pass a non-primitive
            intent.putExtra(KILKAYA_STATISTICS, HashMap(kilkayaStatistics ?: emptyMap()) as Serializable)
            context.startActivity(intent)
        }

        /**
         * Shared by the PendingIntents in pictureInPictureParams and the filter in onStart. These
         * intents name only an action, so the receiver matches them by action alone.
         */
        const val ACTION_TOGGLE = "PLAYER_TOGGLE"
        const val ACTION_BACKWARD = "PLAYER_BACKWARD"
        const val ACTION_FORWARD = "PLAYER_FORWARD"
    }
}
