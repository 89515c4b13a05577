/*
 * Lets a screen be asked to reload what it shows.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

interface IRefreshContent {
    fun refreshContent()
}
