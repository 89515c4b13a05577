/*
 * Start page selection callback that logs an analytics event, then saves the chosen page value in
 * preferences.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import unnamed.getAnalytics

internal class MenuFragmentStartPagePicked(private val fragment: MenuFragment) : (Int) -> Unit {
    override fun invoke(page: Int) {
        fragment.getAnalytics().onStartPagePickerOpened()
        fragment.preferenceManager.selectedStartPage = page
    }
}
