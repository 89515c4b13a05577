/*
 * Draws a section heading row whose text, size (12 sp by default) and font name come from the
 * constructor. Its text and container background colours are looked up from the colour service on
 * every bind.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.util.TypedValue
import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.SettingsTitleRowBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class SettingsTitleRow(val title: String, val colorService: IColorService, val fontSize: Float = 12f, val fontName: String = "bold") : BindableItem<SettingsTitleRowBinding>() {
    override fun getLayout() = R.layout.settings_title_row

    override fun initializeViewBinding(view: View) = SettingsTitleRowBinding.bind(view)

    override fun bind(viewBinding: SettingsTitleRowBinding, position: Int) {
        viewBinding.settingsTitle.text = title
        // COMPLEX_UNIT_SP makes fontSize follow the user's text-size setting.
        viewBinding.settingsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize)
        viewBinding.settingsTitle.setCustomFont(fontName)
        viewBinding.settingsTitle.setTextColor(colorService.getColor("primaryIconText"))
        viewBinding.settingsTitleContainer.setBackgroundColor(colorService.getColor("secondaryBackground"))
    }

}
