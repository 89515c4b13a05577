/*
 * Flags interactive Compose nodes whose text is hidden from assistive technology. collectProps
 * must run first and stores every result in the props map. It reads the merged semantics node for
 * role, selection and toggle state, the unmerged node for child checks, and the parent for click
 * and sibling checks. isApplicable keeps clickable, selectable or toggleable nodes that pass the
 * hidden-child check. runRule fails selectable or toggleable nodes outright and judges the rest by
 * their text and description.
 */
package com.deque.mobile.devtools.rules.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState

import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsComposeRule
import com.deque.mobile.devtools.AxeDevToolsComposeView
import com.deque.mobile.devtools.wrappers.ComposeProps
import com.deque.mobile.devtools.wrappers.get
import com.deque.mobile.devtools.wrappers.set

internal class ComposeInactiveAccessibleView : AxeDevToolsComposeRule(
  "WCAG 2.1",
  AxeImpact.CRITICAL.getValue(),
  "Inactive view with meaningful information should not be marked as " +
    "invisibleToUser",
  true,
) {

  private fun checkForInvisibleToUserAndTextInChildren(devToolsView: AxeDevToolsComposeView): Boolean {
    // A node not important for accessibility returns true, the same result as a hidden text child,
    // so it passes the isInvisibleToUser gate.
    if (!devToolsView.isImportantForAccessibility) return true
    // Only direct children are examined, and a child needs both InvisibleToUser and Text to count.
    devToolsView.unmergedSemanticsNode
      .takeIf { it.children.isNotEmpty() }
      ?.children
      ?.forEach { child ->
        if (child.config.contains(SemanticsProperties.InvisibleToUser) &&
          child.config.contains(SemanticsProperties.Text)) {
          return true
        }
      }
    return false
  }


  private fun hasImportantClickableSiblings(unMergedNodeParent: Any?,viewIdResourceName: String?): Boolean {
    unMergedNodeParent?.let { parent ->
      val siblings = (parent as SemanticsNode).children
      siblings.forEach {
        // The node's own entry is skipped by comparing the child id, as text, with
        // viewIdResourceName. A sibling counts only if it is visible, has OnClick and has no
        // hidden text child of its own.
        if(it.id.toString() != viewIdResourceName &&
          !(it.config.contains(SemanticsProperties.InvisibleToUser)) && it.config.contains(SemanticsActions.OnClick) && !hasInvisibleChildrenWithText(it)){
          return true
        }
      }
    }
    return false
  }

  private fun hasInvisibleChildrenWithText(
    siblingSemanticNode: SemanticsNode
  ): Boolean {
    siblingSemanticNode.takeIf { it.children.isNotEmpty() }?.children?.forEach {
      if (it.config.contains(SemanticsProperties.InvisibleToUser) &&
        it.config.contains(SemanticsProperties.Text)) {
        return true
      }
    }
    return false
  }

  private fun isClickable(propsMap: AxeProps): Boolean {
    return (get(propsMap, ComposeProps.IS_CLICKABLE) as Boolean?) ?: false
  }

  private fun isInvisibleToUser(propsMap: AxeProps): Boolean {
    return (get(propsMap, ComposeProps.CONTAINS_CHILD_INVISIBLE_TO_USER) as Boolean?) ?: false
  }

  private fun isParentClickable(parent: Any?): Boolean {
    parent?:return false
    return (parent as SemanticsNode).config.contains(SemanticsActions.OnClick)
  }

  private fun isSelectable(propsMap: AxeProps): Boolean {
    // Only presence matters, so a Selected value of false still counts as selectable.
    return (get(propsMap, ComposeProps.IS_SELECTABLE) as Boolean?) != null
  }

  private fun isToggleable(propsMap: AxeProps): Boolean {
    return (get(propsMap, ComposeProps.IS_TOGGLEABLE) as ToggleableState?) != null
  }

  @OptIn(ExperimentalComposeUiApi::class)
  override fun collectProps(axeDevToolsComposeView: AxeDevToolsComposeView, axeProps: AxeProps) {
    val node = axeDevToolsComposeView.mergedSemanticsNode
    val config = node.config
    val parent = axeDevToolsComposeView.parent

    set(axeProps,ComposeProps.ROLE,config.getOrNull(SemanticsProperties.Role).toString())
    set(axeProps,ComposeProps.IS_CLICKABLE,axeDevToolsComposeView.isClickable)
    set(axeProps,ComposeProps.IS_SELECTABLE,config.getOrNull(SemanticsProperties.Selected))
    set(axeProps,ComposeProps.IS_TOGGLEABLE,config.getOrNull(SemanticsProperties.ToggleableState))
    set(axeProps,ComposeProps.TEXT,axeDevToolsComposeView.text)
    set(axeProps,ComposeProps.CONTENT_DESCRIPTION,axeDevToolsComposeView.contentDescription)
    set(axeProps,ComposeProps.CONTAINS_CHILD_INVISIBLE_TO_USER,checkForInvisibleToUserAndTextInChildren(axeDevToolsComposeView))
    axeProps["isParentClickable"] = isParentClickable(parent)
    set(axeProps,ComposeProps.HAS_IMPORTANT_CLICKABLE_SIBLINGS,hasImportantClickableSiblings(axeDevToolsComposeView.unMergedNodeParent, axeDevToolsComposeView.viewIdResourceName))
  }

  override fun isApplicable(axeProps: AxeProps): Boolean {
    get(axeProps, ComposeProps.ROLE) ?: return false
    val isParentClickable = axeProps["isParentClickable"] as Boolean
    val hasImportantClickableSiblings = get(axeProps, ComposeProps.HAS_IMPORTANT_CLICKABLE_SIBLINGS) as Boolean
    // Example: a clickable node with a hidden text child is checked, but under a clickable parent
    // with no other important clickable child it is skipped.
    return (isClickable(axeProps) || isSelectable(axeProps) ||
      isToggleable(axeProps)) &&
      !(isParentClickable && !hasImportantClickableSiblings) &&
      isInvisibleToUser(axeProps)
  }

  override fun runRule(axeProps: AxeProps): String {
    val text = (get(axeProps, ComposeProps.TEXT) as String?) ?: ""
    val contentDescription = (get(axeProps, ComposeProps.CONTENT_DESCRIPTION) as String?) ?: ""
    val isSelectable = isSelectable(axeProps)
    val isToggleable = isToggleable(axeProps)

    // Selectable and toggleable nodes fail whatever their text.
    if (isSelectable || isToggleable)
      return "FAIL"
    return when {
      // Example: text "" with description "" gives PASS, while description "Play" gives FAIL.
      text.isEmpty() && contentDescription.isEmpty() -> "PASS"
      text.isNotEmpty() || contentDescription.isNotEmpty() -> "FAIL"
      else -> "INCOMPLETE"
    }
  }
}
