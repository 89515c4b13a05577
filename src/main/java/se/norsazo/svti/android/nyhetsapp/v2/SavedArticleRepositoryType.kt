/*
 * Kodein type token that keeps the ISavedArticleRepository generic type at runtime.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.repository.ISavedArticleRepository

internal class SavedArticleRepositoryType: TypeReference<ISavedArticleRepository>()
