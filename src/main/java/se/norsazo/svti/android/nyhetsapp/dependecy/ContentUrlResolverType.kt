/*
 * Captures IUrlResolver and gives the same type token as UrlResolverType.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.repository.IUrlResolver

internal class ContentUrlResolverType : TypeReference<IUrlResolver>()
