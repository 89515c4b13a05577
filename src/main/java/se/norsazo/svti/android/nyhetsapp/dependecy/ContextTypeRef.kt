/*
 * Captures Context as a full generic type for Kodein token lookups.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context

import org.kodein.type.TypeReference

internal class ContextTypeRef : TypeReference<Context>()
