/*
 * Reads and writes ExchangeVolumeHistShareItemDto as a JSON object for Moshi. fromJson matches
 * each key to an index in the options table and decodes values through one shared String adapter
 * and one shared Double adapter. It records in a bitmask which of the six properties appeared,
 * then builds the object either directly or through the reflective defaults constructor. toJson
 * writes all six keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ExchangeVolumeHistShareItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeVolumeHistShareItemDto>() {

    /**
     * Index order here must match the when branches in fromJson, where selectName returns 0 for
     * exchange through 5 for volume_usd.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exchange",
        "percent",
        "percent_text",
        "text",
        "value",
        "volume_usd",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "exchange")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "percent")

    @Volatile
    private var constructorRef: Constructor<ExchangeVolumeHistShareItemDto>? = null

    override fun fromJson(reader: JsonReader): ExchangeVolumeHistShareItemDto {
        var exchange: String? = null
        var percent: Double? = null
        var percentText: String? = null
        var text: String? = null
        var value: Double? = null
        var volumeUsd: Double? = null
        // Each cleared bit marks a field read from JSON; set bits get the constructor default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its value are skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exchange = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present, so the bit is cleared and
                    // null is passed instead of the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    percent = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    percentText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    volumeUsd = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, meaning every key was seen. If only exchange
        // and percent are read, -1 and ~1 and ~2 gives -4, so the reflective path runs with bits 4
        // through 32 still set.
        if (mask == -64) {
            return ExchangeVolumeHistShareItemDto(
                exchange = exchange,
                percent = percent,
                percentText = percentText,
                text = text,
                value = value,
                volumeUsd = volumeUsd,
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The defaults constructor takes the six properties, then the Int mask in which a set
            // bit selects that parameter's default, then a marker argument passed as null.
            localConstructor = ExchangeVolumeHistShareItemDto::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            exchange,
            percent,
            percentText,
            text,
            value,
            volumeUsd,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeVolumeHistShareItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table, each through the adapter used
        // to read it.
        writer.name("exchange")
        nullableStringAdapter.toJson(writer, value_.exchange)
        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.name("percent_text")
        nullableStringAdapter.toJson(writer, value_.percentText)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("volume_usd")
        nullableDoubleAdapter.toJson(writer, value_.volumeUsd)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ExchangeVolumeHistShareItemDto)".let { buildString { append(it) } }
}
