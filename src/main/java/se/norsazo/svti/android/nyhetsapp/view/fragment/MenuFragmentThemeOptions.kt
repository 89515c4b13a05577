/*
 * Producer for produceState that publishes theme choices as display labels paired with the stored
 * theme keys.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import androidx.compose.runtime.ProduceStateScope

internal suspend fun ProduceStateScope<List<Pair<String, String>>?>.themeOptions() {
    value = listOf(
        "Ljust" to "light",
        "Mörkt" to "dark",
        "Följ systeminställningar" to "default"
    )
}
