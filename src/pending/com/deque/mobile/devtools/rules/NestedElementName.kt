/*
 * Checks that a non-clickable text view's visible text appears within its parent's speakable text.
 * collectProps stores the text, flags and parent text in AxeProps. isApplicable keeps
 * non-clickable views with non-null text whose isImportantForAccessibility is false, and runRule
 * compares the strings.
 */
package com.deque.mobile.devtools.rules

import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsRule
import com.deque.mobile.devtools.extensions.AxeDevToolsView

class NestedElementName : AxeDevToolsRule {
    /**
     * This key is shared by collectProps and runRule for the parent's speakable text.
     */
    private val PARENT_SPEAKABLE_TEXT_PROP: String = "ParentSpeakableText"
    private val PARENT_VIEW_ID: String = "ParentViewId"

    constructor() : this("WCAG 2.0",  AxeImpact.CRITICAL.value, "Text within a focusable view must have all visible text be read out by TalkBack.", true)
    constructor(standard: String, impact: Int, summary: String, experimental: Boolean) : super(standard, impact, summary, experimental)

    override fun collectProps(axeDevToolsView: AxeDevToolsView?, axeProps: AxeProps?) {
        axeProps?.put("Visible Text", axeDevToolsView?.text )
        axeProps?.put("isImportantForAccessibility", axeDevToolsView?.isImportantForAccessibility )
        axeProps?.put(this.PARENT_SPEAKABLE_TEXT_PROP, axeDevToolsView?.parentSpeakableText() )
        axeProps?.put(PARENT_VIEW_ID, axeDevToolsView?.parentViewResourceId() )
        axeProps?.put("isActive", axeDevToolsView?.isClickable )
    }

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        if(axeProps === null){
            return false
        }
        val isActiveControl = axeProps.get("isActive") as Boolean
        val isNotImportantForAccessibility = axeProps.get("isImportantForAccessibility") as Boolean
        val hasVisibleText = axeProps.get("Visible Text") != null
        return super.isApplicable(axeProps) && !isNotImportantForAccessibility && hasVisibleText && !isActiveControl
    }

    override fun runRule(axeProps: AxeProps?): String {
        if(axeProps === null) {
            return "INAPPLICABLE"
        }
        if(super.runRule(axeProps).isNotEmpty()) {
            return super.runRule(axeProps)
        }
        // A missing parent speakable text fails at once.
        val parentSpeakableText = axeProps.get(this.PARENT_SPEAKABLE_TEXT_PROP) ?: return "FAIL"

        val visibleText = axeProps.get("Visible Text") as String

        // The check is a case-sensitive substring test. With a parent "Total: 5 items", the text
        // "5 items" passes and "5 Items" fails, and an empty visible text always passes.
        return when {
            ((parentSpeakableText as String).contains(visibleText)) -> "PASS"
            else -> "FAIL"
        }
    }

}
