/*
 * Contract for paged and unpaged post listeners keyed by stream and path, with a reset that drops
 * them all.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

interface IDirektcenterRepository {
    fun posts(streamId: String, path: String, callback: (List<PostResponse>, eof: Boolean) -> Unit)
    fun allPostsByPath(streamId: String, path: String, callback: (List<PostResponse>) -> Unit)
    fun resetPostPagingAndClearListeners()
}
