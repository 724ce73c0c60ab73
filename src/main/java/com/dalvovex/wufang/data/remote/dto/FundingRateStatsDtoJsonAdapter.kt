/*
 * Maps a funding-rate stats block, made of a list of cards, range text and a title, between JSON
 * and FundingRateStatsDto through Moshi. While reading, it records each name it sees in a bit
 * mask. It uses the plain constructor when all three names appeared. Otherwise it uses the
 * reflective default-arguments constructor, which is cached after its first lookup.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FundingRateStatsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FundingRateStatsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cards", "range_text", "title")

    /**
     * Adapter for List<FundingRateStatsCardDto>; each card is read and written by whatever adapter
     * this Moshi instance supplies for the card type.
     */
    private val nullableListOfFundingRateStatsCardDtoAdapter:
        JsonAdapter<List<FundingRateStatsCardDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FundingRateStatsCardDto::class.java),
            emptySet(), "cards")

    /**
     * One string adapter serves both range_text and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "rangeText")

    @Volatile
    private var constructorRef: Constructor<FundingRateStatsDto>? = null

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("FundingRateStatsDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FundingRateStatsDto {
        var cards: List<FundingRateStatsCardDto>? = null
        var rangeText: String? = null
        var title: String? = null
        // Bits 0x1 for cards, 0x2 for range_text and 0x4 for title are cleared as each name is
        // read; a JSON null still clears its bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // cards
                    cards = nullableListOfFundingRateStatsCardDtoAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // range_text
                    rangeText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three low bits cleared means every property was present, so no defaults are needed.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FundingRateStatsDto(
                cards = cards,
                rangeText = rangeText,
                title = title,
            )
        }
        // Example: JSON holding only title leaves mask 0xfffffffb, so bits 0x1 and 0x2 make cards
        // and rangeText take their declared defaults, both null. The final null argument fills the
        // Kotlin default-constructor marker.
        val localConstructor: Constructor<FundingRateStatsDto> =
            this.constructorRef ?:
                FundingRateStatsDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            cards,
            rangeText,
            title,
            mask,
            null,
        )
    }

    /**
     * A null DTO is rejected with an exception; otherwise all three names are written in the same
     * order as options, nulls included.
     */
    override fun toJson(writer: JsonWriter, value_: FundingRateStatsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cards")
        nullableListOfFundingRateStatsCardDtoAdapter.toJson(writer, value_.cards)
        writer.name("range_text")
        nullableStringAdapter.toJson(writer, value_.rangeText)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
