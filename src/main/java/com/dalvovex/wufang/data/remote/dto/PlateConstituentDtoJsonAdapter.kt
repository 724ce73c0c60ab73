/*
 * Converts PlateConstituentDto to and from a JSON object with eleven snake_case keys, reading rank
 * with an Int adapter and the ten text fields with one shared String adapter. fromJson clears one
 * mask bit per key it reads, skips unknown keys and rejects JSON null for any known key. When all
 * eleven keys were seen, it calls the primary constructor. Otherwise it looks up the defaults
 * constructor once and caches it in constructorRef. toJson writes every field back under the same
 * names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// ============================================================
// Moshi 生成的适配器，不改
// ============================================================
class PlateConstituentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateConstituentDto>() {

    /**
     * A key's index in this list is the value selectName returns and the bit it clears in mask0,
     * so adding a key means changing the branches, the mask constant and the constructor signature
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rank", "coin_id", "symbol", "name", "logo", "price", "change_24h", "change_7d", "market_cap", "volume_24h", "grade")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "rank")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coinId")

    /**
     * Volatile so that a constructor stored by one thread is visible to others. Two threads may
     * both do the lookup, and the last store wins.
     */
    @Volatile
    private var constructorRef: Constructor<PlateConstituentDto>? = null

    override fun fromJson(reader: JsonReader): PlateConstituentDto {
        // Starts at 0 rather than null because newInstance cannot pass null into the primitive int
        // parameter. When "rank" is absent, bit 0 stays set, so the constructor still applies the
        // declared default.
        var rank: Int? = 0
        var coinId: String? = null
        var symbol: String? = null
        var name: String? = null
        var logo: String? = null
        var price: String? = null
        var change24h: String? = null
        var change7d: String? = null
        var marketCap: String? = null
        var volume24h: String? = null
        var grade: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue(); continue
                }
                0 -> {
                    // If a key is repeated in the JSON, the later value overwrites the earlier
                    // one, and its bit is simply cleared again.
                    rank = intAdapter.fromJson(reader); if (rank == null) throw Util.unexpectedNull("rank", "rank", reader); mask0 = mask0 and 0x1.inv(); continue
                }
                1 -> {
                    coinId = stringAdapter.fromJson(reader); if (coinId == null) throw Util.unexpectedNull("coinId", "coin_id", reader); mask0 = mask0 and 0x2.inv(); continue
                }
                2 -> {
                    symbol = stringAdapter.fromJson(reader); if (symbol == null) throw Util.unexpectedNull("symbol", "symbol", reader); mask0 = mask0 and 0x4.inv(); continue
                }
                3 -> {
                    name = stringAdapter.fromJson(reader); if (name == null) throw Util.unexpectedNull("name", "name", reader); mask0 = mask0 and 0x8.inv(); continue
                }
                4 -> {
                    logo = stringAdapter.fromJson(reader); if (logo == null) throw Util.unexpectedNull("logo", "logo", reader); mask0 = mask0 and 0x10.inv(); continue
                }
                5 -> {
                    price = stringAdapter.fromJson(reader); if (price == null) throw Util.unexpectedNull("price", "price", reader); mask0 = mask0 and 0x20.inv(); continue
                }
                6 -> {
                    change24h = stringAdapter.fromJson(reader); if (change24h == null) throw Util.unexpectedNull("change24h", "change_24h", reader); mask0 = mask0 and 0x40.inv(); continue
                }
                7 -> {
                    change7d = stringAdapter.fromJson(reader); if (change7d == null) throw Util.unexpectedNull("change7d", "change_7d", reader); mask0 = mask0 and 0x80.inv(); continue
                }
                8 -> {
                    marketCap = stringAdapter.fromJson(reader); if (marketCap == null) throw Util.unexpectedNull("marketCap", "market_cap", reader); mask0 = mask0 and 0x100.inv(); continue
                }
                9 -> {
                    volume24h = stringAdapter.fromJson(reader); if (volume24h == null) throw Util.unexpectedNull("volume24h", "volume_24h", reader); mask0 = mask0 and 0x200.inv(); continue
                }
                10 -> {
                    grade = stringAdapter.fromJson(reader); if (grade == null) throw Util.unexpectedNull("grade", "grade", reader); mask0 = mask0 and 0x400.inv(); continue
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits (0x7FF) cleared, meaning every key appeared. If
        // only "grade" were missing, the mask would be -2048 or 0x400 = -1024, and the reflective
        // path would run.
        if (mask0 == -2048) {
            // The !! operators cannot fail here, because a cleared bit means the matching variable
            // was assigned a checked non-null value.
            return PlateConstituentDto(rank!!, coinId!!, symbol!!, name!!, logo!!, price!!, change24h!!, change7d!!, marketCap!!, volume24h!!, grade!!)
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The signature lists the eleven property types, then an int for the mask, then the
            // marker type, in the same order as the arguments passed to newInstance below.
            localConstructor = PlateConstituentDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType!!, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,).also { constructorRef = it }
        }
        // Variables still null are placeholders. Their bits remain set, so the constructor
        // replaces them with the declared defaults, such as empty strings.
        return localConstructor.newInstance(rank, coinId, symbol, name, logo, price, change24h, change7d, marketCap, volume24h, grade, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PlateConstituentDto?) {
        // Writing a null DTO throws, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("change_24h")
        stringAdapter.toJson(writer, value_.change24h)
        writer.name("change_7d")
        stringAdapter.toJson(writer, value_.change7d)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value_.marketCap)
        writer.name("volume_24h")
        stringAdapter.toJson(writer, value_.volume24h)
        writer.name("grade")
        stringAdapter.toJson(writer, value_.grade)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlateConstituentDto)"
}
