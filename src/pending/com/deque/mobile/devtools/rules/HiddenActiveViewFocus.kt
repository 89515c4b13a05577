/*
 * Narrows the shared hidden-item check to interactive views. The view's axeViewId is looked up in
 * HiddenItemFocus.hashMap, and the rule applies only when the base check applies and the stored
 * type is INTERACTIVE. A missing entry gives a null type, so the rule does not apply.
 */
package com.deque.mobile.devtools.rules

import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps

class HiddenActiveViewFocus : HiddenItemFocus {

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        val axeViewId = axeProps?.get("axeViewId") as String
        val type = HiddenItemFocus.hashMap.get(axeViewId)?.type
        return super.isApplicable(axeProps) && type == HiddenItemFocus.AccessibilityKind.INTERACTIVE
    }

    /**
     * Default rule settings; the four-argument constructor lets callers supply their own.
     */
    constructor() : super(
        standard = "WCAG 2.0",
        impact = AxeImpact.CRITICAL.value,
        summary = "Views that users can interact with must not be covered by" +
            " other views.",
        experimental = true
    )

    constructor(
        standard: String,
        impact: Int,
        summary: String,
        experimental: Boolean
    ) : super(standard, impact, summary, experimental)
}
