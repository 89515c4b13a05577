/*
 * Captures the generic IAbisko type so Kodein can build a token for it.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko

internal class AbiskoType : TypeReference<IAbisko>()
