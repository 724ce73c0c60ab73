/*
 * Converts JSON objects with snake_case keys into PlateLeaderDto and back using Moshi. fromJson
 * reads keys through a prebuilt options table and clears one bit in a mask for each of the 14
 * properties it sees. It then builds the object directly when every key was present, and otherwise
 * through the default-argument constructor, which it looks up once and caches. toJson writes all
 * 14 properties in a fixed order under the same key names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateLeaderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlateLeaderDto>() {
    /**
     * The key order fixes the indices that selectName returns, and index n in the when below
     * clears mask bit 1 shl n. Reordering these names means renumbering both the branches and the
     * bit values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "rank_text", "coin_id",
        "name", "symbol", "image", "ecosystem", "market_share", "price", "change_24h", "market_cap",
        "fdv", "turnover_rate", "why_leading")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "rank")

    /**
     * This one String adapter reads and writes all thirteen string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "rankText")

    /**
     * Caches the reflective constructor for later calls. Volatile makes a cached value visible
     * across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlateLeaderDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PlateLeaderDto)"

    override fun fromJson(reader: JsonReader): PlateLeaderDto {
        // Zero is only a placeholder. If "rank" never appears, its mask bit stays set and the
        // default-argument constructor ignores this value.
        var rank: Int = 0
        var rankText: String? = null
        var coinId: String? = null
        var name: String? = null
        var symbol: String? = null
        var image: String? = null
        var ecosystem: String? = null
        var marketShare: String? = null
        var price: String? = null
        var change24h: String? = null
        var marketCap: String? = null
        var fdv: String? = null
        var turnoverRate: String? = null
        var whyLeading: String? = null
        // Starts with all bits set. A bit still set at the end means that property was absent and
        // should take its Kotlin default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws the JsonDataException from unexpectedNull,
                    // naming both the property and the JSON key. A missing key is not an error. A
                    // duplicate key overwrites the earlier value.
                    rank = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rank", "rank", reader)

                    // For example, if only rank and name arrive, mask becomes -1 and ~1 and ~8 =
                    // -10.
                    mask = mask and (1.inv())
                }
                1 -> {
                    rankText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rankText", "rank_text", reader)

                    mask = mask and (2.inv())
                }
                2 -> {
                    coinId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coinId", "coin_id", reader)

                    mask = mask and (4.inv())
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)

                    mask = mask and (8.inv())
                }
                4 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)

                    mask = mask and (16.inv())
                }
                5 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                        "image", reader)

                    mask = mask and (32.inv())
                }
                6 -> {
                    ecosystem = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ecosystem", "ecosystem", reader)

                    mask = mask and (64.inv())
                }
                7 -> {
                    marketShare = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("marketShare", "market_share", reader)

                    mask = mask and (128.inv())
                }
                8 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)

                    mask = mask and (256.inv())
                }
                9 -> {
                    change24h = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("change24h", "change_24h", reader)

                    mask = mask and (512.inv())
                }
                10 -> {
                    marketCap = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("marketCap", "market_cap", reader)

                    mask = mask and (1024.inv())
                }
                11 -> {
                    fdv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fdv", "fdv",
                        reader)

                    mask = mask and (2048.inv())
                }
                12 -> {
                    turnoverRate = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("turnoverRate", "turnover_rate", reader)

                    mask = mask and (4096.inv())
                }
                13 -> {
                    whyLeading = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("whyLeading", "why_leading", reader)

                    mask = mask and (8192.inv())
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with its 14 low bits cleared, so it matches only when every key was read.
        // In that case each variable is non-null and none of the !! below can throw.
        if (mask == (-16384)) {
            @Suppress("UNCHECKED_CAST")
            return PlateLeaderDto(
                rank = rank,
                rankText = rankText!!,
                coinId = coinId!!,
                name = name!!,
                symbol = symbol!!,
                image = image!!,
                ecosystem = ecosystem!!,
                marketShare = marketShare!!,
                price = price!!,
                change24h = change24h!!,
                marketCap = marketCap!!,
                fdv = fdv!!,
                turnoverRate = turnoverRate!!,
                whyLeading = whyLeading!!,
            )
        } else {
            // Looks up the constructor Kotlin emits for default arguments: the 14 property types,
            // an Int bitmask, and the marker type. It uses defaults for parameters whose bit is
            // set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PlateLeaderDto> = this.constructorRef ?:
                    PlateLeaderDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask fills the Int slot, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(rank, rankText, coinId, name, symbol, image, ecosystem,
                    marketShare, price, change24h, marketCap, fdv, turnoverRate, whyLeading, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlateLeaderDto?) {
        // Null is rejected here. Nullable values must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written, including ones equal to their defaults, using the same key
        // names as the options table so output reads back in.
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)

        writer.name("rank_text")
        stringAdapter.toJson(writer, value_.rankText)

        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)

        writer.name("image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("ecosystem")
        stringAdapter.toJson(writer, value_.ecosystem)

        writer.name("market_share")
        stringAdapter.toJson(writer, value_.marketShare)

        writer.name("price")
        stringAdapter.toJson(writer, value_.price)

        writer.name("change_24h")
        stringAdapter.toJson(writer, value_.change24h)

        writer.name("market_cap")
        stringAdapter.toJson(writer, value_.marketCap)

        writer.name("fdv")
        stringAdapter.toJson(writer, value_.fdv)

        writer.name("turnover_rate")
        stringAdapter.toJson(writer, value_.turnoverRate)

        writer.name("why_leading")
        stringAdapter.toJson(writer, value_.whyLeading)

        writer.endObject()
    }
}
