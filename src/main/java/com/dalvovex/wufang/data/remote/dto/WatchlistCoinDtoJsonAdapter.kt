/*
 * Converts WatchlistCoinDto to and from JSON for Moshi. Reading walks the object once, matching
 * keys against a fixed option list, decoding each value with a shared String, Any or Int adapter
 * and clearing one bit of a mask per field read. If all twelve fields arrived, the primary
 * constructor builds the object; otherwise the Kotlin default-argument constructor, looked up by
 * reflection once and cached, fills the missing ones with their declared defaults. Writing emits
 * the twelve keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WatchlistCoinDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WatchlistCoinDto>() {
    /**
     * Order matters: selectName returns the position of the matched key here, and fromJson's
     * branches 0 to 11 and mask bits 0x1 to 0x800 follow the same positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo",
        "symbol", "current_price", "price_change_percentage_1h", "price_change_percentage_24h",
        "price_change_percentage_7d", "market_cap", "total_volume", "is_top", "rank")

    /**
     * One String adapter serves all ten text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * For is_top, Moshi's Object adapter yields whatever JSON it meets: maps, lists, strings,
     * booleans, Double for numbers, or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "isTop")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

    @Volatile
    private var constructorRef: Constructor<WatchlistCoinDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WatchlistCoinDto)"

    /**
     * A JSON null for any field but is_top throws via Util.unexpectedNull, while a missing key
     * keeps its default; a repeated key overwrites the earlier value.
     */
    public override fun fromJson(reader: JsonReader): WatchlistCoinDto {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: String? = null
        var result7: String? = null
        var result8: String? = null
        var result9: String? = null
        var result10: Any? = null
        // Starts at 0 rather than null so the default constructor gets a primitive int when rank
        // is absent; its mask bit tells it to use the default.
        var result11: Int? = 0
        // All bits set: bit i means field i has not been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, skipping the name and its whole value, nested or
                    // not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 0 to record that id was read; each branch below clears its own
                    // bit.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    result2 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    result3 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    result4 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("currentPrice", "current_price", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    result5 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priceChangePercentage1h",
                                "price_change_percentage_1h", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    result6 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priceChangePercentage24h",
                                "price_change_percentage_24h", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    result7 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priceChangePercentage7d",
                                "price_change_percentage_7d", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    result8 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("marketCap", "market_cap", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    result9 = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalVolume", "total_volume", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // is_top is nullable, so a null value is accepted
                    result10 = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    result11 = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Example: reading only id and rank leaves -1 & ~0x1 & ~0x800 = 0xfffff7fe, so this test
        // fails; reading all twelve leaves only the upper 20 bits, 0xfffff000.
        if (mask0 == 0xfffff000.toInt()) {
            // Every field was read, so the primary constructor can be used directly
            return WatchlistCoinDto(
                id = result0 as String,
                name = result1 as String,
                logo = result2 as String,
                symbol = result3 as String,
                currentPrice = result4 as String,
                priceChangePercentage1h = result5 as String,
                priceChangePercentage24h = result6 as String,
                priceChangePercentage7d = result7 as String,
                marketCap = result8 as String,
                totalVolume = result9 as String,
                isTop = result10,
                rank = result11 as Int,
            )
        }
        // The parameter list matches the Kotlin default-argument constructor: the twelve
        // properties, then an int mask, then the DefaultConstructorMarker type; it is looked up
        // only on the first object missing a field.
        val constructor = this.constructorRef ?:
                WatchlistCoinDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Unread fields are passed as null or 0 alongside their set mask bits, so the constructor
        // swaps in "", null or 0; the marker argument is null.
        val instance = constructor.newInstance(result0, result1, result2,
                result3, result4, result5,
                result6, result7, result8,
                result9, result10, result11, mask0,
                null)
        return instance
    }

    public override fun toJson(writer: JsonWriter, value_: WatchlistCoinDto?) {
        // A null object is rejected; wrapping this adapter with nullSafe() lets null pass through
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, including fields that still hold
        // defaults such as "" or 0.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("current_price")
        stringAdapter.toJson(writer, value_.currentPrice)
        writer.name("price_change_percentage_1h")
        stringAdapter.toJson(writer, value_.priceChangePercentage1h)
        writer.name("price_change_percentage_24h")
        stringAdapter.toJson(writer, value_.priceChangePercentage24h)
        writer.name("price_change_percentage_7d")
        stringAdapter.toJson(writer, value_.priceChangePercentage7d)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value_.marketCap)
        writer.name("total_volume")
        stringAdapter.toJson(writer, value_.totalVolume)
        writer.name("is_top")
        nullableAnyAdapter.toJson(writer, value_.isTop)
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }
}
