package se.norsazo.svti.android.nyhetsapp.util

/**
 * The start page that prefs.selectedStartPage holds; a value never stored reads as 0, the Start tab.
 */
enum class StartTab(val value: Int) {
    PAGE_START(0),
    PAGE_SENASTE_NYTT(1),
    PAGE_LOKALT(2),
    PAGE_SEARCH(3),
}
