package se.norsazo.svti.android.nyhetsapp.mapper

/**
 * Receives a tap on a teaser by its url.
 */
interface TeaserClickHandler {
    fun teaserClick(url: String)
}
