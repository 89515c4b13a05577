/*
 * Kodein type token that keeps the IHistoryRepository generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.database.IHistoryRepository

internal class HistoryRepositoryType: TypeReference<IHistoryRepository>()
