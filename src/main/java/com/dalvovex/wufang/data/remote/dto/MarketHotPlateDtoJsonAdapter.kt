/*
 * Converts MarketHotPlateDto to and from JSON objects with Moshi. Reading matches each key against
 * a fixed option list and decodes it with a String or Int adapter, and every field rejects JSON
 * null. Each key it sees clears one bit of a mask. When all seven keys were read, the plain
 * constructor builds the object. Otherwise a cached reflective constructor receives the mask, so
 * the class defaults of empty strings and 0 apply to the missing keys. Writing always emits all
 * seven keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketHotPlateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MarketHotPlateDto>() {
    /**
     * The position in this list is the index returned by selectName and picks the mask bit: "id"
     * is index 0 and bit 1, and "coins_num" is index 6 and bit 64.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "market_cap", "market_share", "market_cap_change_24h", "avg_price_change", "coins_num")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Uses a primitive int adapter, so a JSON null for coins_num fails parsing instead of giving
     * 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "coinsNum")

    @Volatile
    private var constructorRef: Constructor<MarketHotPlateDto>? = null

    override
            fun toString(): String = "GeneratedJsonAdapter(MarketHotPlateDto)"
    override
            fun fromJson(reader: JsonReader): MarketHotPlateDto {
        var id: String? = null
        var name: String? = null
        var marketCap: String? = null
        var marketShare: String? = null
        var marketCapChange24h: String? = null
        var avgPriceChange: String? = null
        // The starting 0 only matters when coins_num is absent, and then bit 64 is still set, so
        // the class default decides the value.
        var coinsNum: Int? = 0
        // All bits start set, and each branch below clears the bit for its key, so a remaining set
        // bit marks a missing key.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside the option list are skipped with their values instead of
                    // failing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // Every field of this class is non-null, so a JSON null for any known key
                    // throws with both the property name and the JSON name.
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("name", "name", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    marketCap = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("marketCap", "market_cap", reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    marketShare = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("marketShare", "market_share", reader)
                    mask = mask and (8.inv())
                }

                4 -> {
                    marketCapChange24h = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("marketCapChange24h", "market_cap_change_24h", reader)
                    mask = mask and (16.inv())
                }

                5 -> {
                    avgPriceChange = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("avgPriceChange", "avg_price_change", reader)
                    mask = mask and (32.inv())
                }

                6 -> {
                    coinsNum = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("coinsNum", "coins_num", reader)
                    mask = mask and (64.inv())
                }

                else -> continue
            }
        }
        reader.endObject()
        // -128 is -1 with bits 1 through 64 cleared, meaning all seven keys were read. Each !!
        // then holds a value that was checked when it was read.
        return if (mask == -128) {
            MarketHotPlateDto(
                id = id!!,
                name = name!!,
                marketCap = marketCap!!,
                marketShare = marketShare!!,
                marketCapChange24h = marketCapChange24h!!,
                avgPriceChange = avgPriceChange!!,
                coinsNum = coinsNum!!
            )
        } else {
            // For example, JSON with only "id" and "name" gives -1 & ~3 = -4, and the constructor
            // fills the other four strings with "" and coinsNum with 0.
            val localConstructor: Constructor<MarketHotPlateDto> = this.constructorRef ?:
            MarketHotPlateDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The last argument is the marker required by the defaults constructor's signature.
            localConstructor.newInstance(
                id,
                name,
                marketCap,
                marketShare,
                marketCapChange24h,
                avgPriceChange,
                coinsNum,
                mask,
                null
            )
        }
    }

    override
            fun toJson(writer: JsonWriter, value_: MarketHotPlateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same JSON names and in the same order as the options list, so
        // the output parses back through fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value_.marketCap)
        writer.name("market_share")
        stringAdapter.toJson(writer, value_.marketShare)
        writer.name("market_cap_change_24h")
        stringAdapter.toJson(writer, value_.marketCapChange24h)
        writer.name("avg_price_change")
        stringAdapter.toJson(writer, value_.avgPriceChange)
        writer.name("coins_num")
        intAdapter.toJson(writer, value_.coinsNum)
        writer.endObject()
    }
}
