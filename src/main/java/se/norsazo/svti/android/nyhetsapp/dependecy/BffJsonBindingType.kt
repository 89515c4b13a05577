/*
 * Captures Json as a runtime type token, giving BffJsonBinding its bound type.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import kotlinx.serialization.json.Json
import org.kodein.type.TypeReference

internal class BffJsonBindingType : TypeReference<Json>()
