/*
 * Converts LostParadiseIndexItemDto to and from a JSON object with the keys title, index_value and
 * index_type, reading and writing all three through one non-null String adapter. Reading records
 * which keys appeared in a three-bit mask. With all three present the data class constructor is
 * called directly; otherwise a defaults-aware constructor found by reflection fills in the missing
 * ones. Writing always emits all three keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseIndexItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LostParadiseIndexItemDto>() {
    /**
     * Indices 0, 1 and 2 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "index_value", "index_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looked up on the first read with a missing key and cached for later reads.
     */
    @Volatile private var constructorRef: Constructor<LostParadiseIndexItemDto>? = null

    /**
     * 46 is the exact length of the result: 21 for the prefix, 24 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(
            capacity = 46,
        ) {
            append("GeneratedJsonAdapter(").append("LostParadiseIndexItemDto").append(')')
        }

    override fun fromJson(reader: JsonReader): LostParadiseIndexItemDto {
        var title: String? = null
        var indexValue: String? = null
        var indexType: String? = null
        // A set bit marks a field that was absent and takes its default value.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Every field is a non-null String, so a JSON null in any of the three keys
                    // raises an error naming the Kotlin property and the JSON key instead of being
                    // stored.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    indexValue =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexValue", "index_value", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    indexType =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexType", "index_type", reader)
                    mask = mask and 0x4.inv()
                }
            }
        }

        reader.endObject()

        // 0xFFFFFFF8 means bits 0x1, 0x2 and 0x4 were all cleared, so each local was given a
        // non-null value and the casts below cannot fail.
        return if (mask == 0xFFFFFFF8.toInt()) {
            LostParadiseIndexItemDto(
                title = title as String,
                indexValue = indexValue as String,
                indexType = indexType as String,
            )
        } else {
            // Example: an object with only title leaves the mask at -1 and not 0x1 = 0xFFFFFFFE.
            // Bits 0x2 and 0x4 remain set, so the constructor ignores the null indexValue and
            // indexType passed in and uses their empty-string defaults.
            @Suppress("UNCHECKED_CAST")
            val constructor =
                constructorRef ?: LostParadiseIndexItemDto::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType ?: Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }

            // The mask selects which arguments get defaults, and the trailing null fills the
            // marker parameter.
            constructor.newInstance(title, indexValue, indexType, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LostParadiseIndexItemDto?,
    ) {
        // Null input throws; callers must wrap the adapter in nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("index_value")
        stringAdapter.toJson(writer, value_.indexValue)

        writer.name("index_type")
        stringAdapter.toJson(writer, value_.indexType)

        writer.endObject()
    }
}
