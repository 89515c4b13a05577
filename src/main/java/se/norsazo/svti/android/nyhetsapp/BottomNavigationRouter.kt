/*
 * Shows one fragment per bottom navigation tab in a single container. Each tab's fragment is kept
 * by tag and switched with hide/show instead of being replaced. route picks a factory per tab.
 * openFragment finds or adds that fragment, already hidden. showFragment hides whichever fragment
 * is visible and shows the target. Choosing the tab that is already visible scrolls it to top or
 * refreshes it instead.
 */
package se.norsazo.svti.android.nyhetsapp

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import se.norsazo.svti.android.nyhetsapp.v2.ContentFragment
import se.norsazo.svti.android.nyhetsapp.v2.ContentFragmentType
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver
import se.norsazo.svti.android.nyhetsapp.view.fragment.BottomNavigationItem
import se.norsazo.svti.android.nyhetsapp.view.fragment.CategoryPillFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.IRefreshContent
import se.norsazo.svti.android.nyhetsapp.view.fragment.IScrollToTop
import se.norsazo.svti.android.nyhetsapp.view.fragment.MenuFragment
import se.norsazo.svti.android.nyhetsapp.view.fragment.SearchFragment

import viewmodels.ContentIdentifier

class BottomNavigationRouter(
        private val fragmentManager: FragmentManager,
        @IdRes private val containerViewId: Int,
        private val urlResolver: IUrlResolver
) : IBottomNavigationRouter {

    /**
     * Treats the first non-hidden fragment as the current tab. This holds only while every other
     * fragment in the manager stays hidden.
     */
    private fun getActive(): Fragment? {
        return fragmentManager.fragments.firstOrNull { !it.isHidden }
    }

    override fun route(bottomNavigationItem: BottomNavigationItem) {
        when (bottomNavigationItem) {
            // The tag is the enum name, so each tab maps to at most one fragment instance. Later
            // selections reuse it.
            BottomNavigationItem.Start -> openFragment(bottomNavigationItem.name) {
                ContentFragment.create(ContentIdentifier(path = urlResolver.mainFeedPath, id = bottomNavigationItem.name, fallbackUrl = urlResolver.mainFeedFallbackUrl), contentFragmentType = ContentFragmentType.REGULAR)
            }
            BottomNavigationItem.Search -> openFragment(bottomNavigationItem.name) { SearchFragment() }
            BottomNavigationItem.Categories -> openFragment(bottomNavigationItem.name) { CategoryPillFragment() }
            BottomNavigationItem.Local -> openFragment(bottomNavigationItem.name) {
                // Local passes an empty path and relies on a fallback URL built by appending
                // "nyheter/lokalt/" to the resolver's web URL.
                ContentFragment.create(ContentIdentifier(path = "", id = bottomNavigationItem.name, fallbackUrl = urlResolver.webUrl + "nyheter/lokalt/"), contentFragmentType = ContentFragmentType.LOCAL)
            }
            BottomNavigationItem.Menu -> openFragment(bottomNavigationItem.name) { MenuFragment() }
        }
    }

    private fun openFragment(tag: String, fragmentFactory: () -> Fragment) {
        // New fragments are added hidden and then shown through showFragment
        val fragment: Fragment = fragmentManager.findFragmentByTag(tag) ?: fragmentFactory().also {
            fragmentManager.beginTransaction().add(containerViewId, it, tag).hide(it).commit()
        }
        showFragment(fragment)
    }

    private fun showFragment(fragment: Fragment) {
        when {
            // Reselecting the visible tab scrolls to top when the fragment can. Otherwise it
            // refreshes if the fragment supports it, and if not, nothing happens.
            getActive() == fragment && fragment is IScrollToTop -> {
                if (fragment.canScrollToTop()) {
                    fragment.scrollTop()
                } else if (fragment is IRefreshContent) {
                    fragment.refreshContent()
                }
            }
            // Hiding the current fragment and showing the target in one transaction keeps a single
            // tab visible.
            getActive() != null -> getActive()?.let { active ->
                fragmentManager.beginTransaction()
                        .hide(active)
                        .show(fragment)
                        .commit()
            }
            else -> fragmentManager.beginTransaction()
                    .show(fragment)
                    .commit()
        }
    }
}
