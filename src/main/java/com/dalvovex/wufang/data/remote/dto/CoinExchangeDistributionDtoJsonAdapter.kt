/*
 * Converts JSON objects with the keys coin_id, symbol, total_volume_24h, total_volume_24h_text,
 * count and list to and from CoinExchangeDistributionDto, handing each value to a per-type adapter
 * taken from the Moshi instance. fromJson accepts the keys in any order and records in a bit mask
 * which properties it has seen. It then builds the DTO with the primary constructor, or, if any
 * key was absent, with a defaults constructor that it looks up by reflection and caches. toJson
 * writes all six keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinExchangeDistributionDtoJsonAdapter(moshi: Moshi) :
    com.squareup.moshi.JsonAdapter<CoinExchangeDistributionDto>() {

    /**
     * The index order here must match fromJson: selectName returns 0 for coin_id through 5 for
     * list, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "symbol", "total_volume_24h", "total_volume_24h_text", "count", "list")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "coinId")

    private val nullableDoubleAdapter: com.squareup.moshi.JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf(), "totalVolume24h")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "count")

    private val listOfCoinExchangeMarketDtoAdapter: com.squareup.moshi.JsonAdapter<List<CoinExchangeMarketDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, CoinExchangeMarketDto::class.java), setOf(), "list")

    @Volatile
    private var constructorRef: Constructor<CoinExchangeDistributionDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CoinExchangeDistributionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CoinExchangeDistributionDto {
        var coinId: String? = null
        var symbol: String? = null
        var totalVolume24h: Double? = null
        var totalVolume24hText: String? = null
        // This starts at 0 rather than null because the defaults constructor takes a primitive
        // int. When count is absent, this placeholder is passed and the set mask bit makes the
        // constructor use the default instead.
        var count: Int? = 0
        var list: List<CoinExchangeMarketDto>? = null
        // All bits start set and each key that is read clears its bit, so a set bit among the low
        // six means that property was missing.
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
                    // A JSON null for a non-null property fails here, with an error that names
                    // both the property and the JSON key.
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId",
                          "coin_id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                          "symbol", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // Only the volume accepts an explicit JSON null. It still clears bit 2, so the
                    // null replaces any default.
                    totalVolume24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    totalVolume24hText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVolume24hText", "total_volume_24h_text", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                          "count", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    list = listOfCoinExchangeMarketDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                          "list", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // All six properties were present: call the primary constructor directly.
        if (mask0 == 0b00111111.inv()) {
            // These casts narrow the local vars to non-null types for the constructor call.
            coinId as String
            symbol as String
            totalVolume24hText as String
            count as Int
            list as List<CoinExchangeMarketDto>
            return CoinExchangeDistributionDto(
                coinId = coinId,
                symbol = symbol,
                totalVolume24h = totalVolume24h,
                totalVolume24hText = totalVolume24hText,
                count = count,
                list = list
            )
        } else {
            // Some properties are missing: use the synthetic defaults constructor with the mask.
            val localConstructor: Constructor<CoinExchangeDistributionDto> = this.constructorRef
                ?: CoinExchangeDistributionDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Double::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, and
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                coinId,
                symbol,
                totalVolume24h,
                totalVolume24hText,
                count,
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoinExchangeDistributionDto?) {
        // A null DTO is rejected here, so callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("total_volume_24h")
        nullableDoubleAdapter.toJson(writer, value_.totalVolume24h)
        writer.name("total_volume_24h_text")
        stringAdapter.toJson(writer, value_.totalVolume24hText)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("list")
        listOfCoinExchangeMarketDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
