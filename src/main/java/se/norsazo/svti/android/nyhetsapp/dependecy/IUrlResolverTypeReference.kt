/*
 * Declares a named TypeReference subclass that captures IUrlResolver as its generic type.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference
import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver

internal class IUrlResolverTypeReference : TypeReference<IUrlResolver>()
