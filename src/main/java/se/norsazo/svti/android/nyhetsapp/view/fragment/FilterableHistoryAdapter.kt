/*
 * Shows read-history articles grouped under day headers and narrows them by a case-insensitive
 * title search. setData replaces the stored articles and shows a first grouped list at once, then
 * runs the Filter. performFiltering copies the stored list under the adapter's monitor and narrows
 * it with getFilteredData. publishResults rebuilds the groups about 100 ms later.
 * generateDataToShow turns any article list into spacer, date header, divider and article items,
 * and the Filter object is created once and cached.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.os.Handler
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime

import se.norsazo.svti.android.nyhetsapp.IRouter
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.BodyParagraphItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.DividerSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.ParagraphSpaceItem
import se.norsazo.svti.android.nyhetsapp.v2.database.HistoryArticle
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

import viewmodels.DividerItem
import viewmodels.Paragraph

/**
 * Keeps the unfiltered articles in allArticles and always rebuilds the shown groups from a filtered
 * copy of them.
 */
class FilterableHistoryAdapter(
    val colorService: IColorService,
    val router: IRouter
) : GroupieAdapter(), Filterable {

    /**
     * Source list for every filter run. setData writes it and performFiltering copies it, both
     * under the adapter's monitor, so a filter thread does not read it while it is half replaced.
     */
    private var allArticles = mutableListOf<HistoryArticle>()
    /**
     * Set on attach and read only to clear its recycled view pool when results are published.
     * While it is null, that step is skipped.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Created on the first getFilter call and reused afterwards, so every filter run goes through
     * the same Filter instance.
     */
    private var historyFilter: Filter? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Builds the groups synchronously and then starts an asynchronous filter run over the new
     * data, which later replaces these groups when it publishes.
     */
    fun setData(data: List<HistoryArticle>, filter: String = "") {
        // Guards allArticles against the concurrent copy taken in performFiltering.
        synchronized(this) {
            allArticles.clear()
            allArticles.addAll(data)

            // Removes the previous groups so the adapter holds only items built from the new data.
            this.clear()
            val groups = generateDataToShow(
                getFilteredData(
                    filter,
                    allArticles.toMutableList()
                ), colorService, router
            )
            this.addAll(groups)
        }
        this.getFilter().filter(filter)
    }

    /**
     * Days appear in the order their first article appears in data, because mutableMapOf keeps
     * insertion order. Articles within a day keep their input order, and each one is followed by a
     * divider.
     */
    private fun generateDataToShow(
        data: List<HistoryArticle>,
        colorService: IColorService,
        router: IRouter
    ): List<Group> {
        // Group data by date
        val groupedData: MutableMap<Date, MutableList<HistoryArticle>> = mutableMapOf()
        data.forEach { historyArticle ->
            val dateStartOfDay = DateTime(historyArticle.readDate).withTimeAtStartOfDay().toDate()
            val historyItems = groupedData.getOrPut(dateStartOfDay) { mutableListOf() }
            historyItems.add(historyArticle)
        }

        // Build the items of each date, preceded by a date header
        val items: MutableList<Group> = mutableListOf()
        groupedData.forEach { (key, value) ->
            val dayItems =
                value.flatMap { article ->
                    listOf<BindableItem<*>>(
                        HistoryItem(article, colorService, router),
                        DividerSpaceItem(
                            DividerItem(1f, "primaryDivider"),
                            "primaryDivider",
                            marginId = R.dimen.feed_side_margin,
                            colorService = colorService
                        )
                    )
                }.toMutableList<Group>()
            // The label comes from equality with midnight today or yesterday. A key of yesterday's
            // midnight gives IGÅR, and any other day is formatted, for example as "3 MARS".
            val now = DateTime.now().withTimeAtStartOfDay()
            val readDate = DateTime(key)
            val dateString = when (readDate) {
                now -> "IDAG"
                now.minusDays(1).withTimeAtStartOfDay() -> "IGÅR"
                else -> SimpleDateFormat(
                    "d MMMM",
                    Locale("sv", "SE")
                ).format(key).toString().uppercase(Locale.ROOT)
            }
            // Indices 0 to 3 place the spacer, date header, spacer and divider ahead of the day's
            // article items.
            dayItems.add(
                0,
                ParagraphSpaceItem(2f, colorService = colorService)
            )
            dayItems.add(
                1, BodyParagraphItem(
                    Paragraph(dateString).color("primaryIconText")
                        .textSize(14),
                    null,
                    marginId = R.dimen.feed_side_margin,
                    colorService = colorService
                )
            )
            dayItems.add(
                2,
                ParagraphSpaceItem(1f, colorService = colorService)
            )
            dayItems.add(
                3,
                DividerSpaceItem(
                    DividerItem(1f, "primaryDivider"),
                    "primaryDivider",
                    colorService = colorService
                )
            )
            items.addAll(dayItems)
        }
        return items
    }

    override fun getFilter(): Filter {
        return historyFilter ?: object : Filter() {
            // Runs on the Filter's worker thread, which is why it works on a locked copy instead
            // of allArticles itself.
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Filters a copy of allArticles rather than the live list.
                val filteredData = getFilteredData(
                    constraint.toString(),
                    synchronized(this@FilterableHistoryAdapter) { allArticles.toMutableList() }
                )
                val results = FilterResults()
                results.values = filteredData
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Handler() binds to the current thread's looper, and the rebuild runs 100 ms
                // after the results arrive.
                Handler().postDelayed({
                    this@FilterableHistoryAdapter.clear()
                    // Drops cached view holders before the groups are rebuilt from the filtered
                    // list.
                    recyclerView?.recycledViewPool?.clear()
                    // A missing result or a value that is not a list becomes an empty list, so the
                    // adapter ends up empty.
                    val data = results?.values as? MutableList<HistoryArticle> ?: mutableListOf()
                    val groups = generateDataToShow(
                        data,
                        colorService,
                        router
                    )
                    this@FilterableHistoryAdapter.addAll(groups)
                    this@FilterableHistoryAdapter.notifyDataSetChanged()
                }, 100)
            }
        }.also { historyFilter = it }
    }

    /**
     * Returns a new list and leaves the input unchanged. An empty filter keeps every article.
     * Otherwise a title is kept when its lowercase form contains the lowercase filter, so the
     * filter "Ab" keeps the title "xaby".
     */
    fun getFilteredData(
        filter: String,
        list: MutableList<HistoryArticle>
    ): MutableList<HistoryArticle> {
        val filteredData = mutableListOf<HistoryArticle>()

        val isFilterSet = filter.isNotEmpty()
        if (isFilterSet) {
            list.forEach {
                if (it.title.lowercase(Locale.ROOT)
                        .contains(filter.lowercase(Locale.ROOT))
                ) {
                    filteredData.add(it)
                }
            }
        } else {
            filteredData.addAll(list)
        }

        return filteredData
    }
}
