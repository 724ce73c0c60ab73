/*
 * Converts ExchangeNewsTagDto to and from a JSON object holding "key" and "name" strings with
 * Moshi. fromJson matches each name against a prebuilt options table, reads known values through
 * one shared String adapter, throws on explicit nulls and skips unknown names. A bit mask records
 * which fields arrived: with both, the plain constructor runs; otherwise a reflectively found
 * constructor that takes the mask is cached and called. toJson writes both fields in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeNewsTagDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeNewsTagDto>() {
    /**
     * selectName returns indices in this order: 0 for "key" and 1 for "name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Looked up lazily on first use; volatile so other threads see the stored reference, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeNewsTagDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeNewsTagDto)"

    override fun fromJson(reader: JsonReader): ExchangeNewsTagDto {
        reader.beginObject()
        var key: String? = null
        var tagName: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    tagName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bits 0 and 1 leaves -4, so this holds only when both fields
        // were read.
        if (mask == -4) {
            return ExchangeNewsTagDto(
                key = key as String,
                name = tagName as String,
            )
        }
        // Missing properties fall back to the defaults of the synthetic constructor.
        val localConstructor: Constructor<ExchangeNewsTagDto> = this.constructorRef
            ?: ExchangeNewsTagDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // If only "key" arrived, mask is -2, with bit 1 still set for the absent "name"; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(key, tagName, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ExchangeNewsTagDto?,
    ) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
