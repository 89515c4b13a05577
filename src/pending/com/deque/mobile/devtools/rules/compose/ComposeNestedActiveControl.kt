package com.deque.mobile.devtools.rules.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsComposeRule
import com.deque.mobile.devtools.AxeDevToolsComposeView
import com.deque.mobile.devtools.wrappers.ComposeProps
import com.deque.mobile.devtools.wrappers.get
import com.deque.mobile.devtools.wrappers.set

/**
 * Targets a clickable node that TalkBack cannot focus on its own, placed inside a clickable parent
 * beside other clickable siblings.
 */
class ComposeNestedActiveControl:
    AxeDevToolsComposeRule(
        "WCAG 2.0",
        AxeImpact.CRITICAL.value,
        "Active Controls should not be nested together -- they need to be " +
                "individually focusable by TalkBack.",
        true
    ) {
    /**
     * Returns true only when every sibling is hidden from TalkBack, either by its own
     * InvisibleToUser or by a child that has both InvisibleToUser and Text. An empty list yields
     * true.
     */
    @ExperimentalComposeUiApi
    private fun areAllClickableSiblingsNotImportantForAccessibility(unMergedClickableSiblings: List<SemanticsNode>): Boolean{
        unMergedClickableSiblings.forEach{
            // if click able sibling node contains invisible to user config property or any of it's child contains,
            // than all good, it's not focus-able for talk back.
            if(!it.config.contains(SemanticsProperties.InvisibleToUser) && !containsChildWithTextAndInvisibleToUser(it)){
                return false
            }
        }

        // we didn't find any clickable siblings with either InvisibleToUser
        // or there Child Invisible to user such that aren't focus-able for talkBack.
        return true
    }
    /**
     * A child marked InvisibleToUser but carrying no Text does not count here.
     */
    private fun containsChildWithTextAndInvisibleToUser(unMergedClickableSibling: SemanticsNode): Boolean{
        // return false because there are not child's
        if (unMergedClickableSibling.children.isEmpty())
            return false

        // true as soon as one child has both text and invisible to user
        for(child in unMergedClickableSibling.children){
            if(childContainsTextAndInvisibleToUser(child) == true)
                return true
        }
        return false
    }
    @ExperimentalComposeUiApi
    private fun childContainsTextAndInvisibleToUser(child: SemanticsNode): Boolean{
        return child.config.contains(SemanticsProperties.InvisibleToUser)
                && child.config.contains(SemanticsProperties.Text)
    }

    /**
     * A sibling is matched to this view by comparing the node id's string form with
     * viewIdResourceName. When that name is null, no child is excluded.
     */
    private fun getClickableSiblings(
        parentMergedSemanticsNode: SemanticsNode,
        id: String?
    ): List<SemanticsNode> {
        val clickableSiblings = mutableListOf<SemanticsNode>()

        // childrens in merged semantic tree
        val children = parentMergedSemanticsNode.children
        children.forEach{ editNode ->
            // Don't consider the view itself as its own sibling
            if(editNode.id.toString() != id && editNode.config.contains(SemanticsActions.OnClick))
            {
                // Clickable sibling, counted in numberOfClickableSiblings
                clickableSiblings.add(editNode)
            }
        }
        return clickableSiblings
    }

    /**
     * This uses the same filter as getClickableSiblings and applies it to whichever parent is
     * passed in. collectProps passes the unmerged parent here.
     */
    private fun getUnMergedClickableSiblings(
        parentMergedSemanticsNode: SemanticsNode,
        id: String?
    ): List<SemanticsNode> {

        val unMergedClickableSiblings = mutableListOf<SemanticsNode>()

        // childrens in unmerged semantic tree
        val children = parentMergedSemanticsNode.children
        children.forEach{ editNode ->
            // Don't consider the view itself as its own sibling
            if(editNode.id.toString() != id && editNode.config.contains(SemanticsActions.OnClick))
            {
                // Clickable sibling in the unmerged tree
                unMergedClickableSiblings.add(editNode)
            }
        }
        return unMergedClickableSiblings
    }

    private fun isParentClickable(parentMergedSemanticsNode: SemanticsNode): Boolean{
        return parentMergedSemanticsNode.config.contains(SemanticsActions.OnClick)
    }
    override fun collectProps(axeDevToolsComposeView: AxeDevToolsComposeView, axeProps: AxeProps) {
        // isApplicable checks isParentNull first, so none of the other props are read for a node
        // without a parent.
        val parentMergedSemanticsNode = axeDevToolsComposeView.getParent() as SemanticsNode? ?: run {
            // if parent is null, than we're finished, no need to process further
            axeProps.put("isParentNull",true)
            return
        }

        // There is no null fallback here: having a merged parent is taken to mean there is also an
        // unmerged parent.
        val parentUnMergedSemanticsNode = axeDevToolsComposeView.getUnMergedNodeParent() as SemanticsNode

        // total number of siblings, excluding this view
        val totalNumberOfSiblings = parentMergedSemanticsNode.children.size - 1

        // clickable siblings in the merged and unmerged trees, excluding this view
        val clickableSiblings = getClickableSiblings(
            parentMergedSemanticsNode,
            axeDevToolsComposeView.viewIdResourceName
        )
        val unMergedClickableSiblings =
            getUnMergedClickableSiblings(
                parentUnMergedSemanticsNode,
                axeDevToolsComposeView.viewIdResourceName
            )
        axeProps[ComposeProps.IS_CLICKABLE] = axeDevToolsComposeView.isClickable
        axeProps["isImportantForAccessibility"] = axeDevToolsComposeView.isImportantForAccessibility
        // This checks the children of this view's own unmerged node, not the children of its
        // siblings.
        axeProps[ComposeProps.CONTAINS_CHILD_INVISIBLE_TO_USER] =  containsChildWithTextAndInvisibleToUser(axeDevToolsComposeView.unmergedSemanticsNode)
        axeProps["isParentClickable"] = isParentClickable(parentMergedSemanticsNode)
        axeProps["totalNumberOfSiblings"] = totalNumberOfSiblings
        axeProps["numberOfClickableSiblings"] = clickableSiblings.size
        // This key is written only when a clickable sibling exists. isApplicable requires
        // numberOfClickableSiblings > 0, so runRule always finds the key present.
        if (clickableSiblings.isNotEmpty()) {
            axeProps["areAllClickableSiblingsNotImportantForAccessibility"] =
                areAllClickableSiblingsNotImportantForAccessibility(unMergedClickableSiblings)
        }
    }

    /**
     * For example, take a clickable node that is not important for accessibility, under a
     * clickable parent with 3 children, one of which is clickable. That gives
     * totalNumberOfSiblings = 2 and numberOfClickableSiblings = 1, so the rule applies.
     */
    override fun isApplicable(axeProps: AxeProps?): Boolean{
        // INAPPLICABLE
        if (axeProps == null || axeProps.containsKey("isParentNull")) {
            return false
        }

        // consider isImportantForAccessibility in measuring isSiblingFocusable
        var isSiblingFocusable = axeProps["isImportantForAccessibility"] as Boolean
        // A node whose child has both text and invisible to user is not considered focusable,
        // because talk back can't consider such node as focus-able.
        isSiblingFocusable = isSiblingFocusable && !(axeProps[ComposeProps.CONTAINS_CHILD_INVISIBLE_TO_USER] as Boolean)

        val isClickable = axeProps[ComposeProps.IS_CLICKABLE] as Boolean
        val numberOfClickableSiblings = axeProps["numberOfClickableSiblings"] as Int
        val totalNumberOfSiblings = axeProps["totalNumberOfSiblings"] as Int
        val isParentClickable = axeProps["isParentClickable"] as Boolean
        return (!isSiblingFocusable
        && isClickable && totalNumberOfSiblings > 0 && numberOfClickableSiblings > 0
        && isParentClickable)

    }
    override fun runRule(axeProps: AxeProps?): String{
        // FAIL means this clickable view is nested among clickable siblings that TalkBack cannot
        // focus either.
        val areAllClickableSiblingsNotImportantForAccessibility = axeProps?.get("areAllClickableSiblingsNotImportantForAccessibility") as Boolean
        val isClickable = axeProps[ComposeProps.IS_CLICKABLE] as Boolean
        return if (
            areAllClickableSiblingsNotImportantForAccessibility
            && isClickable)
            "FAIL"
        else
            "PASS"
    }

}
