/*
 * Stores each item once per type key in streamTypes and records its positions in stream lists as
 * StreamEntry(type, index); get maps an entry back to its item. The add methods find the key
 * mapped from the item's class in streamTypeKeys, reuse the index of an equal stored item or
 * append it, then add the entry.
 */
package viewmodels

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
open class BaseResponse(
    @Transient
    val allowedStreamTypes: Collection<String> = emptyList(),
    @Transient
    val allStreams: List<MutableList<StreamEntry>> = emptyList(),
    val streamTypes: MutableMap<String, MutableList<Item>> = allowedStreamTypes
        .associateWith { mutableListOf<Item>() }
        .toMutableMap()
) {
    fun get(index: Int, stream: List<StreamEntry>): Item = getBodyItem(stream[index])

    private fun getBodyItem(i: StreamEntry): Item {
        val (type, id) = i
        if (!streamTypes.containsKey(type)) {
            throw IllegalStateException("stream of item type $type, not found")
        }

        // The id was set by add, so it indexes the list stored for that type.
        return streamTypes[type]!![id]
    }

    fun size(stream: List<StreamEntry>): Int = stream.size

    fun addAll(items: List<Item>, list: MutableList<StreamEntry>): BaseResponse {
        items.forEach {
            add(it, list)
        }
        return this
    }

    fun add(item: Item): BaseResponse {
        allStreams.forEach {
            add(item, it)
        }
        return this
    }

    // Fills each stream in allStreams with every item in turn.
    fun addAll(list: List<Item>): BaseResponse {
        allStreams.forEach {
            addAll(list, it)
        }
        return this
    }

    fun add(item: Item, list: MutableList<StreamEntry>): BaseResponse {
        var id: Int?

        val pair: Pair<String, MutableList<Item>>? = streamTypeKeys[item::class]
            ?.let { key ->
                key to streamTypes[key]!!
            }

        if (pair == null) {
            throw IllegalStateException(
                "item $item of type ${item::class} not found in whitelist"
            )
        }

        // Reuse the index of an already stored equal item, otherwise append it
        id = pair.second.indexOf(item).let {
            if (it == -1) null else it
        }
        // Example: with two stored items and no equal one, id is null, so i is 2 and the item is
        // appended at index 2.
        val i = id ?: pair.second.size

        list.add(StreamEntry(pair.first, i))

        if (id == null) {
            pair.second.add(item)
        }

        return this
    }
}
