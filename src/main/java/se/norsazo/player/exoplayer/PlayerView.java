/*
 * Binds at most one ExoVideoPlayer to a full-size SurfaceView and drives a centred spinner from
 * that player's events. setPlayer does the binding: it detaches the old player's listener and
 * surface, then attaches the new ones. onDestroy releases the player by calling setPlayer(null).
 * handle maps each event type to showing or hiding the spinner.
 */
package se.norsazo.player.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import se.norsazo.player.R;
import se.norsazo.player.event.VideoPlayerEvent;
import se.norsazo.player.event.VideoPlayerEventListener;

/**
 * Shows the picture of the ExoVideoPlayer set on it, and a buffering spinner while the player
 * loads or buffers. One player can move between views: setting it on one view should follow
 * setting null on the view it leaves. As a lifecycle observer it lets go of its player when its
 * owner is destroyed.
 */
public class PlayerView extends FrameLayout implements VideoPlayerEventListener, DefaultLifecycleObserver {

    /**
     * Added first, so FrameLayout draws it below the spinner.
     */
    private final SurfaceView surfaceView;
    private final ProgressBar bufferingSpinner;
    /**
     * Null when no player is bound; changed only by setPlayer.
     */
    private ExoVideoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bufferingSpinner = new ProgressBar(context);
        bufferingSpinner.setId(R.id.svp_player_progress_buffering);
        bufferingSpinner.setIndeterminate(true);
        // Hidden until a LOADING or BUFFERING event arrives.
        bufferingSpinner.setVisibility(GONE);
        addView(bufferingSpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ExoVideoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(ExoVideoPlayer player) {
        // Setting the same player again, or null twice, returns early, so the listener is not
        // added twice.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            // The old player's listener is removed first, so its later events no longer change
            // this view's spinner.
            this.player.removeListener(this);
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        if (player != null) {
            // The spinner is left as it was; it changes on the new player's next event.
            player.setVideoSurfaceView(surfaceView);
            player.addListener(this);
        } else {
            // With no player, no event will hide the spinner, so it is hidden here.
            showBufferingSpinner(false);
        }
    }

    public void showBufferingSpinner(boolean show) {
        bufferingSpinner.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void handle(VideoPlayerEvent event) {
        switch (event.getType()) {
            case VideoPlayerEvent.Type.LOADING:
            case VideoPlayerEvent.Type.BUFFERING:
                showBufferingSpinner(true);
                break;
            case VideoPlayerEvent.Type.PLAYING:
            case VideoPlayerEvent.Type.PAUSED:
            case VideoPlayerEvent.Type.ENDED:
            case VideoPlayerEvent.Type.STOPPED:
            case VideoPlayerEvent.Type.ERROR:
                showBufferingSpinner(false);
                break;
            // Other event types leave the spinner as it is.
            default:
                break;
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        setPlayer(null);
    }
}
