/*
 * Serializable pair of a string key and an integer index.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import kotlinx.serialization.Serializable

@Serializable
class StreamEntry (val key: String, val index: Int) {
    /**
     * Prints only the key; the index is left out.
     */
    override fun toString(): String = key
}
