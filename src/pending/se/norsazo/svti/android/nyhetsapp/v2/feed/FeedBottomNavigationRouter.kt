/*
 * Switches bottom-navigation tabs inside one container. Each tab's fragment is added once and then
 * hidden or shown, so it is not recreated. Fragments are found by tag, either a feed's id or
 * "search", and are created and added hidden only on first use. The shown fragment's tag is
 * stored, and the current fragment is looked up again from the FragmentManager on every read.
 * Tapping the active tab again scrolls it to the top or refreshes it instead of switching.
 */
package se.norsazo.svti.android.nyhetsapp.v2.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import se.norsazo.svti.android.nyhetsapp.v2.ContentFragment
import se.norsazo.svti.android.nyhetsapp.v2.data.ContentIdentifier
import se.norsazo.svti.android.nyhetsapp.view.fragment.IRefreshContent
import se.norsazo.svti.android.nyhetsapp.view.fragment.IScrollToTop
import se.norsazo.svti.android.nyhetsapp.view.fragment.SearchFragment

class FeedBottomNavigationRouter(
    private val fragmentManager: FragmentManager,
    private val containerViewId: Int
) : IFeedBottomNavigationRouter {
    /**
     * Null until a fragment has been shown, or if the stored tag no longer matches a fragment in
     * the manager.
     */
    private val active
        get() = activeTag?.let {
            fragmentManager.findFragmentByTag(it)
        }

    private var activeTag: String? = null

    override fun openFeed(feedIdentifier: ContentIdentifier, isLocal: Boolean) {
        openFragment(feedIdentifier.id) {
            ContentFragment.create(feedIdentifier, isLocalPage = isLocal)
        }
    }

    override fun openSearch() {
        openFragment("search") {
            SearchFragment()
        }
    }

    private fun openFragment(tag: String, fragmentFactory: () -> Fragment) {
        // Looking up the tag before calling the factory means that opening the same tag again
        // reuses the existing fragment rather than adding a duplicate.
        val fragment = fragmentManager.findFragmentByTag(tag) ?: run {
            val fragment = fragmentFactory()
            fragmentManager.beginTransaction()
                .add(containerViewId, fragment, tag)
                .hide(fragment)
                .commit()
            // The new fragment is added hidden in one transaction, then shown in another, which
            // also hides the previously active tab.
            showFragment(fragment)
            return
        }

        showFragment(fragment)
    }

    override fun getCurrentFragment(): Fragment? = active

    private fun showFragment(fragment: Fragment) {
        // On reselection, the fragment scrolls to the top if it can, otherwise it refreshes if it
        // implements IRefreshContent. An active fragment without IScrollToTop falls into the next
        // branch and is hidden and shown in the same transaction.
        if (active == fragment && fragment is IScrollToTop) {
            if (fragment.canScrollToTop()) fragment.scrollTop()
            else if (fragment is IRefreshContent) fragment.refreshContent()
        } else if (active != null) {
            active?.let {
                fragmentManager.beginTransaction()
                    .hide(it)
                    .show(fragment)
                    .commit()
            }
        } else {
            fragmentManager.beginTransaction()
                .show(fragment)
                .commit()
        }

        // This is the tag given when the fragment was added, for example "search" after
        // openSearch.
        activeTag = fragment.tag
    }
}
