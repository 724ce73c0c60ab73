/*
 * Converts between JSON objects and PlateSentimentDto in both directions, mapping snake_case keys
 * such as "window_days" and "kol_views" onto the Kotlin properties. While reading, fromJson clears
 * one bit of a mask for each of the nine keys it finds. If every key was present it calls the
 * primary constructor. Otherwise it uses Kotlin's default-argument constructor, found by
 * reflection and cached in constructorRef, so missing fields get the class's defaults. toJson
 * always writes all nine keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateSentimentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateSentimentDto>() {
    /**
     * The order of these names fixes the index selectName returns: 0 for "id" through 8 for
     * "kol_views". Each index picks a when branch and the mask bit that branch clears, so the
     * order must not change on its own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "window_days", "kol_count", "tweet_count", "bullish_ratio", "neutral_ratio",
            "bearish_ratio", "kol_views")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * This one Int adapter reads and writes all six integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "windowDays")

    private val listOfPlateKolViewDtoAdapter: JsonAdapter<List<PlateKolViewDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PlateKolViewDto::class.java), emptySet(), "kolViews")

    /**
     * Holds the reflected default-argument constructor once it has been looked up. If two threads
     * make their first call at once, each may look it up, and either result may be stored.
     */
    @Volatile
    private var constructorRef: Constructor<PlateSentimentDto>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("PlateSentimentDto").append(')') }

    override fun fromJson(reader: JsonReader): PlateSentimentDto {
        var id: String? = null
        var name: String? = null
        var windowDays: Int = 0
        var kolCount: Int = 0
        var tweetCount: Int = 0
        var bullishRatio: Int = 0
        var neutralRatio: Int = 0
        var bearishRatio: Int = 0
        var kolViews: List<PlateKolViewDto>? = null
        // All 32 bits start set, and each field found clears its own bit, from bit 0 for id to bit
        // 8 for kolViews. A bit still set at the end marks a missing field for the
        // default-argument constructor. If a key appears twice, the later value wins and the bit
        // simply stays cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property fails at once with a
                    // JsonDataException naming both the property and the JSON key. It is not
                    // treated as absent.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    windowDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "windowDays", "window_days", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    kolCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "kolCount", "kol_count", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    tweetCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tweetCount", "tweet_count", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    bullishRatio = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bullishRatio", "bullish_ratio", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    neutralRatio = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "neutralRatio", "neutral_ratio", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    bearishRatio = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bearishRatio", "bearish_ratio", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    kolViews = listOfPlateKolViewDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "kolViews", "kol_views", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // This value means bits 0 to 8 are all cleared, so every field was read and every cast
        // below succeeds. If only "kol_views" is missing, bit 8 stays set, the mask is 0xffffff00,
        // and the else branch runs.
        if (mask == 0xfffffe00.toInt()) {
            return PlateSentimentDto(
                id = id as String,
                name = name as String,
                windowDays = windowDays,
                kolCount = kolCount,
                tweetCount = tweetCount,
                bullishRatio = bullishRatio,
                neutralRatio = neutralRatio,
                bearishRatio = bearishRatio,
                kolViews = kolViews as List<PlateKolViewDto>,
            )
        } else {
            // The parameter list is the nine properties followed by the int mask and Kotlin's
            // default-constructor marker. For each set bit, the placeholder passed for that field
            // is ignored and the property's default is used instead.
            val localConstructor: Constructor<PlateSentimentDto> = this.constructorRef ?:
                PlateSentimentDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(id, name, windowDays, kolCount, tweetCount,
                    bullishRatio, neutralRatio, bearishRatio, kolViews, mask,
                    null)
        }
    }

    /**
     * A null value is rejected here; callers who need a null written must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlateSentimentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order and with the same snake_case names that fromJson
        // accepts, so the output can be read back.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("window_days")
        intAdapter.toJson(writer, value_.windowDays)
        writer.name("kol_count")
        intAdapter.toJson(writer, value_.kolCount)
        writer.name("tweet_count")
        intAdapter.toJson(writer, value_.tweetCount)
        writer.name("bullish_ratio")
        intAdapter.toJson(writer, value_.bullishRatio)
        writer.name("neutral_ratio")
        intAdapter.toJson(writer, value_.neutralRatio)
        writer.name("bearish_ratio")
        intAdapter.toJson(writer, value_.bearishRatio)
        writer.name("kol_views")
        listOfPlateKolViewDtoAdapter.toJson(writer, value_.kolViews)
        writer.endObject()
    }
}
