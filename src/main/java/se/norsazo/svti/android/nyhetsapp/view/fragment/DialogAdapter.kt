/*
 * Builds a single-choice dialog list adapter from plain strings, recoloring each row's text from
 * the color service and copying that text into its content description.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatCheckedTextView

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class DialogAdapter(
    context: Context,
    val list: List<String>,
    val colorService: IColorService
) : ArrayAdapter<CharSequence>(
    context,
    R.layout.select_dialog_singlechoice,
    list.toTypedArray<CharSequence>()
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs select_dialog_singlechoice to inflate an AppCompatCheckedTextView as its
        // root; any other view type throws ClassCastException here.
        val view = super.getView(position, convertView, parent) as AppCompatCheckedTextView
        view.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        view.contentDescription = view.text
        return view
    }
}
