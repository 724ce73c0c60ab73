/*
 * Converts JSON objects with label, score, tone and text keys into PlateKolSentimentDto and back
 * through Moshi. fromJson matches each key against a fixed options list and reads its value with
 * the shared String or Double adapter. It also records in a bitmask which fields appeared. If
 * every field appeared it calls the primary constructor directly. Otherwise it passes the mask to
 * Kotlin's default-argument constructor, looked up by reflection once and cached, so missing keys
 * take their declared defaults. toJson always writes all four fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateKolSentimentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlateKolSentimentDto>() {
    /**
     * selectName returns the position in this list, so the when branches 0 to 3 in fromJson depend
     * on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "score", "tone",
        "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "score")

    /**
     * Concurrent first calls may each resolve the constructor, but they store the same one, so the
     * cache only saves repeated reflection.
     */
    @Volatile
    private var constructorRef: Constructor<PlateKolSentimentDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PlateKolSentimentDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlateKolSentimentDto {
        var label: String? = null
        var score: Double? = 0.0
        var tone: String? = null
        var text: String? = null
        // Starts with all bits set. Reading a field clears its bit (label bit 0, score bit 1, tone
        // bit 2, text bit 3), so the bits still set mark fields that need defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the field's
                    // default.
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                        "score", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    tone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tone",
                        "tone", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value means all four low bits were cleared, so every key was present and no
        // defaults are needed.
        if (mask0 == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PlateKolSentimentDto(
                label = label!!,
                score = score!!,
                tone = tone!!,
                text = text!!
            )
        }
        // Example: with only label and score present the mask is 0xfffffffc, so this constructor
        // fills tone and text with their empty-string defaults.
        val localConstructor: Constructor<PlateKolSentimentDto> = this.constructorRef ?:
                PlateKolSentimentDto::class.java.getDeclaredConstructor(String::class.java,
                        Double::class.javaPrimitiveType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(
            label,
            score,
            tone,
            text,
            mask0,
            null
        )
    }

    /**
     * Null values must be handled by wrapping the adapter with nullSafe. Fields are written even
     * when they hold defaults.
     */
    override fun toJson(writer: JsonWriter, value_: PlateKolSentimentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
