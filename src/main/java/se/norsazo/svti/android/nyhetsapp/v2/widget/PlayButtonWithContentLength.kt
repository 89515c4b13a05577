/*
 * Shows a play control with a duration label that stays hidden until a duration is set. The
 * label's spoken description pairs a play prompt with the same duration text.
 */
package se.norsazo.svti.android.nyhetsapp.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import se.norsazo.svti.android.nyhetsapp.R

import unnamed.getVideoLengthInText

class PlayButtonWithContentLength @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    lateinit var duration: TextView

    init {
        View.inflate(context, R.layout.compound_play_with_duration, this)
        duration = findViewById(R.id.video_total_time)
        duration.visibility = View.GONE
    }

    fun setDuration(value: Int?) {
        // A null length becomes 0, so this overload always makes the label visible, with text from
        // getVideoLengthInText.
        val duration = value ?: 0
        this.duration.text = duration.getVideoLengthInText()
        this.duration.visibility = View.VISIBLE
        this.duration.contentDescription = "Spela video, ${duration.getVideoLengthInText()}"
    }

    fun setDuration(value: String?) {
        // Null, empty or whitespace-only text hides the label and clears its description instead
        // of showing it.
        if (value.isNullOrBlank()) {
            this.duration.visibility = View.GONE
            this.duration.contentDescription = null
        } else {
            this.duration.text = value
            this.duration.visibility = View.VISIBLE
            this.duration.contentDescription = "Spela video, $value"
        }
    }
}
