package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ScoreboxBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.utils.loadForImageView

import viewmodels.Participant
import viewmodels.ScoreBox

/**
 * A match result: the home (left) participant, the score and the away (right) participant, each
 * participant with its name and, when it has one, its image.
 */
class ScoreBoxItem(
    private val scoreBox: ScoreBox,
    val colorService: IColorService
) : BindableItem<ScoreboxBinding>() {

    override fun initializeViewBinding(view: View): ScoreboxBinding = ScoreboxBinding.bind(view)

    override fun bind(viewBinding: ScoreboxBinding, position: Int) {
        viewBinding.score.setParagraph(scoreBox.score)
        viewBinding.homeTeamName.setParagraph(scoreBox.leftParticipant.name)
        viewBinding.awayTeamName.setParagraph(scoreBox.rightParticipant.name)
        bindIcon(scoreBox.leftParticipant, viewBinding.homeTeamIconContainer, viewBinding.homeTeamIcon)
        bindIcon(scoreBox.rightParticipant, viewBinding.awayTeamIconContainer, viewBinding.awayTeamIcon)

        viewBinding.scoreBoxContainer.setBackgroundColor(
            scoreBox.backgroundColor?.let { colorService.getColor(it) } ?: Color.TRANSPARENT
        )
    }

    /**
     * A participant without an image hides its icon; the old image is cleared first, so a recycled
     * row never shows an earlier participant's.
     */
    private fun bindIcon(participant: Participant, container: View, icon: ImageView) {
        icon.setImageDrawable(null)
        val url = participant.imageUrl
        if (url.isNullOrBlank()) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
            icon.context.loadForImageView(colorService, icon, url, "1:1")
        }
    }

    override fun getLayout(): Int = R.layout.scorebox
}
