package se.norsazo.svti.android.nyhetsapp.util

import se.norsazo.svti.android.nyhetsapp.model.Tag

/**
 * Only tagscheme and id is checked when matching tags.
 *
 * @param tag the tag to look for
 */
internal class TagMatcher(private val tag: Tag?) : (Tag) -> Boolean {
    override fun invoke(t: Tag): Boolean {
        // With a null tag both sides compare against null, so only tags whose scheme and
        // identifier are null match.
        return t.tagScheme == tag?.tagScheme && t.tagIdentifier == tag?.tagIdentifier
    }
}
