/*
 * Renders a date divider in a livestream: the title sits on a rounded shape tinted with the
 * authorBackground colour, inside a container filled with the divider container colour. Both
 * colours come from colorService by ColorScheme entry name, so they follow the current colour
 * scheme.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.LivestreamDateDividerBinding
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.data.Paragraph
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class LivestreamDateDivider(val title: Paragraph, val colorService: IColorService) : BindableItem<LivestreamDateDividerBinding>() {

    override fun initializeViewBinding(view: View): LivestreamDateDividerBinding = LivestreamDateDividerBinding.bind(view)

    override fun bind(viewBinding: LivestreamDateDividerBinding, position: Int) {
        // The drawable is mutated before setColor so the tint does not spread to other views using
        // the same resource.
        viewBinding.livestreamDateDividerBackground.setBackgroundResource(R.drawable.rounded_corners_background)
        (viewBinding.livestreamDateDividerBackground.background.mutate() as GradientDrawable).setColor(
            colorService.getColor(ColorScheme.authorBackground.name)
        )
        viewBinding.livestreamDateDividerConteiner.setBackgroundColor(
            colorService.getColor(ColorScheme.livestreamDateDividerContainerBackground.name)
        )
        // The title is set last; it does not depend on the colour steps above.
        viewBinding.livestreamDateDividerTitle.setParagraph(title)
    }

    override fun getLayout() = R.layout.livestream_date_divider
}
