/*
 * Describes one tappable settings row for a Groupie list: the library inflates the layout from
 * getLayout, wraps it with initializeViewBinding, then calls bind to set icon, title and subtitle,
 * apply theme colors and send container taps to onClick.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.View

import androidx.annotation.DrawableRes

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ExpandableSettingsRowBinding
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class ExpandableSettingsRow(
    val title: String,
    private val subtitle: String,
    @DrawableRes private val iconId: Int,
    val colorService: IColorService,
    val onClick: () -> Unit
) : BindableItem<ExpandableSettingsRowBinding>() {

    override fun initializeViewBinding(view: View): ExpandableSettingsRowBinding =
        ExpandableSettingsRowBinding.bind(view)

    override fun bind(viewBinding: ExpandableSettingsRowBinding, position: Int) {
        // The icon is resolved against the root view's context theme, so themed attributes inside
        // the drawable follow the current theme.
        viewBinding.expandableRowIcon.setImageDrawable(viewBinding.root.context.resources.getDrawable(iconId, viewBinding.root.context.theme))
        viewBinding.settingsRowTitle.text = title
        viewBinding.settingsRowTitle.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        viewBinding.settingsRowSubtitle.text = subtitle
        // Blank means empty or whitespace only, and GONE also removes the subtitle's space; both
        // branches set visibility because a recycled view may still carry the previous row's
        // state.
        if (subtitle.isBlank()) viewBinding.settingsRowSubtitle.visibility = View.GONE
        else viewBinding.settingsRowSubtitle.visibility = View.VISIBLE
        viewBinding.expandableRowContainer.setOnClickListener {
            onClick()
        }
        viewBinding.settingsRowSubtitle.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
    }

    override fun getLayout(): Int = R.layout.expandable_settings_row
}
