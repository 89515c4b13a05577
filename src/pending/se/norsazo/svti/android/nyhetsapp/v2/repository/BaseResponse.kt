/*
 * Stores each BffItem once in a per-type list of a StreamTypes holder and describes the phone and
 * tablet feeds as StreamEntry pairs of list name and position. add and addAll find the matching
 * list by reflection, and the list and get methods resolve entries back to items through bffItems.
 * bffItems is built from copies on its first read, so every add needs to happen before any lookup.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import java.lang.reflect.ParameterizedType
import kotlinx.serialization.Serializable
import kotlin.reflect.full.declaredMemberProperties
import se.norsazo.svti.android.nyhetsapp.v2.data.ArticleMetaData
import se.norsazo.svti.android.nyhetsapp.v2.data.BffItem
import se.norsazo.svti.android.nyhetsapp.v2.data.StatisticsBundles

@Serializable
open class BaseResponse(val fallbackUrl: String = "") {
    var statistics: StatisticsBundles = StatisticsBundles(null, null)
    var metaData: ArticleMetaData? = null
    val phoneStream: MutableList<StreamEntry> = mutableListOf()
    val tabletStream: MutableList<StreamEntry> = mutableListOf()
    private val streamTypes = StreamTypes()

    // Maps each list property of StreamTypes by name to its BffItem elements
    private val bffItems: Map<String, List<BffItem>> by lazy {
        StreamTypes::class.declaredMemberProperties.associate {
            it.name to (it.get(streamTypes) as? List<*>)?.filterIsInstance<BffItem>().orEmpty()
        }
    }

    /**
     * True only when both streams hold entries.
     */
    val isNotEmpty: Boolean
        get() = phoneStream.isNotEmpty() && tabletStream.isNotEmpty()

    fun toList(stream: List<StreamEntry>): List<BffItem?> = stream.mapIndexed { index, _ -> getBodyItem(stream[index]) }
    fun toPhoneList(): List<BffItem?> = phoneStream.mapIndexed { index, _ -> get(index, phoneStream) }
    fun toTabletList(): List<BffItem?> = tabletStream.mapIndexed { index, _ -> get(index, tabletStream) }
    fun get(index: Int, stream: List<StreamEntry>) = getBodyItem(stream[index])

    /**
     * An unknown key yields null, and an index past the end of the copied list throws from
     * List.get.
     */
    private fun getBodyItem(stream: StreamEntry) = bffItems[stream.key]?.get(stream.index)

    fun size(stream: List<StreamEntry>) = stream.size

    fun addAll(
        items: List<BffItem>,
        list: MutableList<StreamEntry>
    ) = apply {
        items.forEach { add(it, list) }
    }

    fun addAll(list: List<BffItem>) = apply {
        addAll(list, phoneStream)
        addAll(list, tabletStream)
    }

    // Adds the item to the StreamTypes list matching its type and records its position in the given stream
    fun add(item: BffItem, list: MutableList<StreamEntry>) = apply {
        try {
            // single throws when no field, or more than one field, has a type argument naming the
            // item's class, and that throw ends in the catch below.
            val field = streamTypes.javaClass.declaredFields.single {
                (it.genericType as? ParameterizedType)?.actualTypeArguments?.getOrNull(0)?.typeName == item.javaClass.name
            }.also { it.isAccessible = true }
            val oj = field.get(streamTypes)
            val addMethod = field.type.methods.firstOrNull { it.name == "add" && it.parameterTypes.size == 1 }
            // Reads the list's private size field; if it is absent, size stays null and the item
            // is neither stored nor recorded.
            val size = oj?.javaClass?.declaredFields?.firstOrNull { it.name == "size" }?.also { it.isAccessible = true }
                ?.get(oj) as? Int
            size?.let {
                val index = (oj as List<BffItem>).indexOf(item)
                // indexOf uses equals, so an equal item is stored once: addAll puts a new item at
                // position 2 for the phone stream, then the tablet add finds it and records 2
                // again.
                if (index < 0) {
                    addMethod?.invoke(oj, item)
                    list.add(StreamEntry(field.name, it))
                } else {
                    list.add(StreamEntry(field.name, index))
                }
            }
        } catch (e: Throwable) {
            // Any failure is rethrown as IllegalStateException carrying the item's class name.
            error(item.javaClass.name)
        }
    }

    fun add(item: BffItem) = apply {
        add(item, phoneStream)
        add(item, tabletStream)
    }

}
