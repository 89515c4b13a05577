package se.norsazo.svti.android.nyhetsapp.dependecy

import kotlinx.serialization.json.Json

import org.kodein.type.TypeReference

/**
 * Type token for [Json].
 */
internal class JsonTypeToken : TypeReference<Json>()
