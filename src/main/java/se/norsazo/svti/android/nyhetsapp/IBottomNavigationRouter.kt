/*
 * Contract for showing the screen that belongs to a chosen bottom navigation tab.
 */
package se.norsazo.svti.android.nyhetsapp

import se.norsazo.svti.android.nyhetsapp.view.fragment.BottomNavigationItem

interface IBottomNavigationRouter {
    fun route(bottomNavigationItem: BottomNavigationItem)
}
