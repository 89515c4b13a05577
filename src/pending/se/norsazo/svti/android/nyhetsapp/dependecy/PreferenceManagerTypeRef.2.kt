/*
 * Captures IPreferenceManager as a public runtime type token for dependency lookups.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

class PreferenceManagerTypeRef : TypeReference<IPreferenceManager>()
