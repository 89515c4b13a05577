/*
 * Captures IAbisko as a Kodein TypeReference token for typed dependency lookups.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko

internal class AbiskoType : TypeReference<IAbisko>()
