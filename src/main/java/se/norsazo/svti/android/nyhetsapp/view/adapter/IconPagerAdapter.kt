package se.norsazo.svti.android.nyhetsapp.view.adapter

interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    fun getIconResId(index: Int): Int

    /**
     * Number of pages; indices passed to getIconResId should fall within this count.
     */
    fun getCount(): Int

}
