/*
 * Kodein type token that keeps the IPreferenceManager generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class PreferenceManagerType: TypeReference<IPreferenceManager>()
