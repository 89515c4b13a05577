/*
 * Contract for reading the stored category section and asking for it to be refreshed.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import se.norsazo.svti.android.nyhetsapp.view.fragment.CategorySection

interface ICategoriesRepository {
    val categorySection: CategorySection
    fun updateCategorySection()
}
