package com.deque.mobile.devtools.rules

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import com.deque.axe.android.AxeView
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsRule
import com.deque.mobile.devtools.R
import com.deque.mobile.devtools.extensions.AxeDevToolsView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A view is flagged when at least a quarter of its area is covered by another collected view of
 * higher elevation, or of equal elevation and visited later. Its ancestors and descendants never
 * count as covering it.
 */
open class HiddenItemFocus: AxeDevToolsRule {
    /**
     * percentOverlapThreshold: the fraction of a view's area that has to be covered by
     * another view before the view is flagged as hidden.
     */
    private val percentOverlapThreshold = 0.25

    /**
     * Keeps track of a visible view collected during the recursive walk of the view tree.
     *
     * position: order in which the view was visited.
     * type : accessibility kind of the view (informative, interactive or neither).
     * bounds: bounds of the view on the screen.
     * depth: number of ancestors of the view.
     * descendants and parents: view ids of the descendants and ancestors of the view.
     */
    data class HiddenItemFocusView(
            val position: Int,
            val type: AccessibilityKind,
            val bounds: Rect,
            val elevation: Float,
            val isChildOfRecyclerView: Boolean,
            val isChildOfScrollView: Boolean,
            val depth: Int,
            val descendants: List<String>,
            val parents: List<String>
    )
    constructor(standard: String, impact: Int, summary: String, experimental: Boolean): super(standard, impact, summary, experimental)
    constructor(): this(
        "Best Practice",
        AxeImpact.SERIOUS.value,
        "",
        true
    )

    companion object {
        /**
         * This map is shared by all instances and is refilled only by collectViews. runRule reads
         * it, so collectViews must run on the same tree first.
         */
        val hashMap: HashMap<String, HiddenItemFocusView> = HashMap()
        /**
         * Never reset, so positions keep growing across collections. Only their relative order
         * within one collection is compared.
         */
        private var position:Int = 0

        fun collectViews(axeDevToolsView: AxeDevToolsView) {
            hashMap.clear()
            axeDevToolsView.forEachRecursive(::visitView)
        }

        fun visitView(view: AxeView, ):Int {
            val axeDevToolsView = (view as AxeDevToolsView)
            val view = (axeDevToolsView.view)

            // Skip unwanted views
            if (view.id == android.R.id.content
                || view.id == R.id.axe_overlay_view
                || view.id == R.id.deque_results_button
                || view.id == R.id.result_key_container
                || view.id == R.id.deque_axe_person
                || view.id == android.R.id.statusBarBackground
                || view.id == android.R.id.navigationBarBackground)
                return  0
            // Skip toolbars
            if ( (view as? ViewGroup)?.getChildAt(0) is Toolbar
                    || (view as? ViewGroup)?.getChildAt(0) is android.widget.Toolbar)
                return  0
            if (view is Toolbar
                    || view is android.widget.Toolbar)
                return 0
            // Skip TextInputLayout parents
            if (view.parent?.parent?.javaClass?.simpleName?.contains("TextInputLayout") == true)
                return  0
            // Skip spinner elements (#spinner)
            var ancestor = view.parent
            while (ancestor != null) {
                if (ancestor is Spinner)
                    return 0
                ancestor = ancestor.parent
            }

            // Filter out views that are not visible
            if (view.visibility != View.VISIBLE || !axeDevToolsView.isVisibleToUser)
                return  0

            val axeViewId = axeDevToolsView.axeViewId
            // Add to hashMap in order of appearance.
            val viewPosition = position++
            val type: AccessibilityKind = when {
                // Views that are important for accessibility are interactive when clickable,
                // informative otherwise.
                axeDevToolsView.isImportantForAccessibility -> {
                    if (axeDevToolsView.isClickable)
                        AccessibilityKind.INTERACTIVE
                    else
                        AccessibilityKind.INFORMATIVE
                }
                else -> AccessibilityKind.NEITHER
            }
            val bounds = axeDevToolsView.boundsInScreen
            val rect = Rect (bounds.left , bounds.top, bounds.right, bounds.bottom)

            val elevation = (view as View).elevation
            // RecyclerView select
            var parent = view.parent
            var isRecyclerView = false
            while (parent != null) {
                // Matched by simple class name, so a subclass whose name lacks RecyclerView is not
                // detected.
                if (parent.javaClass.simpleName.contains("RecyclerView")) {
                    isRecyclerView = true
                    break
                }
                parent = parent.parent
            }

            // isChildOfScrollView is not exactly the same as isScrollable. A view could be scrollable
            // but not be a child of a ScrollView. for example, a recycler view is also a scrollable view
            parent = view.parent
            var isScrollView = false
            while (parent != null) {
                if (parent is ScrollView) {
                    isScrollView = true
                    break
                }
                parent = parent.parent
            }

            // Counts every ViewParent up to the one whose parent is null, including a root that is
            // not a View.
            var depth = 0
            parent = view.parent
            while (parent != null) {
                parent = parent.parent
                depth += 1
            }
        val descendants: List<String> = findDescendantIds(axeDevToolsView)

            val parents: MutableList<String> = mutableListOf()
            var axeParent = axeDevToolsView.view
            // Stops before the outermost ancestor, the one with no parent, so it is never cast to
            // View. The list ends up one entry shorter than depth.
            while (axeParent.parent != null && axeParent.parent.parent != null ) {
                val p = axeParent.parent as View
                val parentView = AxeDevToolsView(p)
                parents.add(parentView.axeViewId)
                axeParent = parentView.view
            }
            hashMap[axeViewId] = HiddenItemFocusView(viewPosition, type, rect!!, elevation, isRecyclerView, isScrollView, depth, descendants, parents)

            return 0
        }

        fun collectDescendantIds(axeDevToolsView: AxeDevToolsView, listOfDescendantView: MutableList<String>, view: AxeView?): Int {
            // The start view is visited by its own walk, so it is excluded from its descendants.
            if (view != null && axeDevToolsView != view)
                listOfDescendantView.add(view.axeViewId)
            return 0
        }

        fun findDescendantIds(view: AxeDevToolsView): List<String> {
            val listOfDescendantIds = mutableListOf<String>()
            view.forEachRecursive { descendant ->
                collectDescendantIds(view, listOfDescendantIds, descendant)
            }
            return listOfDescendantIds
        }

        /**
         * Returns true if hiddenItem has a lower elevation than comparedTo, or the same
         * elevation and an earlier position.
         */
        private fun isAbove (hiddenItem: HiddenItemFocusView,
                             comparedTo: HiddenItemFocusView): Boolean {
            when {
                // Equal elevation with a later or equal position falls through to false, so an
                // entry is never above itself.
                hiddenItem.elevation == comparedTo.elevation -> if (hiddenItem.position < comparedTo.position)
                    return true
                hiddenItem.elevation < comparedTo.elevation -> return true
            }
            return false
        }
    }

