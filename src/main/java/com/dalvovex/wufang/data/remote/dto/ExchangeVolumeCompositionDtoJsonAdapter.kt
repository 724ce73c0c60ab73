/*
 * Converts ExchangeVolumeCompositionDto to and from JSON with Moshi. fromJson matches the seven
 * keys by their index in JsonReader.Options, reads each value into a local, and records in a bit
 * mask which keys were seen. If all seven were present it calls the plain constructor. Otherwise
 * it calls Kotlin's default-argument constructor, found once by reflection and cached, so any
 * missing key takes its declared default. toJson writes every property under its JSON name.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeVolumeCompositionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeVolumeCompositionDto>() {
    /**
     * selectName returns a position in this list, so the order must stay in step with the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc", "value",
        "value_text", "percent", "percent_text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "value")

    /**
     * Set on the first lookup and reused after that; Volatile makes a constructor stored by one
     * thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeVolumeCompositionDto>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("ExchangeVolumeCompositionDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ExchangeVolumeCompositionDto {
        var key: String? = null
        var name: String? = null
        var desc: String? = null
        var value: Double? = null
        var valueText: String? = null
        var percent: Double? = null
        var percentText: String? = null
        // Starts with every bit set, and each branch clears the bit for its field, from bit 0 for
        // key through bit 6 for percent_text, so a bit still set marks a missing key. If a key
        // appears twice, the later value overwrites the local.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for any String field throws here instead of falling back to that
                    // field's default.
                    key = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    desc = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    // value and percent accept an explicit null and still clear their bit, which
                    // gives the same null as the default.
                    value = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    valueText = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueText", "value_text", reader)
                    mask0 = mask0 and -17
                }
                5 -> {
                    percent = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and -33
                }
                6 -> {
                    percentText = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentText", "percent_text", reader)
                    mask0 = mask0 and -65
                }
                -1 -> {
                    // Keys that selectName did not match are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 means bits 0 through 6 are all cleared, so all seven keys were read and none of the
        // casts below meets an unset local.
        if (mask0 == -128) {
            return ExchangeVolumeCompositionDto(
                key = key as String,
                name = name as String,
                desc = desc as String,
                value = value,
                valueText = valueText as String,
                percent = percent,
                percentText = percentText as String,
            )
        }
        // For example, JSON with only key and value leaves mask0 at -1 and -2 and -9, which is
        // -10. Bits 1, 2, 4, 5 and 6 stay set, so name, desc, valueText, percent and percentText
        // take their declared defaults.
        val localConstructor: Constructor<ExchangeVolumeCompositionDto> = this.constructorRef
            ?: ExchangeVolumeCompositionDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask fills the int parameter and the trailing null fills the
        // DefaultConstructorMarker, so the argument order must match the parameter types looked up
        // above.
        val args: Array<Any?> = arrayOf(key, name, desc, value, valueText, percent, percentText,
            mask0, null)
        return localConstructor.newInstance(*args)
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeVolumeCompositionDto?) {
        // Callers that may hold a null DTO must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        this.stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value_.desc)
        writer.name("value")
        this.nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("value_text")
        this.stringAdapter.toJson(writer, value_.valueText)
        writer.name("percent")
        this.nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.name("percent_text")
        this.stringAdapter.toJson(writer, value_.percentText)
        writer.endObject()
    }
}
