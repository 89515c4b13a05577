/*
 * Groupie section that holds a single weather search item, built from the given preference and
 * color services at construction.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import com.xwray.groupie.Section

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class WeatherSearchSection(
    preferenceManager: IPreferenceManager,
    colorService: IColorService
) : Section() {

    init {
        add(WeatherSearchViewItem(preferenceManager, colorService))
    }
}
