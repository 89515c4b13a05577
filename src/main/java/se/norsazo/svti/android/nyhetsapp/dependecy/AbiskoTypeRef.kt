/*
 * Captures IAbisko as a runtime type token for dependency lookups.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko

internal class AbiskoTypeRef : TypeReference<IAbisko>()
