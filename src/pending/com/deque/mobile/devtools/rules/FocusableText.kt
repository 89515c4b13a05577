/*
 * Implements an experimental rule that flags visible plain text views which TalkBack cannot reach.
 * collectProps records the view's text, focus and accessibility flags, plus those of its parent.
 * isApplicable limits the rule to visible, non-empty text elements. runRule then turns those
 * stored props into INCOMPLETE, FAIL or PASS.
 */
package com.deque.mobile.devtools.rules

import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView

import util.TextMatcher

import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsRule
import com.deque.mobile.devtools.extensions.AxeDevToolsView

class FocusableText : AxeDevToolsRule {
    override fun isApplicable(axeProps: AxeProps?): Boolean {
        axeProps ?: return false
        // These keys are the ones collectProps writes for the same view.
        val isTextElement = axeProps.get("isTextElement") as Boolean
        val visibleText = axeProps.get("Visible Text") as String
        val isVisible = axeProps.get("isVisibleToUser") as Boolean
        return super.isApplicable(axeProps) && visibleText.isNotEmpty() && isTextElement && isVisible
    }

    constructor() : super(
        standard = "WCAG 2.0",
        impact = AxeImpact.CRITICAL.value,
        summary = "All text elements should be TalkBack focusable.",
        experimental = true
    )

    constructor(standard: String, impact: Int, summary: String, experimental: Boolean) : super(standard, impact, summary, experimental)

    override fun collectProps(axeDevToolsView: AxeDevToolsView?, axeProps: AxeProps?) {
        if (axeDevToolsView == null) return
        axeProps?.put("Visible Text", axeDevToolsView.text ?: "")
        axeProps?.put("isImportantForAccessibility", axeDevToolsView.isImportantForAccessibility)
        axeProps?.put("isFocusable", axeDevToolsView.view.isFocusable)
        axeProps?.put("isVisibleToUser", axeDevToolsView.isVisibleToUser)
        // Buttons, edit fields and checked text views subclass TextView but are left out, so only
        // plain text counts as a text element.
        axeProps?.put(
            "isTextElement",
            axeDevToolsView.view is TextView &&
                !(
                    axeDevToolsView.view is Button ||
                        axeDevToolsView.view is EditText ||
                        axeDevToolsView.view is CheckedTextView
                    )
        )

        // With no parent, the parent counts as not accessible and its description as empty, so
        // only the view's own flags can let it pass.
        val parent = axeDevToolsView.parent as ViewGroup?
        val parentValue = parent?.contentDescription as String?
        val parentAccessible = if (parent != null) {
            parent.isImportantForAccessibility || parent.isFocusable
        } else {
            false
        }
        axeProps?.put("isParentAccessible", parentAccessible)
        axeProps?.put("parentContentDescription", parentValue ?: "")
    }

    override fun runRule(axeProps: AxeProps?): String {
        val s = super.runRule(axeProps)
        // A non-empty verdict from the base rule is returned as is and skips the checks below.
        if (s.isNotEmpty()) {
            return s
        }
        val isAccessible = axeProps?.get("isImportantForAccessibility") as Boolean
        val isFocusable = axeProps?.get("isFocusable") as Boolean
        val visibleText = axeProps?.get("Visible Text") as String
        val parentAccessible = axeProps?.get("isParentAccessible") as Boolean
        val parentContentDescription = axeProps?.get("parentContentDescription") as String
        // If the text holds a symbol such as %, @ or / and the view is neither focusable nor
        // important, the result is INCOMPLETE; "50% off" on such a view is an example. Otherwise
        // the view fails unless it is focusable or important, or unless its parent is accessible
        // and TextMatcher.startsWithIgnoreCase accepts the parent description against the text.
        val specialCharactersFound = "[$&+=\\\\@#|/<>^*()%!]".toRegex().containsMatchIn(visibleText)
        return if (specialCharactersFound && !(isFocusable || isAccessible)) {
            "INCOMPLETE"
        } else if (!((isFocusable || isAccessible) || (TextMatcher.startsWithIgnoreCase(parentContentDescription, visibleText, false) && parentAccessible))) {
            "FAIL"
        } else {
            "PASS"
        }
    }
}
