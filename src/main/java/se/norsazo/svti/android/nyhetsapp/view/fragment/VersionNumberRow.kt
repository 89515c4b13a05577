/*
 * Shows the version text in a settings row and counts taps on its stage area, calling the supplied
 * callback when the count reaches five.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SettingsVersionRowBinding
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class VersionNumberRow(val title: String, val colorService: IColorService, val callback: () -> Unit) : BindableItem<SettingsVersionRowBinding>() {

    /**
     * The tap count lives on the item, not on the view, so it persists across rebinds of this item
     * and is never reset.
     */
    var c = 0

    override fun initializeViewBinding(view: View): SettingsVersionRowBinding {
        return SettingsVersionRowBinding.bind(view)
    }

    override fun bind(viewBinding: SettingsVersionRowBinding, position: Int) {
        viewBinding.versionNumber.setText(title)
        viewBinding.versionNumber.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        // Each bind replaces the listener, but every listener shares the same counter on this
        // item.
        viewBinding.stageArea.setOnClickListener {
            c++

            // Fires once, on the fifth tap
            if (c == 5) {
                callback()
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.settings_version_row
    }

}
