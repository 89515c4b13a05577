/*
 * Renders a sport action box as three paragraph views: the time in the middle, with optional left
 * and right actions. The container is painted with the box's divider color, and the three
 * paragraph views share its background color. Color names are turned into color ints by
 * colorService.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.ColorDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SportActionBoxBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.Paragraph
import viewmodels.SportActionBox

class SportActionBoxItem(private val actionBox: SportActionBox,
                         val colorService: IColorService)
    : BindableItem<SportActionBoxBinding>() {

    override fun initializeViewBinding(view: View): SportActionBoxBinding = SportActionBoxBinding.bind(view)

    override fun bind(viewBinding: SportActionBoxBinding, position: Int) {
        viewBinding.sportActionContainer.background = ColorDrawable(colorService.getColor(actionBox.dividerColor))
        viewBinding.timeLeftAction.background = ColorDrawable(colorService.getColor(actionBox.backgroundColor))
        viewBinding.timeSportAction.background = ColorDrawable(colorService.getColor(actionBox.backgroundColor))
        viewBinding.timeRightAction.background = ColorDrawable(colorService.getColor(actionBox.backgroundColor))

        viewBinding.timeSportAction.setParagraph(actionBox.time)
        // A missing left or right action is bound as an empty Paragraph, so a recycled view shows
        // no text from an earlier box. The time is always bound as given.
        viewBinding.timeLeftAction.setParagraph(actionBox.leftAction ?: Paragraph())
        viewBinding.timeRightAction.setParagraph(actionBox.rightAction ?: Paragraph())
    }

    override fun getLayout(): Int = R.layout.sport_action_box
}
