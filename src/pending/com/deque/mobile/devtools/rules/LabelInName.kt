/*
 * Checks whether a control's content description agrees with its visible text. collectProps copies
 * the view's class name, text, description, labeling view and clickability into AxeProps under
 * fixed keys. isApplicable and runRule read only those keys, so collectProps must first run on the
 * same props. isApplicable narrows the rule to checkboxes, buttons and clickable text views, and
 * runRule turns the stored strings into PASS, FAIL, INCOMPLETE or INAPPLICABLE.
 */
package com.deque.mobile.devtools.rules

import matcher.TextMatcher
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsRule
import com.deque.mobile.devtools.extensions.AxeDevToolsView

class LabelInName : AxeDevToolsRule {
    constructor(): this("WCAG 2.1", AxeImpact.SERIOUS.value, "Ensure AT and non-AT users have the same experience of understanding labels", false)
    constructor(standard: String, impact: Int, summary: String, experimental: Boolean): super(standard, impact, summary, experimental);


    override fun runRule(axeProps: AxeProps?): String {
        // A non-empty status from the base rule takes precedence and is returned unchanged.
        val status = super.runRule(axeProps)
        if(status.isNotEmpty()) {
            return status
        }

        // className must already be stored, because a missing or null value fails this cast.
        val className = axeProps?.get("className") as String
        val visibleText = axeProps.get("Visible Text") as String? ?: ""
        val contentDescription = axeProps.get("contentDescription") as String? ?: ""
        val labeledBy = (axeProps.get("labeledBy") as AxeDevToolsView?)?.text ?: ""


        val emptyVisibleText = visibleText.isEmpty()
        val emptyContentDescription = contentDescription.isEmpty()
        // containsVisibleText means both strings are non-empty, while the next two flags each mark
        // the case where exactly one side is empty.
        val containsVisibleText = !emptyVisibleText && !emptyContentDescription
        val missingVisibleText = !emptyVisibleText && emptyContentDescription
        val missingContentDescription = emptyVisibleText && !emptyContentDescription

        val namesMatch = TextMatcher.matches(contentDescription, visibleText, true)
        val containsLabel = labeledBy.isNotEmpty()
        // Special characters in the visible text make the comparison unreliable
        val hasNonTrivialChars = Regex("[\$&+=\\\\@#|/<>^*()%!]").containsMatchIn(visibleText)

        when {
            className.contains("Button") || className.contains("TextView") -> {
                if(visibleText.isEmpty()) {
                    return "INAPPLICABLE"
                }
                if(!containsVisibleText && !missingVisibleText && !missingContentDescription) {
                    return "INAPPLICABLE"
                }
                // For example, a visible "Save & exit" with any description set gives INCOMPLETE
                // because of the &.
                if(containsVisibleText && hasNonTrivialChars){
                    return "INCOMPLETE"
                }
                if(containsVisibleText && !namesMatch) {
                    return "FAIL"
                }


            }
            className.contains("CheckBox") -> {
                // A labeling view with text passes when the description is empty, for example a
                // checkbox labeled by a TextView reading "Terms".
                if(containsLabel && (missingVisibleText || (emptyVisibleText && emptyContentDescription))){
                    return "PASS"
                }

                if(!containsLabel && containsVisibleText){
                    if(hasNonTrivialChars){
                        return "INCOMPLETE"
                    }
                    if(!namesMatch) {
                        return "FAIL"
                    }
                }else if(containsLabel || !missingVisibleText){
                    return "INAPPLICABLE"
                }
            }
            else -> return "INCOMPLETE"
        }
        return "PASS"
    }

    override fun collectProps(axeDevToolsView: AxeDevToolsView?, axeProps: AxeProps?) {
        // With no view nothing is stored, so isApplicable later returns false on the missing
        // className.
        if(axeDevToolsView === null) {
            return
        }
        axeProps?.put("className", axeDevToolsView.className)
        axeProps?.put("Visible Text", axeDevToolsView.text)
        axeProps?.put("labeledBy", axeDevToolsView.labeledBy)
        axeProps?.put("contentDescription",axeDevToolsView.contentDescription)
        axeProps?.put("isActive", axeDevToolsView.isClickable)
    }

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        if(axeProps === null)
            return false
        val className = axeProps.get("className") as String? ?: return false
        // isActive must be a stored Boolean, which collectProps fills from isClickable.
        val isActiveControl = axeProps.get("isActive") as Boolean
        return super.isApplicable(axeProps) && (
                className.contains("CheckBox") || className.contains("Button") ||
                        (className.contains("TextView") && isActiveControl)
                )
    }

}
