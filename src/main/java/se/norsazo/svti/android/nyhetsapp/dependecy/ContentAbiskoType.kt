/*
 * Captures IAbisko for ContentRepositoryFactory, giving the same type as AbiskoType.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.statistics.IAbisko

internal class ContentAbiskoType : TypeReference<IAbisko>()
