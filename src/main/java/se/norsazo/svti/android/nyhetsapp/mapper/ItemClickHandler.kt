package se.norsazo.svti.android.nyhetsapp.mapper

import viewmodels.Clickable

/**
 * Receives a tap on an item that carries a Clickable.
 */
interface ItemClickHandler {
    fun itemClick(clickable: Clickable)
}
