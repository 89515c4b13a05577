/*
 * Captures IUrlResolver as a runtime type token for dependency lookups.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver

internal class UrlResolverTypeRef : TypeReference<IUrlResolver>()
