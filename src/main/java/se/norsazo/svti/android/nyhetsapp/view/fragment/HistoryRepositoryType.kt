/*
 * Captures IHistoryRepository as a Kodein TypeReference token for typed dependency lookups.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository

internal class HistoryRepositoryType : TypeReference<IHistoryRepository>()
