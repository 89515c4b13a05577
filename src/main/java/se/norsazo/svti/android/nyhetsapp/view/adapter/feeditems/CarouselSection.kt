/*
 * Wraps a non-empty list of groups in one carousel row built with the application context; an
 * empty list leaves the section with no rows.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import com.xwray.groupie.Group
import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.util.SvtApplication
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class CarouselSection(
    items: List<Group>,
    val kilkayaStatistics: Map<String, String>?,
    val colorName: String?,
    val colorService: IColorService
) : Section() {

    init {
        if (items.isNotEmpty()) {
            add(CarouselItem(
                SvtApplication.appContext,
                items,
                colorName,
                colorService
            ))
        }
    }
}
