/*
 * Reads and writes PredictionMarketOIDailyDto for Moshi. fromJson looks up each key in a
 * four-entry option list and decodes the strings and the Long value with two shared delegates. For
 * each key it reads, it clears one bit of a mask. A fully populated object goes straight to the
 * primary constructor, while any missing key routes through the reflectively found synthetic
 * constructor, which substitutes the declared defaults. toJson emits all four keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketOIDailyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PredictionMarketOIDailyDto>() {
    /**
     * Positions 0 to 3 in this list are the branch numbers used in fromJson, so the order must
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "label", "value", "value_text")


    /**
     * Serves date, label and value_text alike; the name argument only labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<PredictionMarketOIDailyDto>? = null

    /**
     * The capacity of 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("PredictionMarketOIDailyDto").append(')')
        }

    override fun fromJson(reader: JsonReader): PredictionMarketOIDailyDto {
        var date: String? = null
        var label: String? = null
        // Starts at 0L only as a placeholder; if the key is absent, the mask makes the constructor
        // use the declared default instead.
        var value: Long = 0L
        var valueText: String? = null
        // Each bit still set marks a property that was absent and takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // A JSON null here throws instead of becoming 0L; only an absent key yields
                    // the default.
                    value = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    valueText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("valueText", "value_text", reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Four cleared low bits give -16, meaning every key was present. A payload with only date
        // and value leaves bits 0x2 and 0x8 set, gives a mask of -6 and falls through to the
        // reflective path.
        if (mask == -16) {
            return PredictionMarketOIDailyDto(
                date = date as String,
                label = label as String,
                value = value,
                valueText = valueText as String
            )
        }
        // Looked up on first use and kept in constructorRef; its parameters mirror the four
        // properties, followed by the mask and a marker that is passed as null.
        val localConstructor: Constructor<PredictionMarketOIDailyDto> = this.constructorRef
            ?: PredictionMarketOIDailyDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(date, label, value, valueText, mask, null)
    }

    /**
     * Writes the Long as a number and the three strings as strings, so reading the output back
     * sets every mask bit clear and takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: PredictionMarketOIDailyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        longAdapter.toJson(writer, value_.value)
        writer.name("value_text")
        stringAdapter.toJson(writer, value_.valueText)
        writer.endObject()
    }
}
