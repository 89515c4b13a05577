/*
 * Flags clickable views that give accessibility services nothing to announce. collectProps reads
 * the view into props. isApplicable then keeps only active views that have no clickable parent and
 * whose class name lacks "ScrollView". runRule fails those that are not important for
 * accessibility or have empty speakable text. The later steps cast the keys that collectProps
 * writes, so it must run first.
 */
package com.deque.mobile.devtools.rules

import android.view.ViewGroup
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsRule
import com.deque.mobile.devtools.extensions.AxeDevToolsView

class InactiveAccessibleView : AxeDevToolsRule {
    constructor(standard: String, impact: Int, summary: String, experimental: Boolean) : super(standard , impact, summary, experimental)
    constructor() : this(
        "WCAG 2.0",
        AxeImpact.CRITICAL.value,
        "Clickable views should include text and or a content description. They should also be accessibility focusable.",
        true)

    private fun isParentClickable(axeDevToolsView: AxeDevToolsView): Boolean {
        // With no parent the result is false; a parent that is not a ViewGroup makes the cast
        // throw.
        return axeDevToolsView.parent?.let {
            (it as ViewGroup).isClickable
        } ?: false
    }

    override fun collectProps(axeDevToolsView: AxeDevToolsView?, axeProps: AxeProps?) {
        // A view counts as active if it has click listeners or is clickable; a null view throws
        // here.
        val isActive =  axeDevToolsView?.hasOnClickListeners!! || axeDevToolsView.isClickable

        axeProps?.put("className", axeDevToolsView.className)
        axeProps?.put(
                "isImportantForAccessibility",
                axeDevToolsView.isImportantForAccessibility
        )
        axeProps?.put("Speakable Text",axeDevToolsView.speakableTextRecursive())
        axeProps?.put("isActive", isActive)
        axeProps?.put("isParentClickable", isParentClickable(axeDevToolsView))
    }

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        if (axeProps == null)
            return false

        // A missing key makes these casts throw.
        val isActive: Boolean = axeProps.get("isActive") as Boolean
        val className = axeProps.get("className") as String
        val isParentClickable = axeProps.get("isParentClickable") as Boolean

        return super.isApplicable(axeProps)
                && isActive
                && !className.contains("ScrollView")
                && !isParentClickable
    }
    override fun runRule(axeProps: AxeProps?): String {
        val resultVal = super.runRule(axeProps)

        if (resultVal.isNotEmpty())
            // A non-empty base result is returned unchanged by calling the base rule a second
            // time.
            return super.runRule(axeProps)

        val hasContentDescription = axeProps?.get("isImportantForAccessibility") as Boolean
        val speakableText = axeProps?.get("Speakable Text") as String

        return when {
            // For example, a view that is important for accessibility but has speakable text ""
            // fails.
            !hasContentDescription ||  speakableText.isEmpty() -> "FAIL"
            else -> "PASS"
        }
    }
}
