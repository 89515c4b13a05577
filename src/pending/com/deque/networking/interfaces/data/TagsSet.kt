/*
 * Keeps a sorted, duplicate-free set of tags that round-trips through a "::"-delimited string. The
 * string constructor and addAll(String) split their input on the delimiter. Every piece then goes
 * through add, which trims it and drops blanks, and toString joins the sorted tags back with the
 * same delimiter.
 */
package com.deque.networking.interfaces.data

import java.util.TreeSet

internal class TagsSet : TreeSet<String>() {

    /**
     * A null string yields an empty set.
     */
    internal constructor(delimitedTags: String?) : this() {
        this.addAll(delimitedTags)
    }

    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() {
            return super.size
        }

    override fun add(element: String): Boolean {
        // Trims every character up to and including the space character
        val trimmedElement = element.trim { it <= ' ' }
        if (trimmedElement.isEmpty()) return false
        // An element such as "a::b" is split and each piece is added on its own. True is returned
        // whether or not any piece was new.
        if (trimmedElement.contains(DELIMITER)) {
            System.err.println("Axe DevTools Android: Adding a tag including this demlimiter: '$DELIMITER' would split the tag into more tags.")
            this.addAll(trimmedElement)
            return true
        }

        return super.add(element.trim { it <= ' ' })
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    fun addAll(delimitedTags: String?): Int {
        if (delimitedTags == null) {
            return 0
        }

        // For " b ::a:: " the trimmed text "b ::a::" splits into "b ", "a" and an empty piece, and
        // add drops the empty one, leaving "a" and "b".
        return this.addAll(delimitedTags.trim { it <= ' ' }.split(DELIMITER).toTypedArray())
    }

    fun addAll(tags: Array<String>?): Int {
        if (tags == null)
            return 0

        for (tag in tags) {
            this.add(tag)
        }
        // The count is of pieces handed in, including blank or duplicate ones, not of tags
        // actually added.
        return tags.size
    }

    fun addAll(tagsSet: TagsSet?): Boolean {
        return tagsSet?.let { super.addAll(it) }?: false
    }

    /**
     * With tags "b" and "a" this returns "a::b", since the set iterates in sorted order.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()

        forEach {
            if (stringBuilder.isNotEmpty())
                stringBuilder.append(DELIMITER)
            stringBuilder.append(it)
        }

        return stringBuilder.toString()
    }

    companion object {
        private const val DELIMITER = "::"
        @JvmStatic
        fun get(tag: String?): TagsSet {
            return TagsSet(tag)
        }
    }
}
