/*
 * Captures Context as the type token PreferenceManagerFactory uses to fetch it.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context
import org.kodein.type.TypeReference

internal class PreferenceManagerContextType : TypeReference<Context>()
