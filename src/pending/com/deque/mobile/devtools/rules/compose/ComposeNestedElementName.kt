/*
 * Checks that text on a Compose node that is neither important for accessibility nor clickable is
 * also spoken through its parent's text or content description. collectProps stores the node's
 * text, clickability and accessibility importance, plus the parent's joined text and content
 * description, in axeProps. When there is no parent it stores only an isParentNull flag.
 * isApplicable picks text-bearing nodes that are neither important for accessibility nor
 * clickable, and runRule compares the child text with the parent's announced string.
 */
package com.deque.mobile.devtools.rules.compose

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsComposeRule
import com.deque.mobile.devtools.AxeDevToolsComposeView
import com.deque.mobile.devtools.wrappers.ComposeProps
import com.deque.mobile.devtools.wrappers.get
import com.deque.mobile.devtools.wrappers.set

class ComposeNestedElementName :
    AxeDevToolsComposeRule(
        "WCAG 2.0",
        AxeImpact.CRITICAL.value,
        "Text within a focusable view must have all visible text be read out by TalkBack.",
        true
    ) {
    override fun runRule(axeProps: AxeProps?): String {
        axeProps?.let {
            // The parent's text is used before its content description, and the node fails
            // outright only when both are null, since nothing on the parent could voice the child
            // text.
            val parentText = (it[ComposeProps.PARENT_TEXT]
                ?: it[ComposeProps.PARENT_CONTENT_DESCRIPTION]) as String?
                ?: return "FAIL"
            // The cast relies on TEXT being non-null, which isApplicable requires before a node
            // qualifies.
            val childText = it[ComposeProps.TEXT] as String
            val specialCharPattern = "[!@#\$%^&*(){}|\\\\\\[\\]<>+-]"
            // If either string holds any character from this set, the result is INCOMPLETE and the
            // substring check does not decide.
            val specialCharFoundInChildTextFlag = specialCharPattern.toRegex().containsMatchIn(childText)
            val specialCharFoundInParentTextFlag = specialCharPattern.toRegex().containsMatchIn(parentText)
            // This is a plain substring test: parent "Save, Draft" with child "Draft" passes,
            // while child "Drafts" fails.
            val parentTextContainsChildText = parentText.contains(childText)
            return if (specialCharFoundInChildTextFlag || specialCharFoundInParentTextFlag) {
                "INCOMPLETE"
            } else {
                if (parentTextContainsChildText) {
                    "PASS"
                } else {
                    "FAIL"
                }
            }
        }

        // Reached only when axeProps is null.
        return "INAPPLICABLE"
    }

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        if (axeProps == null || axeProps.containsKey("isParentNull")) {
            return false
        }

        val isClickable = axeProps[ComposeProps.IS_CLICKABLE] as Boolean
        var isContentDescriptionFocusable = axeProps["isImportantForAccessibility"] as Boolean
        val containsText = axeProps[ComposeProps.TEXT] != null
        return !isContentDescriptionFocusable && containsText && !isClickable
    }

    override fun collectProps(axeDevToolsComposeView: AxeDevToolsComposeView, axeProps: AxeProps) {
        val parentSemanticsNode =
            axeDevToolsComposeView.getParent() as SemanticsNode? ?: run {
                // if parent is null, than we're finished, no need to process further
                axeProps["isParentNull"] = true
                return
            }

        axeProps[ComposeProps.TEXT] = axeDevToolsComposeView.text
        axeProps[ComposeProps.IS_CLICKABLE] = axeDevToolsComposeView.isClickable
        axeProps[ComposeProps.CONTENT_DESCRIPTION] = axeDevToolsComposeView.contentDescription
        axeProps["isImportantForAccessibility"] = axeDevToolsComposeView.isImportantForAccessibility
        // Several parent text segments are joined with the default ", " separator, so ["Save",
        // "Draft"] becomes "Save, Draft"; a parent with no Text property stores null.
        axeProps[ComposeProps.PARENT_TEXT] = parentSemanticsNode.config.getOrNull(SemanticsProperties.Text)?.joinToString()
        axeProps[ComposeProps.PARENT_CONTENT_DESCRIPTION] = parentSemanticsNode.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
    }
}
