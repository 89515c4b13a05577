/*
 * A groupie Section that reports no child groups while collapsed; toggle sets the flag and
 * notifies the changed item range, e.g. old 3, new 0 removes 3 items from position 0.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import com.xwray.groupie.Section
import viewmodels.SectionStyle

class HideableSection(var isExpanded: Boolean = false, val sectionId: String? = null, val style: SectionStyle? = null) : Section(), Addable {
    override fun getGroupCount() = if(isExpanded) super.getGroupCount() else 0

    fun toggle(state: Boolean = !isExpanded) {
        val old = itemCount
        isExpanded = state
        val new = itemCount

        if (old > new) {
            notifyItemRangeRemoved(new, (old - new))
        } else {
            notifyItemRangeInserted(old, (new - old))
        }
    }
}
