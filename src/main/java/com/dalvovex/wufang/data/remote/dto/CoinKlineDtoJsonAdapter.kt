/*
 * Converts between JSON objects keyed by snake_case names and CoinKlineDto, handing each field to
 * a child adapter taken from the Moshi instance at construction. While reading, it records in a
 * bitmask which of the nine known keys appeared. When all nine are present the primary constructor
 * is called; otherwise a reflectively found constructor receives the mask, so absent parameters
 * take their declared defaults. Writing emits all nine keys in a fixed order, and the only mutable
 * state is the cached reflective constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CoinKlineDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoinKlineDto>() {
    /**
     * Positions in this list are the indexes selectName returns in fromJson, so reordering or
     * inserting a name means renumbering the when branches and their mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "symbol",
        "binance_symbol", "quote_asset", "interval", "count", "list", "stats_24h", "events")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "coinId")

    /**
     * Requested for the primitive int type, and the count branch treats any null result as an
     * error, so count can never be read as null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "count")

    private val listOfCoinKlinePointDtoAdapter: JsonAdapter<List<CoinKlinePointDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoinKlinePointDto::class.java),
            emptySet(), "list")

    /**
     * The only nullable child adapter here: stats_24h is the one key whose JSON null is accepted
     * and stored rather than rejected.
     */
    private val nullableCoinKlineStatsDtoAdapter: JsonAdapter<CoinKlineStatsDto?> =
        moshi.adapter(CoinKlineStatsDto::class.java, emptySet(), "stats24h")

    private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "events")

    @Volatile
    private var constructorRef: Constructor<CoinKlineDto>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CoinKlineDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CoinKlineDto {
        var coinId: String? = null
        var symbol: String? = null
        var binanceSymbol: String? = null
        var quoteAsset: String? = null
        var interval: String? = null
        // Starts at 0 rather than null because the fallback constructor takes a primitive int;
        // when count is absent its mask bit stays set and this placeholder is replaced by the
        // default.
        var count: Int? = 0
        var list: List<CoinKlinePointDto>? = null
        var stats24h: CoinKlineStatsDto? = null
        var events: List<Any?>? = null
        // Bits 0x1 through 0x100 stand for the nine keys in options order, and each is cleared
        // once its key is read; bits above the ninth are never touched.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key has both its name and value consumed so the reader stays
                    // aligned; a repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property aborts the whole read with the
                    // exception built by Util.unexpectedNull, which names both the Kotlin property
                    // and the JSON key; the other non-null branches do the same.
                    coinId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coinId", "coin_id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("symbol", "symbol", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    binanceSymbol = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("binanceSymbol", "binance_symbol", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    quoteAsset = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("quoteAsset", "quote_asset", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    interval = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("interval", "interval", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    count = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("count", "count", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    list = listOfCoinKlinePointDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    // Null is kept and the bit is still cleared, so an explicit null overrides
                    // whatever default stats24h declares instead of falling back to it.
                    stats24h = nullableCoinKlineStatsDtoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    events = listOfNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("events", "events", reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 has every bit set except the low nine, which means every key appeared. For
        // example, a body with only coin_id and list leaves mask at 0xffffffbe and takes the else
        // branch.
        if (mask == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return CoinKlineDto(
                coinId = coinId as String,
                symbol = symbol as String,
                binanceSymbol = binanceSymbol as String,
                quoteAsset = quoteAsset as String,
                interval = interval as String,
                count = count as Int,
                list = list as List<CoinKlinePointDto>,
                stats24h = stats24h,
                events = events as List<Any>
            )
        } else {
            // Looks up the constructor taking the nine parameter types followed by an int mask and
            // a marker type, which is the shape Kotlin uses for default arguments.
            @Suppress("RESTRICTED_API")
            val localConstructor: Constructor<CoinKlineDto> = this.constructorRef ?:
                    CoinKlineDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    List::class.java, CoinKlineStatsDto::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments follow declaration order. Any parameter whose bit is still set in mask is
            // replaced by its default, so the null or 0 placeholders for missing keys are
            // discarded.
            return localConstructor.newInstance(
                coinId,
                symbol,
                binanceSymbol,
                quoteAsset,
                interval,
                count,
                list,
                stats24h,
                events,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null values are rejected here; callers must wrap this adapter with nullSafe() to write them.
     */
    override fun toJson(writer: JsonWriter, value_: CoinKlineDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written even when stats24h is null; whether that null reaches the output
        // depends on the writer's null-serialisation setting.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("binance_symbol")
        stringAdapter.toJson(writer, value_.binanceSymbol)
        writer.name("quote_asset")
        stringAdapter.toJson(writer, value_.quoteAsset)
        writer.name("interval")
        stringAdapter.toJson(writer, value_.interval)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("list")
        listOfCoinKlinePointDtoAdapter.toJson(writer, value_.list)
        writer.name("stats_24h")
        nullableCoinKlineStatsDtoAdapter.toJson(writer, value_.stats24h)
        writer.name("events")
        listOfNullableAnyAdapter.toJson(writer, value_.events)
        writer.endObject()
    }
}
