/*
 * Captures IContentRepository so its singleton binding gets a full generic type token.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.repository.IContentRepository

internal class ContentRepositoryType : TypeReference<IContentRepository>()
