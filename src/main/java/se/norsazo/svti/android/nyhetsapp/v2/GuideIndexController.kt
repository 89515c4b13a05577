/*
 * Declares a single hook that configures a ContentFragment with a guide index, which may be null.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import viewmodels.GuideIndex

interface GuideIndexController {
    fun configureGuideIndex(guideIndex: GuideIndex?, fragment: ContentFragment)
}
