/*
 * Captures IPreferenceManager for token lookups in both the color and the history factories.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager

internal class PreferenceManagerType : TypeReference<IPreferenceManager>()
