/*
 * Captures Json as the type token PreferenceManagerFactory resolves for its Json argument.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import kotlinx.serialization.json.Json
import org.kodein.type.TypeReference

internal class PreferenceManagerJsonType : TypeReference<Json>()
