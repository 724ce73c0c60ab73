/*
 * Converts ExchangeChannelCountDto to and from a JSON object with the names key, name, count and
 * source_status. fromJson matches each name against the options table and reads values through one
 * shared String adapter and one Int adapter. For each field found, it clears one bit of a mask. If
 * all four fields are present, it calls the primary constructor. Otherwise it looks up the
 * defaults constructor once, caches it in constructorRef, and passes the mask so that absent
 * fields take their Kotlin defaults; toJson always writes all four fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeChannelCountDtoJsonAdapter (
    moshi: Moshi
) : JsonAdapter<ExchangeChannelCountDto>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must stay in the same order as this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "count",
        "source_status")

    /**
     * One adapter serves key, name and source_status; the "key" argument is only the field name
     * reported if the adapter lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "count")

    /**
     * Volatile makes a constructor cached by one thread visible to others; threads that race may
     * each look it up, which is harmless because they find the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeChannelCountDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ExchangeChannelCountDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ExchangeChannelCountDto {
        // count starts at 0 rather than null because it fills a primitive int parameter on the
        // reflective path, where a null argument would make newInstance throw; when count is
        // absent, its mask bit stays set and the default replaces this value.
        var count: Int? = 0
        var key: String? = null
        var name: String? = null
        var sourceStatus: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is an error here rather than falling back to the
                    // default; only a missing key uses the default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    sourceStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceStatus", "source_status",
                        reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffff0 means the low four bits are cleared, so every field was seen. For
        // example, {"key":"a","count":3} leaves the mask at -1 & ~1 & ~4 = 0xfffffffa, which takes
        // the else branch so that name and sourceStatus become "".
        if (mask0 == 0xfffffff0.toInt()) {
            // These casts cannot fail, because a cleared bit means the matching variable was
            // assigned a non-null value.
            return ExchangeChannelCountDto(key as String, name as String, count as Int, sourceStatus as String)
        } else {
            // Some properties were absent: use the synthetic defaults constructor.
            val localConstructor: Constructor<ExchangeChannelCountDto> = this.constructorRef
                ?: ExchangeChannelCountDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Fields that were never seen are still null here, and the mask tells the constructor
            // to swap in their defaults; the final null fills the marker parameter.
            return localConstructor.newInstance(key, name, count, sourceStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeChannelCountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it equals its default, so the output always carries all
        // four names.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("source_status")
        stringAdapter.toJson(writer, value_.sourceStatus)
        writer.endObject()
    }
}
