/*
 * Converts ExchangeOIDistributionItemDataDto to and from a JSON object with the keys exchange,
 * percent, text and value, in the same pattern as ExchangeOIDistributionDtoJsonAdapter. fromJson
 * tracks which keys it has seen in a bitmask and picks either the primary constructor or the
 * cached defaults constructor. toJson writes all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeOIDistributionItemDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeOIDistributionItemDataDto>() {
    /**
     * Index order 0 to 3 must match the when branches and the mask bits 0x1 through 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchange", "percent",
            "text", "value")

    /**
     * One adapter serves both exchange and text; the Double adapter likewise serves both percent
     * and value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "exchange")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "percent")

    /**
     * Filled on the first object that is missing a key and reused afterwards; a concurrent first
     * use can repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeOIDistributionItemDataDto>? = null

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ExchangeOIDistributionItemDataDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ExchangeOIDistributionItemDataDto {
        var exchange: String? = null
        var percent: Double? = null
        var text: String? = null
        var value: Double? = null
        // Starts with all bits set; reading a key clears its bit, whether its value is a number, a
        // string or null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exchange = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    percent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Low four bits all cleared means every key was present. Example: an object with only
        // exchange and value clears 0x1 and 0x8, leaving 0xfffffff6, so the defaults path runs and
        // percent and text get their declared null defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return ExchangeOIDistributionItemDataDto(
                exchange = exchange,
                percent = percent,
                text = text,
                value = value
            )
        } else {
            // Some names were absent: go through the synthetic defaults constructor.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Looks up the constructor taking the four properties, the int mask and the
                // marker; with these defaults the result equals calling the primary constructor
                // with nulls.
                constructorRef =
                        ExchangeOIDistributionItemDataDto::class.java.getDeclaredConstructor(
                    String::class.java, Double::class.javaObjectType,
                    String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(
                exchange,
                percent,
                text,
                value,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null object rather than writing JSON null; nullSafe() wraps the adapter to allow
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeOIDistributionItemDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchange")
        nullableStringAdapter.toJson(writer, value_.exchange)

        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)

        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)

        writer.endObject()
    }
}
