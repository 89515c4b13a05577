/*
 * Theme selection callback that saves the theme key in preferences, logs an analytics event, then
 * applies the matching night mode app-wide on the main thread.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.getAnalytics

internal class MenuFragmentThemePicked(private val fragment: MenuFragment) : (String) -> Unit {
    override fun invoke(theme: String) {
        fragment.preferenceManager.theme = theme
        fragment.getAnalytics().onThemePickerOpened()
        GlobalScope.launch(Dispatchers.Main) {
            AppCompatDelegate.setDefaultNightMode(
                when (theme) {
                    "light" -> AppCompatDelegate.MODE_NIGHT_NO
                    "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            )
        }
    }
}
