/*
 * Captures IPreferenceManager as a runtime type token for PreferenceManagerBinding's registered
 * type.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class PreferenceManagerBindingType : TypeReference<IPreferenceManager>()
