/*
 * Contract for loading the menu's feed sections from a coroutine.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import se.norsazo.svti.android.nyhetsapp.v2.data.FeedSection

interface IHamburgerRepository {
	suspend fun getHamburgerMenu(): List<FeedSection>
}
