/*
 * Converts between JSON objects with 19 snake_case keys and MarketSentimentMetricDto using Moshi's
 * streaming reader and writer. fromJson reads keys in any order through the options table and
 * stores each value in a local. It clears one bit of intMask2 for each key it sees, while three
 * child adapters (String, nullable Double, String-to-String map) parse the values. When every key
 * was present, the primary constructor is called directly. Otherwise the cached synthetic
 * default-arguments constructor receives the mask, so absent properties take their declared
 * defaults, and toJson writes every property back in the same fixed order.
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
 * The Moshi instance is used only here, to obtain the three child adapters; apart from
 * constructorRef, no state survives between calls.
 */
class MarketSentimentMetricDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MarketSentimentMetricDto>() {
    /**
     * A key's position in this list is the index selectName returns and the bit number cleared in
     * intMask2, and it must match the parameter order of the constructor lookup below; e.g.
     * "score_text" is index 6, so reading it clears the bit with value 64.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "value_type",
      "value", "value_text", "score", "score_text", "stance_text", "updated_at",
      "page_updated_at", "value_1d_ago", "value_1d_ago_text", "value_7d_ago",
      "value_7d_ago_text", "value_30d_ago", "value_30d_ago_text", "ytd_peak", "ytd_peak_text",
      "source_fields")

    /**
     * This one String adapter serves all twelve string keys, even though it was looked up under
     * the name "key".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    /**
     * Shared by the six numeric keys; unlike the string branches, a JSON null here is kept as null
     * instead of raising an error.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Used only for "source_fields", where a JSON null is rejected in fromJson.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "sourceFields")

    // Cached synthetic constructor that applies the default values for absent fields.
    @Volatile
    private var constructorRef: Constructor<MarketSentimentMetricDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("MarketSentimentMetricDto").append(')') }

    /**
     * Keys may arrive in any order and unknown keys are skipped. A repeated key overwrites the
     * earlier value and clears the same bit again, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): MarketSentimentMetricDto {
        // All 32 bits start set, and bit i stays set while the key at options index i has not been
        // read, which the synthetic constructor takes as "use the default".
        var intMask2 = -1
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        var valueType: String? = null
        var `value`: Double? = null
        var valueText: String? = null
        var score: Double? = null
        var scoreText: String? = null
        var stanceText: String? = null
        var updatedAt: String? = null
        var pageUpdatedAt: String? = null
        var value1dAgo: Double? = null
        var value1dAgoText: String? = null
        var value7dAgo: Double? = null
        var value7dAgoText: String? = null
        var value30dAgo: Double? = null
        var value30dAgoText: String? = null
        var ytdPeak: Double? = null
        var ytdPeakText: String? = null
        var sourceFields: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value must be consumed so that the reader is
                    // positioned on the next key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is an error naming both the property and the JSON key, but
                    // an absent "key" is not an error: it only leaves bit 0 set.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    intMask2 = intMask2 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    intMask2 = intMask2 and 2.inv()
                }
                2 -> {
                    valueType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueType",
                            "value_type", reader)
                    intMask2 = intMask2 and 4.inv()
                }
                3 -> {
                    // An explicit null stores null and clears bit 3, so it overrides the default,
                    // whereas an absent "value" keeps bit 3 set and lets the constructor default
                    // apply.
                    `value` = nullableDoubleAdapter.fromJson(reader)
                    intMask2 = intMask2 and 8.inv()
                }
                4 -> {
                    valueText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueText",
                            "value_text", reader)
                    intMask2 = intMask2 and 16.inv()
                }
                5 -> {
                    score = nullableDoubleAdapter.fromJson(reader)
                    intMask2 = intMask2 and 32.inv()
                }
                6 -> {
                    scoreText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreText",
                            "score_text", reader)
                    intMask2 = intMask2 and 64.inv()
                }
                7 -> {
                    stanceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stanceText",
                            "stance_text", reader)
                    intMask2 = intMask2 and 128.inv()
                }
                8 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
                            "updated_at", reader)
                    intMask2 = intMask2 and 256.inv()
                }
                9 -> {
                    pageUpdatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageUpdatedAt",
                            "page_updated_at", reader)
                    intMask2 = intMask2 and 512.inv()
                }
                10 -> {
                    value1dAgo = nullableDoubleAdapter.fromJson(reader)
                    intMask2 = intMask2 and 1024.inv()
                }
                11 -> {
                    value1dAgoText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value1dAgoText",
                            "value_1d_ago_text", reader)
                    intMask2 = intMask2 and 2048.inv()
                }
                12 -> {
                    value7dAgo = nullableDoubleAdapter.fromJson(reader)
                    intMask2 = intMask2 and 4096.inv()
                }
                13 -> {
                    value7dAgoText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value7dAgoText",
                            "value_7d_ago_text", reader)
                    intMask2 = intMask2 and 8192.inv()
                }
                14 -> {
                    value30dAgo = nullableDoubleAdapter.fromJson(reader)
                    intMask2 = intMask2 and 16384.inv()
                }
                15 -> {
                    value30dAgoText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value30dAgoText",
                            "value_30d_ago_text", reader)
                    // From bit 15 on, the mask is written as a negative literal: -32769 is the
                    // complement of 32768, so this clears bit 15 just as the positive forms above
                    // clear theirs.
                    intMask2 = intMask2 and (-32769)
                }
                16 -> {
                    ytdPeak = nullableDoubleAdapter.fromJson(reader)
                    intMask2 = intMask2 and (-65537)
                }
                17 -> {
                    ytdPeakText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ytdPeakText",
                            "ytd_peak_text", reader)
                    intMask2 = intMask2 and (-131073)
                }
                18 -> {
                    sourceFields = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceFields",
                            "source_fields", reader)
                    intMask2 = intMask2 and (-262145)
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object so that any following
        // value in the enclosing stream can be read.
        reader.endObject()
        // All 19 fields present: call the primary constructor directly.
        if (intMask2 == -524288) {
            // Reached only when bits 0 to 18 were all cleared (-1 with its low 19 bits cleared is
            // -524288); each non-null branch either stored a non-null value or threw, so these
            // casts cannot fail.
            return MarketSentimentMetricDto(
                key = key as String,
                name = name as String,
                valueType = valueType as String,
                `value` = `value`,
                valueText = valueText as String,
                score = score,
                scoreText = scoreText as String,
                stanceText = stanceText as String,
                updatedAt = updatedAt as String,
                pageUpdatedAt = pageUpdatedAt as String,
                value1dAgo = value1dAgo,
                value1dAgoText = value1dAgoText as String,
                value7dAgo = value7dAgo,
                value7dAgoText = value7dAgoText as String,
                value30dAgo = value30dAgo,
                value30dAgoText = value30dAgoText as String,
                ytdPeak = ytdPeak,
                ytdPeakText = ytdPeakText as String,
                sourceFields = sourceFields as Map<String, String>,
            )
        } else {
            // The lookup lists the 19 property types in options order, then the Int mask and the
            // marker type, matching Kotlin's synthetic default-arguments constructor; changing a
            // property's type or order requires the same change here.
            val localConstructor: Constructor<MarketSentimentMetricDto> = this.constructorRef ?:
                    MarketSentimentMetricDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
                    Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    String::class.java, Double::class.javaObjectType, String::class.java,
                    Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                    String::class.java, Double::class.javaObjectType, String::class.java, Map::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching skips the reflective lookup on later calls; if two threads race, each
                // looks up an equivalent constructor and the last write is kept.
                this.constructorRef = it }
            // Example: if only "key" and "name" were read, intMask2 is -4 (bits 0 and 1 cleared)
            // and the other 17 properties take their declared defaults; the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                key,
                name,
                valueType,
                `value`,
                valueText,
                score,
                scoreText,
                stanceText,
                updatedAt,
                pageUpdatedAt,
                value1dAgo,
                value1dAgoText,
                value7dAgo,
                value7dAgoText,
                value30dAgo,
                value30dAgoText,
                ytdPeak,
                ytdPeakText,
                sourceFields,
                intMask2,
                null
            )
        }
    }

    /**
     * Writes all 19 keys in the same order as options, with the nullable doubles going through
     * nullableDoubleAdapter so a null property is written as a JSON null value.
     */
    override fun toJson(writer: JsonWriter, value_: MarketSentimentMetricDto?) {
        if (value_ == null) {
            // A null DTO is rejected rather than written as JSON null; callers that need null
            // output use the nullSafe() wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value_type")
        stringAdapter.toJson(writer, value_.valueType)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("value_text")
        stringAdapter.toJson(writer, value_.valueText)
        writer.name("score")
        nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("score_text")
        stringAdapter.toJson(writer, value_.scoreText)
        writer.name("stance_text")
        stringAdapter.toJson(writer, value_.stanceText)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("page_updated_at")
        stringAdapter.toJson(writer, value_.pageUpdatedAt)
        writer.name("value_1d_ago")
        nullableDoubleAdapter.toJson(writer, value_.value1dAgo)
        writer.name("value_1d_ago_text")
        stringAdapter.toJson(writer, value_.value1dAgoText)
        writer.name("value_7d_ago")
        nullableDoubleAdapter.toJson(writer, value_.value7dAgo)
        writer.name("value_7d_ago_text")
        stringAdapter.toJson(writer, value_.value7dAgoText)
        writer.name("value_30d_ago")
        nullableDoubleAdapter.toJson(writer, value_.value30dAgo)
        writer.name("value_30d_ago_text")
        stringAdapter.toJson(writer, value_.value30dAgoText)
        writer.name("ytd_peak")
        nullableDoubleAdapter.toJson(writer, value_.ytdPeak)
        writer.name("ytd_peak_text")
        stringAdapter.toJson(writer, value_.ytdPeakText)
        writer.name("source_fields")
        mapOfStringStringAdapter.toJson(writer, value_.sourceFields)
        writer.endObject()
    }
}
