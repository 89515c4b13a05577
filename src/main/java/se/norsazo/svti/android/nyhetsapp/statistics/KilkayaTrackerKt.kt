/*
 * Extension helpers that pick one event type's fields out of a prefixed statistics map.
 */
@file:JvmName("KilkayaTrackerKt")

package se.norsazo.svti.android.nyhetsapp.statistics

fun Map<String, String>.getPageUrl() = getData(KilkayaEventType.page)["u"]

/**
 * E.g. {"common:x":"1","page:u":"/a"} with page gives {x:1, u:/a}.
 */
fun Map<String, String>.getData(type: KilkayaEventType, withCommonFields: Boolean = true): Map<String, String> =
    filterKeys { key -> (withCommonFields && key.startsWith("common:")) || key.startsWith("$type:") }
            .mapKeys { it.key.split(":")[1] }
