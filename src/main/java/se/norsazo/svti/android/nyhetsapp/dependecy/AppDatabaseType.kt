/*
 * Captures AppComponent.AppDatabase as a type reference for Kodein token lookups.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

internal class AppDatabaseType : TypeReference<AppComponent.AppDatabase>()
