/*
 * Converts ExchangeNetInflowItemDto to and from a four-key JSON object. fromJson records in a bit
 * mask which keys appeared. It calls the primary constructor when all four did, and otherwise the
 * cached Kotlin defaults constructor, which fills absent ones with "" or null. toJson always
 * writes all four keys in declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeNetInflowItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeNetInflowItemDto>() {

    /**
     * Cached after the first object with a missing key; volatile so other threads see the stored
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeNetInflowItemDto>? = null

    /**
     * Indices 0 to 3 here are the when branches and mask bits 0 to 3 below, so they must stay in
     * step.
     */
    private val options = JsonReader.Options.of("key", "label", "value", "text")
    private val stringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "key")
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, kotlin.collections.emptySet(), "value")

    override fun fromJson(reader: JsonReader): ExchangeNetInflowItemDto {
        var key: String? = null
        var label: String? = null
        var value: Double? = null
        var text: String? = null
        // Each bit still set marks a field missing from the JSON, to be filled with its default
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader); mask = mask and 0xfffffffd.toInt() }
                // An explicit null and an absent key both end as null, because the default for
                // value is also null, but only the explicit null clears bit 2.
                2 -> { value = nullableDoubleAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader); mask = mask and 0xfffffff7.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // For example, {"key":"a","text":"b"} clears bits 0 and 3, giving 0xfffffff6, so this test
        // fails and the defaults constructor sets label to "".
        if (mask == 0xfffffff0.toInt()) {
            return ExchangeNetInflowItemDto(key as String, label as String, value, text as String)
        } else {
            val ctor: Constructor<ExchangeNetInflowItemDto> = this.constructorRef
                ?: ExchangeNetInflowItemDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the primary one.
            return ctor.newInstance(key, label, value, text, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeNetInflowItemDto?) {
        // A null item must be written through nullSafe(), which handles null before this method is
        // reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key"); stringAdapter.toJson(writer, value_.key)
        writer.name("label"); stringAdapter.toJson(writer, value_.label)
        writer.name("value"); nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("text"); stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    /**
     * Capacity 46 matches the length of the returned text.
     */
    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(ExchangeNetInflowItemDto)") }
}
