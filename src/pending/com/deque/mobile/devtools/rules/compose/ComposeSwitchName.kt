/*
 * Rates whether a Compose switch carries a label. collectProps reads role, text, toggle state and
 * an actions list from the merged semantics node, and text from the unmerged node. It stores each
 * value in axeProps under a ComposeProps key. isApplicable limits the rule to nodes whose role is
 * "Switch", and runRule turns the stored values into FAIL, INCOMPLETE or PASS.
 */
package com.deque.mobile.devtools.rules.compose

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsComposeRule
import com.deque.mobile.devtools.AxeDevToolsComposeView
import com.deque.mobile.devtools.wrappers.ComposeProps
import com.deque.mobile.devtools.wrappers.get
import com.deque.mobile.devtools.wrappers.set
import d.ActionsProvider

class ComposeSwitchName:
    AxeDevToolsComposeRule(
        "WCAG 2.0",
        AxeImpact.CRITICAL.value,
        "Switch must be paired with a label indicating its purpose.",
        false
    ) {
    private fun isToggleable(axeProps: AxeProps): Boolean {
        // any non-null toggle state means the node is toggleable
        return axeProps[ComposeProps.IS_TOGGLEABLE] != null
    }

    override fun collectProps(axeDevToolsComposeView: AxeDevToolsComposeView, axeProps: AxeProps) {
        val semanticsConfig = axeDevToolsComposeView.mergedSemanticsNode.config
        val semanticsConfigUnMerged = axeDevToolsComposeView.unmergedSemanticsNode.config
        val role = getRole(axeDevToolsComposeView)
        val text = axeDevToolsComposeView.text
        val toggleState =
            semanticsConfig.getOrNull(SemanticsProperties.ToggleableState)
        // Actions come from the merged config and are compared by action name in runRule.
        val actions = ActionsProvider(axeDevToolsComposeView.mergedSemanticsNode.config).actions.invoke()
        axeProps[ComposeProps.ROLE] = role
        axeProps[ComposeProps.TEXT] = text
        axeProps[ComposeProps.IS_TOGGLEABLE] = toggleState
        axeProps[ComposeProps.ACTIONS] = actions
        // Unmerged text is the node's own Text property, joined with ", ", and is null when the
        // node itself has no Text, even if merged text came from descendants.
        axeProps[ComposeProps.UNMERGED_SEMANTICS_NODE_TEXT] = semanticsConfigUnMerged.getOrNull(
            SemanticsProperties.Text)?.joinToString()

    }

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        return (axeProps?.get(ComposeProps.ROLE) as String) == "Switch"
    }

    override fun runRule(axeProps: AxeProps?): String {
        axeProps?.let {
            val unMergedNodeText = it[ComposeProps.UNMERGED_SEMANTICS_NODE_TEXT]
            val text = it[ComposeProps.TEXT]
            val toggleable = isToggleable(it)
            val actions = it[ComposeProps.ACTIONS] as List<String>
            // Missing text in either the merged or the unmerged node gives FAIL before toggle
            // state or actions are looked at.
            return if (unMergedNodeText == null || text == null) {
                "FAIL"
            } else {
                if (!toggleable) {
                    "INCOMPLETE"
                } else {
                    // Both the OnClick and GetTextLayoutResult names must be present: actions
                    // ["OnClick"] alone yield INCOMPLETE, while a list holding both passes.
                    if (!actions.containsAll(
                            mutableSetOf(SemanticsActions.OnClick.name, SemanticsActions.GetTextLayoutResult.name)
                    )) {
                        "INCOMPLETE"
                    } else {
                        "PASS"
                    }
                }
            }
        }

        // Reached only when axeProps is null.
        return "INAPPLICABLE"
    }
}
