/*
 * Shows one of three states in a single clickable frame: a play icon, a pause icon or a loading
 * spinner. show() switches visibility between the spinner and the icon container. When moving
 * straight between play and pause, it starts an animated drawable instead of setting a static
 * icon. The current state is kept in shows, which both the click handler and the next show() call
 * read.
 */
package se.norsazo.svti.android.nyhetsapp.v2.videoplaylist

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import se.norsazo.svti.android.nyhetsapp.R

class PlayPauseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        const val SHOW_PLAY = 0
        const val SHOW_PAUSE = 1
        const val SHOW_SPINNER = 2
        private const val ANIMATE_BUTTON = true
    }

    private lateinit var spinner: ProgressBar
    private lateinit var playPauseButton: ImageView
    private lateinit var playPauseButtonContainer: View

    /**
     * Starts as the spinner. A value other than the three constants leaves the views unchanged but
     * is still stored here.
     */
    private var shows: Int = SHOW_SPINNER

    private var listener: ((Int) -> Unit)? = null

    init {
        View.inflate(context, R.layout.compound_play_pause_spinner, this)
        spinner = findViewById(R.id.playPauseBuffering)
        playPauseButton = findViewById(R.id.playPauseButton)
        playPauseButtonContainer = findViewById(R.id.playPauseButtonContainer)
        show(shows)
        // Passes the state currently shown, not the state the click should lead to. Nothing
        // happens until setClickListener has been called.
        setOnClickListener { listener?.invoke(shows) }
        spinner.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, R.color.mainColor), PorterDuff.Mode.SRC_IN)
    }

    fun show(value: Int) {
        when (value) {
            SHOW_PLAY -> {
                spinner.visibility = View.GONE
                playPauseButtonContainer.visibility = View.VISIBLE
                // Animates only when coming from pause. Coming from the spinner, or showing play
                // again, sets the static icon.
                if (shows == SHOW_PAUSE && ANIMATE_BUTTON) {
                    playPauseButton.setImageResource(R.drawable.pause_to_play_animation)
                    if(playPauseButton.drawable is Animatable) {
                        (playPauseButton.drawable as Animatable).start()
                    }
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_player_play_deprecated)
                }
                contentDescription = resources.getString(R.string.cd_player_txt_pause)
            }
            SHOW_PAUSE -> {
                spinner.visibility = View.GONE
                playPauseButtonContainer.visibility = View.VISIBLE
                if (shows == SHOW_PLAY && ANIMATE_BUTTON) {
                    playPauseButton.setImageResource(R.drawable.play_to_pause_animation)
                    if(playPauseButton.drawable is Animatable) {
                        (playPauseButton.drawable as Animatable).start()
                    }
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_player_pause_deprecated)
                }
                contentDescription = resources.getString(R.string.cd_player_txt_play)
            }
            SHOW_SPINNER -> {
                spinner.visibility = View.VISIBLE
                playPauseButtonContainer.visibility = View.GONE
                contentDescription = "Laddar"
            }
        }
        // Updated after the branches, because they compare against the state being left.
        shows = value
    }

    fun setClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }
}
