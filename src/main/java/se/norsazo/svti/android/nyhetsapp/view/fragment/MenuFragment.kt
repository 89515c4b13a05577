package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.content.SharedPreferences

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the preferences whenever subscribeKey changes. Nothing is sent when collection starts.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun SharedPreferences.flowOn(subscribeKey: String) : Flow<SharedPreferences> = callbackFlow {

    val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

        if (key == subscribeKey)
            trySend(sharedPreferences!!)

    }

    registerOnSharedPreferenceChangeListener(listener)

    // The listener is removed when collection is cancelled.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }

}
