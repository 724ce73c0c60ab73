/*
 * Reads and writes a MarketHotStatsDto as a JSON object with keys overview_cards, gainers_24h and
 * losers_24h. fromJson decodes each known key's list and clears one bit of mask0 per key seen.
 * After the object ends, the mask picks either the plain constructor or a reflective one that
 * applies defaults for missing keys. toJson writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketHotStatsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketHotStatsDto>() {
    /**
     * Index order must match the when branches in fromJson and mask bits 0 to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("overview_cards",
            "gainers_24h", "losers_24h")

    private val listOfMarketOverviewCardDtoAdapter:
            JsonAdapter<List<MarketOverviewCardDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MarketOverviewCardDto::class.java), emptySet(), "overviewCards")

    /**
     * Shared by gainers_24h and losers_24h, which have the same element type.
     */
    private val listOfMarketHotRankCoinDtoAdapter:
            JsonAdapter<List<MarketHotRankCoinDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MarketHotRankCoinDto::class.java), emptySet(), "gainers24h")

    /**
     * Looked up on first need; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MarketHotStatsDto>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("MarketHotStatsDto").append(')') }

    override fun fromJson(reader: JsonReader): MarketHotStatsDto {
        var overviewCards: List<MarketOverviewCardDto>? = null
        var gainers24h: List<MarketHotRankCoinDto>? = null
        var losers24h: List<MarketHotRankCoinDto>? = null
        // Starts with all bits set, and reading a key clears its bit. A repeated key overwrites
        // the earlier list.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    overviewCards = listOfMarketOverviewCardDtoAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of falling back to a default.
                    if (overviewCards == null) {
                        throw Util.unexpectedNull("overviewCards", "overview_cards", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    gainers24h = listOfMarketHotRankCoinDtoAdapter.fromJson(reader)
                    if (gainers24h == null) {
                        throw Util.unexpectedNull("gainers24h", "gainers_24h", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    losers24h = listOfMarketHotRankCoinDtoAdapter.fromJson(reader)
                    if (losers24h == null) {
                        throw Util.unexpectedNull("losers24h", "losers_24h", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three low bits cleared means every key was present. Example: with gainers_24h absent
        // the mask is 0xfffffffa, bit 1 stays set, and the else branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return MarketHotStatsDto(
                overviewCards = overviewCards!!,
                gainers24h = gainers24h!!,
                losers24h = losers24h!!
            )
        } else {
            // This constructor takes the values, the mask and a marker. Each set bit makes Kotlin
            // use that parameter's default in place of the passed null.
            val localConstructor = constructorRef ?:
                    MarketHotStatsDto::class.java.getDeclaredConstructor(
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            return localConstructor.newInstance(
                overviewCards,
                gainers24h,
                losers24h,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketHotStatsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are always written, empty lists included.
        writer.beginObject()
        writer.name("overview_cards")
        listOfMarketOverviewCardDtoAdapter.toJson(writer, value_.overviewCards)
        writer.name("gainers_24h")
        listOfMarketHotRankCoinDtoAdapter.toJson(writer, value_.gainers24h)
        writer.name("losers_24h")
        listOfMarketHotRankCoinDtoAdapter.toJson(writer, value_.losers24h)
        writer.endObject()
    }
}
