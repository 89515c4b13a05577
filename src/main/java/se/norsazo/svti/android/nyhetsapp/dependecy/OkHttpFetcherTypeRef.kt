/*
 * Captures OkHttpFetcher's full type for the notification topic repository provider's lookup.
 */
package se.norsazo.svti.android.nyhetsapp.dependecy

import org.kodein.type.TypeReference

import se.norsazo.svti.android.nyhetsapp.v2.repository.OkHttpFetcher

internal class OkHttpFetcherTypeRef : TypeReference<OkHttpFetcher>()
