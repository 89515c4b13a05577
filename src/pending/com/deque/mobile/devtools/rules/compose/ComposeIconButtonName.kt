/*
 * Checks that a Compose node in the image-button role has a name. collectProps copies the role,
 * text and content description into the props map. isApplicable keeps only nodes whose role is
 * "ImageButton", and runRule judges them by the copied strings.
 */
package com.deque.mobile.devtools.rules.compose

import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps
import com.deque.mobile.devtools.AxeDevToolsComposeRule
import com.deque.mobile.devtools.AxeDevToolsComposeView
import com.deque.mobile.devtools.wrappers.ComposeProps
import com.deque.mobile.devtools.wrappers.get
import com.deque.mobile.devtools.wrappers.set

internal class ComposeIconButtonName : AxeDevToolsComposeRule(
  "WCAG 2.0",
  AxeImpact.CRITICAL.getValue(),
  "Icon/Image buttons must be paired with a content description or text " +
    "indicating its purpose.",
  false,
) {

  override fun collectProps(axeDevToolsComposeView: AxeDevToolsComposeView, axeProps: AxeProps) {
    set(axeProps, ComposeProps.ROLE, getRole(axeDevToolsComposeView))
    set(axeProps, ComposeProps.TEXT, axeDevToolsComposeView.text)
    set(axeProps, ComposeProps.CONTENT_DESCRIPTION, axeDevToolsComposeView.contentDescription)
  }

  override fun isApplicable(axeProps: AxeProps): Boolean {
    // ROLE must have been stored by collectProps, because the cast is to a non-null String.
    return (get(axeProps, ComposeProps.ROLE) as String) == "ImageButton"
  }

  override fun runRule(axeProps: AxeProps): String {
    // Null, empty and whitespace-only values all count as missing, so either field alone gives
    // PASS.
    val text = get(axeProps, ComposeProps.TEXT) as String?
    val contentDescription = get(axeProps, ComposeProps.CONTENT_DESCRIPTION) as String?
    return if (text.isNullOrBlank() && contentDescription.isNullOrBlank()) {
      "FAIL"
    } else {
      "PASS"
    }
  }
}