    /**
     *
     * Returns true if the rectangles overlap or coordinate intersect
     */
    private fun overlap(rect1: Rect, rect2: Rect): Boolean {
        // The comparison is strict, so rectangles that only share an edge do not overlap. For
        // example, left/right 0..10 and 10..20 give max 10 < min 10, which is false.
        return  (max(rect1.left, rect2.left) < min(rect1.right, rect2.right)  &&
                max(rect1.top, rect2.top) < min(rect1.bottom, rect2.bottom))
    }

    /**
     * Returns percentage coverage of a rectangle bounds relative to another rectangle bounds
     */
    private fun percentCovered(rect1: Rect?, rect2: Rect?): Double {
        if (rect1 == null  || rect2 == null )
            throw IllegalArgumentException("There is no rectangle")
        // Callers check overlap first, so both factors are positive and rect1 has a non-zero area.
        val intersectionArea: Double = (
                abs(min(rect1.right, rect2.right) - max(rect1.left, rect2.left)).toDouble()
                        * abs(min(rect1.bottom, rect2.bottom) - max(rect1.top, rect2.top)).toDouble()
                )
        val currentRectArea = (rect1.width() * rect1.height())

        // Rounded up to two decimals. For example, 24.1 covered of 100 gives 0.241, which becomes
        // 0.25 and reaches the threshold.
        return  BigDecimal(intersectionArea / currentRectArea).setScale(2, RoundingMode.CEILING).toDouble()
    }

    override fun runRule(axeProps: AxeProps?): String {
        val resultVal = super.runRule(axeProps)

        // A non-empty result from the base rule is returned instead of this check.
        if (resultVal.isNotEmpty())
            return super.runRule(axeProps)

        val axeView: String? = axeProps?.get("axeViewId") as String
        // The !! below throws if this id was not collected into hashMap.
        val current = hashMap[axeView]

        // Views with fewer than 7 ancestors are not checked.
        if (current!!.depth < 7
            || current?.type == AccessibilityKind.NEITHER)
            return "INAPPLICABLE"

        // The first qualifying cover decides the result. HashMap order is unspecified, so which
        // covering id gets reported can vary.
        for(entry in hashMap.entries) {
            if (axeView == entry.key
                || current.descendants.contains(entry.key)
                || current.parents.contains(entry.key)
                || !isAbove(current, entry.value)
                || !overlap(current.bounds, entry.value.bounds))
                continue

            // The threshold is inclusive, so exactly 0.25 counts as covered.
            if (percentCovered(current.bounds, entry.value.bounds) < percentOverlapThreshold)
                continue

            // At least 25% of the current item is covered.
            // The result is incomplete when the current item is in a RecyclerView or a ScrollView
            // while the covering item is not, or when the current item has a high elevation.
            if (current.isChildOfRecyclerView && !entry.value.isChildOfRecyclerView)
                return "INCOMPLETE"
            if (current.isChildOfScrollView && !entry.value.isChildOfScrollView)
                return "INCOMPLETE"
            else if (current.elevation >= 16f)
                return  "INCOMPLETE"
            else {
                // Stores the id of the overlapping entry, not the current view.
                axeProps?.put("axeViewId that was covered", entry.key)
                return "FAIL"
            }
        }

        return "PASS"
    }

    override fun collectProps(axeDevToolsView: AxeDevToolsView?, axeProps: AxeProps?) {
        axeProps?.put(
                "axeViewId", axeDevToolsView?.axeViewId
        )
        axeProps?.put("className", axeDevToolsView?.className)
        axeProps?.put(
                "isImportantForAccessibility",
                axeDevToolsView?.isImportantForAccessibility
        )
        axeProps?.put("Speakable Text", axeDevToolsView?.speakableTextRecursive())
        axeProps?.put("isVisibleToUser", axeDevToolsView?.isVisibleToUser)
    }

    /**
     * The non-null Boolean casts throw if collectProps did not store these keys.
     */
    override fun isApplicable(axeProps: AxeProps?): Boolean {
        return  super.isApplicable(axeProps)
                && axeProps?.get("isImportantForAccessibility") as Boolean
                && axeProps?.get("isVisibleToUser") as Boolean
    }

    enum class AccessibilityKind() {
        INFORMATIVE,
        INTERACTIVE,
        NEITHER
    }
}
