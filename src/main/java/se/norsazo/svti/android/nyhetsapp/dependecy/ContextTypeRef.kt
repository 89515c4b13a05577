package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context

import org.kodein.type.TypeReference

/**
 * Subclassing keeps Context as a generic argument, so superType yields its token.
 */
class ContextTypeRef : TypeReference<Context>()
