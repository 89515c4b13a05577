/*
 * Producer for produceState that publishes the start page choices as display labels paired with
 * their StartTab integer values.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.ProduceStateScope
import se.norsazo.svti.android.nyhetsapp.util.StartTab

internal suspend fun ProduceStateScope<List<Pair<String, Int>>?>.startPageOptions() {
    value = listOf(
        "Start" to StartTab.PAGE_START.value,
        "Lokalt" to StartTab.PAGE_LOKALT.value
    )
}
