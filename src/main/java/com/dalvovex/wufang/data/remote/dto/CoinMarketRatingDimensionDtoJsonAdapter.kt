/*
 * Converts CoinMarketRatingDimensionDto to and from JSON for Moshi. fromJson reads the object
 * once, stores each matched value and clears its bit in mask0. It then builds the result directly
 * when all seven names appeared, or through the Kotlin default-argument constructor otherwise.
 * Both delegate adapters come from the Moshi instance passed in at construction.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinMarketRatingDimensionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoinMarketRatingDimensionDto>() {
    /**
     * The order here sets the indexes that selectName returns, so the when branches 0 to 6 must
     * stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "score", "score_text", "score_display", "score_grade", "progress_pct")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Any values decode as whatever shape the JSON holds, such as a map, list, string, number or
     * boolean, and JSON null passes through as null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<CoinMarketRatingDimensionDto>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("CoinMarketRatingDimensionDto").append(')')
        }

    override fun fromJson(reader: JsonReader): CoinMarketRatingDimensionDto {
        var key: String? = null
        var title: String? = null
        var score: Any? = null
        var scoreText: String? = null
        var scoreDisplay: String? = null
        var scoreGrade: String? = null
        var progressPct: Any? = null
        // Each cleared bit marks a property read from JSON; unread ones take their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a String field throws, while a missing name keeps
                    // the default; score and progressPct below accept null instead.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    score = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    scoreText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreText", "score_text", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    scoreDisplay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreDisplay", "score_display", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    scoreGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreGrade", "score_grade", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    progressPct = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields in the JSON do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF80 is -1 with the low seven bits cleared, meaning all seven names were read; for
        // example, reading only key and title leaves mask0 as 0xFFFFFFFC, so the else branch runs.
        if (mask0 == 0xFFFFFF80.toInt()) {
            return CoinMarketRatingDimensionDto(
                key = key as String,
                title = title as String,
                score = score,
                scoreText = scoreText as String,
                scoreDisplay = scoreDisplay as String,
                scoreGrade = scoreGrade as String,
                progressPct = progressPct,
            )
        } else {
            // The synthetic constructor takes the seven values plus the mask and a marker; Kotlin
            // applies the default for each property whose bit is still set, so the nulls passed
            // for unread fields are ignored.
            val localConstructor = this.constructorRef ?:
                CoinMarketRatingDimensionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                key,
                title,
                score,
                scoreText,
                scoreDisplay,
                scoreGrade,
                progressPct,
                mask0,
                null,
            )
        }
    }

    /**
     * Null input throws rather than writing JSON null; every property is written under its JSON
     * name in declared order, defaults included.
     */
    override fun toJson(writer: JsonWriter, value_: CoinMarketRatingDimensionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("score")
        nullableAnyAdapter.toJson(writer, value_.score)
        writer.name("score_text")
        stringAdapter.toJson(writer, value_.scoreText)
        writer.name("score_display")
        stringAdapter.toJson(writer, value_.scoreDisplay)
        writer.name("score_grade")
        stringAdapter.toJson(writer, value_.scoreGrade)
        writer.name("progress_pct")
        nullableAnyAdapter.toJson(writer, value_.progressPct)
        writer.endObject()
    }
}
