/*
 * Gives a ViewPager2 one page per category item. Each page is a CATEGORIES ContentFragment built
 * from that category's path and fallback URL. Every page receives the same RecycledViewPool, so
 * pages can share view holders.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import se.norsazo.svti.android.nyhetsapp.v2.ContentFragment
import se.norsazo.svti.android.nyhetsapp.v2.ContentFragmentType

import viewmodels.ContentIdentifier

class FragmentPageAdapter(
    fragment: Fragment,
    private val categories: List<CategoryItem>,
    private val recyclerPool: RecyclerView.RecycledViewPool
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment {
        // The position indexes categories directly, so it must lie in 0 until getItemCount().
        return openContentFragment(categories[position])
    }

    private fun openContentFragment(categoryItem: CategoryItem): Fragment {
        // The category path serves as both the id and the path of the content.
        val contentIdentifier = ContentIdentifier(
            id = categoryItem.path,
            path = categoryItem.path,
            fallbackUrl = categoryItem.fallbackUrl
        )
        return ContentFragment.create(contentIdentifier, contentFragmentType = ContentFragmentType.CATEGORIES)
            .apply {
                // Set on the new fragment before it is handed back to the adapter.
                pool = recyclerPool
            }
    }
}
