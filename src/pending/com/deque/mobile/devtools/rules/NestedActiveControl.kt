/*
 * Flags a clickable view that, like all of its clickable siblings, is reported as not important
 * for accessibility. collectProps inspects the view's parent ViewGroup and stores sibling counts
 * and flags in AxeProps. isApplicable then keeps only clickable views whose stored
 * isImportantForAccessibility is false and that have at least one clickable sibling, and runRule
 * reads the same keys to choose FAIL or PASS. runRule depends on isApplicable having passed, since
 * the all-siblings flag is stored only when clickable siblings exist.
 */
package com.deque.mobile.devtools.rules

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsRule
import com.deque.mobile.devtools.extensions.AxeDevToolsView

class NestedActiveControl : AxeDevToolsRule {
    constructor(): this("WCAG 2.0", AxeImpact.CRITICAL.value,"Active Controls should not be nested together -- they need to be individually focusable by TalkBack.", true)
    constructor(standard: String, impact: Int, summary: String, experimental: Boolean) : super(standard, impact, summary, experimental)

    private fun getSiblingCount(axeDevToolsView: AxeDevToolsView?): Int {
        // The parent must be a ViewGroup for the cast to succeed. The view is itself one of the
        // parent's children, so a parent holding three children gives 2.
        val parent = axeDevToolsView?.parent as ViewGroup
        return parent.childCount - 1
    }

    private fun getClickableSiblings(axeDevToolsView: AxeDevToolsView?): List<View> {
        val parent = axeDevToolsView?.parent as ViewGroup
        val output = mutableListOf<View>()
        parent.children.forEach {
            // The view itself is excluded by reference, so siblings sharing its id are still counted.
            if (it !== axeDevToolsView?.view && it.isClickable) {
                output.add(it)
            }
        }
        return output
    }

    /**
     * An empty list yields true, but collectProps only calls this when there is at least one
     * clickable sibling.
     */
    private fun areAllClickableSiblingsNotImportantForAccessibility(clickableSiblings: List<View>) : Boolean {
        for(it in clickableSiblings) {
            if(it.isImportantForAccessibility) return false
        }
        return true
    }

    private fun isParentClickable(axeDevToolsView: AxeDevToolsView?) : Boolean{
        val parent = axeDevToolsView?.parent as ViewGroup
        return parent.isClickable
    }


    override fun collectProps(axeDevToolsView: AxeDevToolsView?, axeProps: AxeProps?) {
        // A missing parent is recorded instead of counted, and isApplicable returns false when it
        // sees this key.
        if(axeDevToolsView?.parent === null){
            axeProps?.put("isParentNull", true);
            return;
        }

        val siblingCount = getSiblingCount(axeDevToolsView)
        val clickableSiblings = getClickableSiblings(axeDevToolsView)

        axeProps?.put("isImportantForAccessibility", axeDevToolsView.isImportantForAccessibility )
        axeProps?.put("isActive", axeDevToolsView.isClickable )

        axeProps?.put("numberOfClickableSiblings", clickableSiblings.size)
        axeProps?.put("totalNumberOfSiblings", siblingCount)
        axeProps?.put("isParentClickable", isParentClickable(axeDevToolsView))
        if(clickableSiblings.isNotEmpty()) {
            axeProps?.put("areAllClickableSiblingsNotImportantForAccessibility", areAllClickableSiblingsNotImportantForAccessibility(clickableSiblings))
        }
    }

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        if(axeProps == null || axeProps.containsKey("isParentNull")) {
            return false
        }
        val isNotImportantForAccessibility = axeProps.get("isImportantForAccessibility") as Boolean
        val isActiveControl = axeProps.get("isActive") as Boolean
        val numClickableSiblings = axeProps.get("numberOfClickableSiblings") as Int
        val numSiblings = axeProps.get("totalNumberOfSiblings") as Int
        return super.isApplicable(axeProps) && !isNotImportantForAccessibility && isActiveControl && numSiblings > 0 && numClickableSiblings > 0
    }

    override fun runRule(axeProps: AxeProps?): String {
        if(super.runRule(axeProps).isNotEmpty()) {
            return super.runRule(axeProps)
        }
        // This key exists only when clickable siblings were found, which isApplicable guarantees
        // through numberOfClickableSiblings > 0.
        val allClickableSiblingsUnimportant = axeProps?.get("areAllClickableSiblingsNotImportantForAccessibility") as Boolean
        val active = axeProps.get("isActive") as Boolean
        val unimportant = axeProps.get("isImportantForAccessibility") as Boolean

        return when {
            // unimportant holds the stored isImportantForAccessibility value. FAIL therefore needs
            // a clickable view reporting false whose clickable siblings all report false too.
            allClickableSiblingsUnimportant && active && !unimportant -> "FAIL"
            else -> "PASS"
        }
    }
}
