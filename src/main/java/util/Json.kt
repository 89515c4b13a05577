/*
 * Builds one shared Json setup that keeps decoding when input holds unexpected data. Unknown
 * polymorphic subtypes decode to fallback classes, and unknown values of two style enums decode to
 * their UNKNOWN constant through the wrapping serializer below. Encoding passes straight through
 * the wrapped serializers.
 */
package util

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import viewmodels.Behavior
import viewmodels.IgnoredStackableContent
import viewmodels.Item
import viewmodels.SectionStyle
import viewmodels.StackableContent
import viewmodels.StyleName
import viewmodels.UnknownItem

@OptIn(ExperimentalSerializationApi::class)
val bffJson = Json {
    serializersModule = SerializersModule {
        polymorphic(Item::class) {
            defaultDeserializer { UnknownItem.serializer() }
        }
        polymorphic(Behavior::class) {
            defaultDeserializer { Behavior.UnknownBehavior.serializer() }
        }
        polymorphic(StackableContent::class) {
            defaultDeserializer { IgnoredStackableContent.serializer() }
        }
        contextual(SectionStyle::class) {
            enumSerializerWithDefaultValue(SectionStyle.UNKNOWN, SectionStyle.serializer())
        }
        contextual(StyleName::class) {
            enumSerializerWithDefaultValue(StyleName.UNKNOWN, StyleName.serializer())
        }
    }
    // Polymorphic payloads carry their subtype name under this key, and a name with no registered
    // subclass falls back to the defaults above.
    classDiscriminator = "_type"

    // A null for a non-null property, or an unmatched enum name, decodes to the property's default
    // when one exists; with explicit nulls off, null properties are left out when encoding.
    coerceInputValues = true
    explicitNulls = false
    encodeDefaults = true

    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * Wraps an enum serializer so that decoding an unknown value falls back to a default value
 * instead of throwing.
 */
inline fun <reified T> enumSerializerWithDefaultValue(
    defaultValue: T,
    serializer: KSerializer<T>,
): KSerializer<T> = object : KSerializer<T> {
    override val descriptor: SerialDescriptor = serializer.descriptor
    // Any Exception from the wrapped serializer, not only an unknown name, yields defaultValue.
    override fun deserialize(decoder: Decoder): T {
        return try {
            serializer.deserialize(decoder)
        } catch (e: Exception) {
            defaultValue
        }
    }

    override fun serialize(encoder: Encoder, value: T) {
        serializer.serialize(encoder, value)
    }
}
