/*
 * Checks that a clickable Compose node's content description contains its visible text.
 * collectProps stores the text and description with null turned into an empty string, so
 * isApplicable and runRule can cast them to a non-null String. isApplicable skips nodes with no
 * description, an image or editable text, and keeps only clickable ones. runRule then compares the
 * two strings.
 */
package com.deque.mobile.devtools.rules.compose

import androidx.compose.ui.ExperimentalComposeUiApi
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

internal class ComposeLabelInName : AxeDevToolsComposeRule(
  "WCAG 2.0",
  AxeImpact.MODERATE.getValue(),
  "Ensure AT and non-AT users have the same experience of understanding " +
    "labels",
  false,
) {

  @ExperimentalComposeUiApi
  private fun childContainsTextAndInvisibleToUser(semanticsNode: SemanticsNode): Boolean {
    // Only direct children of the unmerged node are checked, and a node without children gives
    // false.
    return semanticsNode.children.any { node ->
      node.config.contains(SemanticsProperties.InvisibleToUser) &&
        node.config.contains(SemanticsProperties.Text)
    }
  }

  private fun getContentDescription(contentDescription: String?): String {
    return contentDescription ?: ""
  }

  private fun getText(text: String?): String {
    return text ?: ""
  }

  private fun isClickable(propsMap: AxeProps): Boolean {
    // IS_CLICKABLE must have been stored by collectProps, because the cast is non-null.
    return get(propsMap, ComposeProps.IS_CLICKABLE) as Boolean
  }


  @ExperimentalComposeUiApi
  override fun collectProps(axeDevToolsComposeView: AxeDevToolsComposeView, axeProps: AxeProps) {
    val mergedSemanticsNode = axeDevToolsComposeView.mergedSemanticsNode
    val semanticsConfiguration = mergedSemanticsNode.config

    set(axeProps,ComposeProps.TEXT,getText(axeDevToolsComposeView.text))
    set(axeProps,ComposeProps.CONTENT_DESCRIPTION,getContentDescription(axeDevToolsComposeView.contentDescription))
    set(axeProps,ComposeProps.ROLE,semanticsConfiguration.getOrNull(SemanticsProperties.Role).toString())
    set(axeProps,ComposeProps.IS_EDIT_TEXT,semanticsConfiguration.contains(SemanticsProperties.EditableText))
    set(axeProps,ComposeProps.CONTAINS_IMAGE,containsImage(axeDevToolsComposeView))
    set(axeProps,ComposeProps.IS_CLICKABLE,axeDevToolsComposeView.isClickable)
    set(axeProps,ComposeProps.CONTAINS_CHILD_INVISIBLE_TO_USER,childContainsTextAndInvisibleToUser(axeDevToolsComposeView.unmergedSemanticsNode))
  }

  /**
   * A null props map makes the rule inapplicable, while runRule returns INCOMPLETE for the same
   * input.
   */
  override fun isApplicable(axeProps: AxeProps?): Boolean {
    axeProps ?: return false
    val contentDescription = get(axeProps, ComposeProps.CONTENT_DESCRIPTION) as String

    // Example: description "Close" on a clickable node with CONTAINS_IMAGE true is skipped here,
    // and the same node without an image is kept.
    if (contentDescription.isEmpty() ||
      get(axeProps, ComposeProps.CONTAINS_IMAGE) as Boolean ||
      get(axeProps, ComposeProps.IS_EDIT_TEXT) as Boolean) {
      return false
    }
    return isClickable(axeProps)

  }

  override fun runRule(axeProps: AxeProps?): String {
    axeProps ?: return "INCOMPLETE"
    val contentDescription = get(axeProps, ComposeProps.CONTENT_DESCRIPTION) as String
    // Empty text gives INAPPLICABLE even after isApplicable accepted the node, for example
    // description "Close" with no visible text.
    val text = get(axeProps, ComposeProps.TEXT) as String
    // The accessible label must contain the visible text
    return if (contentDescription.isNotEmpty() && text.isNotEmpty())
      // The match is a case-sensitive substring test. Description "Submit order" passes for text
      // "Submit" but fails for "submit".
      if (contentDescription.contains(text)) "PASS" else "FAIL"
    else "INAPPLICABLE"
  }
}
