/*
 * Converts MarketOverviewHotCoinDto to and from a JSON object of eight string fields, including
 * the snake_case names current_price and price_change_percentage_24h. fromJson matches names
 * against an options table, stores each value in a nullable local, and clears one bit per field in
 * an int mask. Afterwards the mask selects the direct constructor when all eight fields arrived,
 * or otherwise a cached reflective default-argument constructor. toJson writes every property
 * through the same shared string adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketOverviewHotCoinDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketOverviewHotCoinDto>() {
    /**
     * A name's position in this list is the index selectName returns, and it must line up with the
     * when branch and the bit that branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "symbol", "image", "name",
        "current_price", "price_change_percentage_24h", "price", "change")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Cached after the first object that lacks a field; volatile publishes it across threads, and
     * a race can at worst look up the same constructor twice.
     */
    @Volatile
    private var constructorRef: Constructor<MarketOverviewHotCoinDto>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("MarketOverviewHotCoinDto").append(')') }

    override fun fromJson(reader: JsonReader): MarketOverviewHotCoinDto {
        var id: String? = null
        var symbol: String? = null
        var image: String? = null
        var name: String? = null
        var currentPrice: String? = null
        var priceChangePercentage24h: String? = null
        var price: String? = null
        var change: String? = null
        // All bits are set at the start. Bits 0 to 7 are cleared, in that order, for id, symbol,
        // image, name, current_price, price_change_percentage_24h, price and change.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their values, so extra keys in
            // the object do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails with an error naming the property and the JSON key,
                    // whereas an absent key keeps the declared default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                        "image", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    currentPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentPrice", "current_price", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    priceChangePercentage24h = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("priceChangePercentage24h",
                    "price_change_percentage_24h", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                        "price", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    change = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change",
                        "change", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Eight cleared bits leave 0xffffff00. An object missing only price keeps bit 6 set, so
        // its mask is 0xffffff40 and it falls through to the reflective path.
        if (mask == 0xffffff00.toInt()) {
            // Every field was read, so the primary constructor can be used
            return MarketOverviewHotCoinDto(
                id = id!!,
                symbol = symbol!!,
                image = image!!,
                name = name!!,
                currentPrice = currentPrice!!,
                priceChangePercentage24h = priceChangePercentage24h!!,
                price = price!!,
                change = change!!,
            )
        }
        // The parameters are the eight strings, the mask and the marker type. For every parameter
        // whose bit is still set, the constructor applies the declared default and ignores the
        // null passed for it.
        val localConstructor: Constructor<MarketOverviewHotCoinDto> = this.constructorRef ?:
                MarketOverviewHotCoinDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
        // The mask travels as the ninth argument and the final null fills the marker slot.
        return localConstructor.newInstance(
            id,
            symbol,
            image,
            name,
            currentPrice,
            priceChangePercentage24h,
            price,
            change,
            mask,
            null
        )
    }

    /**
     * Rejects a null value instead of emitting JSON null; wrapping the adapter with nullSafe
     * allows null.
     */
    override fun toJson(writer: JsonWriter, value_: MarketOverviewHotCoinDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in declaration order under their JSON names, defaults included, so
        // every output object carries all eight keys.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("current_price")
        stringAdapter.toJson(writer, value_.currentPrice)
        writer.name("price_change_percentage_24h")
        stringAdapter.toJson(writer, value_.priceChangePercentage24h)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("change")
        stringAdapter.toJson(writer, value_.change)
        writer.endObject()
    }
}
