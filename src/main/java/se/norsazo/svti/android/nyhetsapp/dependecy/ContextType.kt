/*
 * Captures Android's Context type so ColorServiceFactory can retrieve it.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import android.content.Context

import org.kodein.type.TypeReference

internal class ContextType : TypeReference<Context>()
