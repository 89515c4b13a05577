/*
 * Lists the bottom navigation tabs and maps a menu item id to one of them.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import se.norsazo.svti.android.nyhetsapp.R

enum class BottomNavigationItem {
    Start,
    Local,
    Menu,
    Search,
    Categories,
}

/**
 * The tab of a bottom navigation menu item id.
 */
fun Int.toBottomNavigationItem(): BottomNavigationItem = when (this) {
    // Any id not matched here, including the start item's, falls through to Start.
    R.id.action_local -> BottomNavigationItem.Local
    R.id.action_menu -> BottomNavigationItem.Menu
    R.id.action_search -> BottomNavigationItem.Search
    R.id.action_categories -> BottomNavigationItem.Categories
    else -> BottomNavigationItem.Start
}
