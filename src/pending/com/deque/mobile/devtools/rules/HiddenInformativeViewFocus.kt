/*
 * Applies the shared hidden-item check only to informative views. The view's axeViewId is looked
 * up in HiddenItemFocus.hashMap, and a missing entry or any type other than INFORMATIVE makes the
 * rule inapplicable.
 */
package com.deque.mobile.devtools.rules

import com.deque.axe.android.constants.AxeImpact
import com.deque.axe.android.wrappers.AxeProps

class HiddenInformativeViewFocus : HiddenItemFocus {

    override fun isApplicable(axeProps: AxeProps?): Boolean {
        val axeViewId = axeProps?.get("axeViewId") as String
        val type = HiddenItemFocus.hashMap.get(axeViewId)?.type
        return super.isApplicable(axeProps) && type == HiddenItemFocus.AccessibilityKind.INFORMATIVE
    }

    /**
     * Default standard, impact and summary; the four-argument constructor replaces them.
     */
    constructor() : super(
        standard = "WCAG 2.0",
        impact = AxeImpact.CRITICAL.value,
        summary = "Informative views must not be covered by other views.",
        experimental = true
    )

    constructor(
        standard: String,
        impact: Int,
        summary: String,
        experimental: Boolean
    ) : super(standard, impact, summary, experimental)
}
