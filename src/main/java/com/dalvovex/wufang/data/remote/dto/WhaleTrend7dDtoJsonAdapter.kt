/*
 * Reads and writes WhaleTrend7dDto as a JSON object with keys items, list and count, and hands
 * each value to an adapter obtained from Moshi at construction. fromJson records each key it reads
 * as a cleared bit in an int mask. It then calls the plain constructor when all three keys were
 * present, or a cached reflective constructor that lets the class fill in the missing ones. toJson
 * always writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [WhaleTrend7dDto].
 */
class WhaleTrend7dDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleTrend7dDto>() {
    /**
     * The index order here (0 items, 1 list, 2 count) is what the when branches in fromJson match
     * on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("items", "list", "count")

    private val listOfWhaleTrend7dItemKeyDtoAdapter: JsonAdapter<List<WhaleTrend7dItemKeyDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WhaleTrend7dItemKeyDto::class.java,
            ),
            emptySet(),
            "items",
        )

    private val listOfWhaleTrend7dSeriesDtoAdapter: JsonAdapter<List<WhaleTrend7dSeriesDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WhaleTrend7dSeriesDto::class.java,
            ),
            emptySet(),
            "list",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    /**
     * Looked up on the first decode that lacks a key and reused after that; two threads may both
     * look it up, and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<WhaleTrend7dDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleTrend7dDto)"

    override fun fromJson(reader: JsonReader): WhaleTrend7dDto {
        var items: List<WhaleTrend7dItemKeyDto>? = null
        var list: List<WhaleTrend7dSeriesDto>? = null
        // count starts at 0, not null, because it is passed to a primitive int parameter of the
        // reflective constructor even when the key is absent.
        var count: Int? = 0
        // All bits set means no key has been seen yet; each branch clears one bit, and a repeated
        // key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items =
                        listOfWhaleTrend7dItemKeyDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    list =
                        listOfWhaleTrend7dSeriesDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    count =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFF_FFF8 is -1 with the low three bits cleared, so every key was read. Example: if
        // only items is present, mask is 0xFFFF_FFFE, and bits 1 and 2 make the reflective
        // constructor use the class defaults for list and count.
        if (mask == 0xFFFF_FFF8.toInt()) {
            return WhaleTrend7dDto(
                items = items!!,
                list = list!!,
                count = count!!,
            )
        }
        val localConstructor =
            constructorRef
                ?: (
                    WhaleTrend7dDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
                )
        return localConstructor.newInstance(
            items,
            list,
            count,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhaleTrend7dDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfWhaleTrend7dItemKeyDtoAdapter.toJson(writer, value_.items)
        writer.name("list")
        listOfWhaleTrend7dSeriesDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
