/*
 * Reads and writes one HotMarketPlatformItemDto as a JSON object with the keys key, name, count,
 * count_text and market. fromJson records in a bit mask which keys arrived. When all five are
 * present it calls the normal constructor; otherwise it calls the Kotlin defaults constructor
 * through reflection, cached in constructorRef, so absent properties get their declared defaults.
 * toJson writes every property back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotMarketPlatformItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotMarketPlatformItemDto>() {
    /**
     * The indexes 0 to 4 returned by selectName follow this order, and each index owns one mask
     * bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "count", "count_text", "market")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    /**
     * Uses the boxed Int type so that market can be read as JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "market")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads; the reflective
     * lookup runs only while this field is null.
     */
    @Volatile
    private var constructorRef: Constructor<HotMarketPlatformItemDto>? = null

    override fun fromJson(reader: JsonReader): HotMarketPlatformItemDto {
        var key: String? = null
        var name: String? = null
        var count: Int? = 0
        var countText: String? = null
        var market: Int? = null
        // All bits start set, and each key that is read clears its own bit, from key at bit 0
        // through market at bit 4; a key that appears twice just clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make the read fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null is rejected for key, name, count and count_text, and the exception
                    // names both the property and its JSON key.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    countText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countText", "count_text", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // Null is accepted here, and an explicit null still clears bit 4, so a null
                    // market is treated differently from an absent one.
                    market = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xffffffe0 only when bits 0 to 4 have all been cleared, which means
        // every key was present.
        if (mask == (0xffffffe0.toInt())) {
            return HotMarketPlatformItemDto(
                key = key!!,
                name = name!!,
                count = count!!,
                countText = countText!!,
                market = market,
            )
        } else {
            // Example: JSON without market leaves the mask at 0xfffffff0, so this branch runs, and
            // because bit 4 is still set the constructor uses market's default.
            val localConstructor = constructorRef
                ?: HotMarketPlatformItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                key,
                name,
                count,
                countText,
                market,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HotMarketPlatformItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("count_text")
        stringAdapter.toJson(writer, value.countText)
        writer.name("market")
        nullableIntAdapter.toJson(writer, value.market)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length: 21 characters for the prefix, 24 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("HotMarketPlatformItemDto").append(')')
    }
}
