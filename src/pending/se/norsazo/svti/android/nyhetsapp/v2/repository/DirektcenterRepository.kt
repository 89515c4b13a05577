/*
 * Listens to live-stream posts in Firestore at <env root>/v11/streams/<streamId>/<path>, newest
 * first, and hands each snapshot to a callback as decoded PostResponse lists. Every streamId+path
 * key keeps at most one active listener in listenerMap. posts also keeps a growing post limit for
 * its key, so each call widens the window and re-registers. allPostsByPath listens with no limit,
 * and resetPostPagingAndClearListeners drops all keys and listeners.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import se.norsazo.datacollector.CustomEventValue
import se.norsazo.datacollector.EventType
import se.norsazo.datacollector.Tracker
import se.norsazo.svti.android.nyhetsapp.util.EnvSetting
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

class DirektcenterRepository(
    val json: Json,
    private val firestore: FirebaseFirestore,
    val preferenceManager: IPreferenceManager,
    val remoteConfigurationManager: IRemoteConfigurationManager,
    val tracker: Tracker
) : IDirektcenterRepository {

    /**
     * Read once at construction, so later remote-config changes do not affect paging for this
     * instance.
     */
    private val pageLimit: Int = remoteConfigurationManager.getLivestreamPageLimit()
    /**
     * Keys are streamId and path concatenated with no separator, and listenerMap uses the same
     * scheme.
     */
    private val currentCountOfPostMap = mutableMapOf<String, Long>()
    private val listenerMap = mutableMapOf<String, ListenerRegistration>()

    /**
     * Picks the Firestore root collection from the stored environment, and any unrecognised value
     * falls back to "prod".
     */
    private fun getDffPath(): String {
        return when (preferenceManager.env) {
            EnvSetting.PROD.value -> "prod"
            EnvSetting.STAGE.value -> "stage"
            EnvSetting.DEV.value -> "dev"
            else -> "prod"
        }
    }

    override fun posts(streamId: String, path: String, callback: (List<PostResponse>, eof: Boolean) -> Unit) {
        // With pageLimit 20, successive calls for one key request 20, 40, 60 posts, because each
        // call adds pageLimit to the stored count.
        var currentNumberOfPosts = currentCountOfPostMap[streamId + path] ?: 0L
        // A stored count above zero means this is a follow-up "load more" call, so only expansions
        // are tracked, not the first page.
        if (currentNumberOfPosts > 0) {
            tracker.track(EventType.Custom.value, "liveStreamExpandButtonEvent", null, null,
                CustomEventValue("streamId", streamId),
                CustomEventValue("liveStreamPageLimit", pageLimit.toString()),
                CustomEventValue("currentNumberOfPosts", currentNumberOfPosts.toString()),
            )
        }
        currentNumberOfPosts += pageLimit
        currentCountOfPostMap[streamId + path] = currentNumberOfPosts
        // Removing the old registration before adding the wider query keeps a single listener per
        // key, so the callback is not fired by stale, smaller queries.
        listenerMap[streamId + path]?.remove()
        val registration = firestore.collection(getDffPath())
            .document("v11")
            .collection("streams")
            .document(streamId)
            .collection(path)
            .limit(currentNumberOfPosts)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .addSnapshotListener { values, error ->
                if (error != null)
                    // Listener errors are dropped, and the callback is not invoked for that event.
                    return@addSnapshotListener

                values?.also {
                    // eof is true when fewer documents arrive than the limit asked for, for
                    // example limit 40 with 35 documents gives true.
                    callback(it.toObjects(DffPostPayload::class.java).map { payload ->
                        PostResponse(payload.createdAt, json.decodeFromString<BaseResponse>(payload.content))
                    }, currentNumberOfPosts > values.size())
                }
            }
        listenerMap[streamId + path] = registration
    }

    override fun allPostsByPath(streamId: String, path: String, callback: (List<PostResponse>) -> Unit) {
        // Shares listenerMap with posts, so this replaces any paged listener for the same key but
        // leaves its stored post count as it was.
        listenerMap[streamId + path]?.remove()
        val registration = firestore.collection(getDffPath())
            .document("v11")
            .collection("streams")
            .document(streamId)
            .collection(path)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .addSnapshotListener { values, error ->
                if (error != null)
                    return@addSnapshotListener

                values?.also {
                    callback(it.toObjects(DffPostPayload::class.java).map { payload ->
                        PostResponse(payload.createdAt, json.decodeFromString<BaseResponse>(payload.content))
                    })
                }
            }
        listenerMap[streamId + path] = registration
    }

    override fun resetPostPagingAndClearListeners() {
        // Clearing the counts makes the next posts call start again from a limit of pageLimit.
        currentCountOfPostMap.clear()
        listenerMap.forEach { it.value.remove() }
        listenerMap.clear()
    }
}
