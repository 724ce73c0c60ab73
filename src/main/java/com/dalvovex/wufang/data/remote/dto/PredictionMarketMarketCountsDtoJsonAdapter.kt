/*
 * Converts a prediction-market count object between JSON and PredictionMarketMarketCountsDto
 * through Moshi. fromJson matches each key against a fixed option list and decodes its value with
 * one of four shared delegate adapters. It records which of the seven properties it saw in a bit
 * mask. When every property was present it calls the primary constructor directly; otherwise it
 * finds the synthetic default-filling constructor by reflection and caches it for later calls.
 * toJson writes all seven keys in a fixed order through the same delegates.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketMarketCountsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PredictionMarketMarketCountsDto>() {
    /**
     * selectName returns a key's position in this list, so the numbered when branches in fromJson
     * depend on this exact order; reordering keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("market_count_24h", "market_count_24h_text", "market_count", "market_count_text", "market_count_24h_percent", "market_count_24h_percent_text", "platforms")


    /**
     * Shared by both Long properties; the last argument is the property name Moshi puts in its
     * error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "marketCount24h")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "marketCount24hText")


    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "marketCount24hPercent")


    /**
     * The element type is built with Types.newParameterizedType, so Moshi resolves the adapter for
     * PredictionMarketPlatformCountDto and applies it to each array element.
     */
    private val listOfPredictionMarketPlatformCountDtoAdapter: JsonAdapter<List<PredictionMarketPlatformCountDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, PredictionMarketPlatformCountDto::class.java), emptySet(), "platforms")

    @Volatile
    private var constructorRef: Constructor<PredictionMarketMarketCountsDto>? = null

    /**
     * The capacity of 53 is the exact length: 21 characters for the prefix, 31 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("PredictionMarketMarketCountsDto").append(')')
        }

    override fun fromJson(reader: JsonReader): PredictionMarketMarketCountsDto {
        // Each placeholder is either overwritten when its key is read or, if its mask bit stays
        // set, replaced by the property's default in the synthetic constructor.
        var marketCount24h: Long = 0L
        var marketCount24hText: String? = null
        var marketCount: Long = 0L
        var marketCountText: String? = null
        var marketCount24hPercent: Double = 0.0
        var marketCount24hPercentText: String? = null
        var platforms: List<PredictionMarketPlatformCountDto>? = null
        // Each bit still set marks a property that was absent and takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws the error from Util.unexpectedNull, naming both
                    // the property and the key; only a key that never appears falls back to a
                    // default.
                    marketCount24h = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketCount24h", "market_count_24h", reader)
                    // Clearing bit 0 records that market_count_24h was read; each later branch
                    // clears the next bit, up to 0x40 for platforms.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    marketCount24hText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketCount24hText", "market_count_24h_text", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    marketCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketCount", "market_count", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    marketCountText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketCountText", "market_count_text", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    marketCount24hPercent = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketCount24hPercent", "market_count_24h_percent", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    marketCount24hPercentText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("marketCount24hPercentText",
                                "market_count_24h_percent_text", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    platforms = listOfPredictionMarketPlatformCountDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("platforms", "platforms", reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key is consumed first, then its whole value, including any nested object
                    // or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the low seven bits cleared is -128, so all seven keys were read. If only
        // market_count_24h were missing, bit 0 would stay set, the mask would be -127 and the
        // reflective path would run.
        if (mask == -128) {
            // Each cast holds because a cleared bit proves that its variable was assigned a
            // non-null value.
            return PredictionMarketMarketCountsDto(
                marketCount24h = marketCount24h,
                marketCount24hText = marketCount24hText as String,
                marketCount = marketCount,
                marketCountText = marketCountText as String,
                marketCount24hPercent = marketCount24hPercent,
                marketCount24hPercentText = marketCount24hPercentText as String,
                platforms = platforms as List<PredictionMarketPlatformCountDto>
            )
        }
        // The synthetic constructor takes the seven properties, then the mask and a marker
        // argument passed as null; each set mask bit selects that property's default.
        val localConstructor: Constructor<PredictionMarketMarketCountsDto> = this.constructorRef
            ?: PredictionMarketMarketCountsDto::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, String::class.java,
                Double::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            marketCount24h,
            marketCount24hText,
            marketCount,
            marketCountText,
            marketCount24hPercent,
            marketCount24hPercentText,
            platforms,
            mask,
            null
        )
    }

    /**
     * Writes every property, defaults included, so each output object holds all seven keys in
     * option order.
     */
    override fun toJson(writer: JsonWriter, value_: PredictionMarketMarketCountsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("market_count_24h")
        longAdapter.toJson(writer, value_.marketCount24h)
        writer.name("market_count_24h_text")
        stringAdapter.toJson(writer, value_.marketCount24hText)
        writer.name("market_count")
        longAdapter.toJson(writer, value_.marketCount)
        writer.name("market_count_text")
        stringAdapter.toJson(writer, value_.marketCountText)
        writer.name("market_count_24h_percent")
        doubleAdapter.toJson(writer, value_.marketCount24hPercent)
        writer.name("market_count_24h_percent_text")
        stringAdapter.toJson(writer, value_.marketCount24hPercentText)
        writer.name("platforms")
        listOfPredictionMarketPlatformCountDtoAdapter.toJson(writer, value_.platforms)
        writer.endObject()
    }
}
