/*
 * Converts between a JSON object and HoldingTokenDto through Moshi, mapping snake_case keys such
 * as balance_display onto the matching properties. fromJson reads keys in any order into locals
 * and clears one mask bit per key seen. When every key appeared it calls the plain constructor;
 * otherwise it calls a cached reflective constructor that receives the mask. toJson writes the six
 * keys back in a fixed order through one shared nullable String adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [HoldingTokenDto].
 */
class HoldingTokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HoldingTokenDto>() {

    /**
     * Each name's index is the case number that selectName returns in fromJson, so reordering
     * these strings means reordering the when branches and the mask bits too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "symbol",
        "logo",
        "balance_display",
        "current_price",
        "price_change_percentage_24h"
    )

    /**
     * Shared by all six properties; because it is nullable, a JSON null is accepted and stored
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Looked up on first need and then reused; volatile makes the cached value visible across
     * threads, and a concurrent first use only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HoldingTokenDto>? = null

    override fun fromJson(reader: JsonReader): HoldingTokenDto? {
        var id: String? = null
        var symbol: String? = null
        var logo: String? = null
        var balance: String? = null
        var currentPrice: String? = null
        var priceChangePercentage24h: String? = null
        // A set bit marks a field not present in the JSON; its default value is used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value; a key that appears
            // twice is read again and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so a null that is present
                    // replaces the constructor default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b000001.inv()
                }
                1 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b000010.inv()
                }
                2 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b000100.inv()
                }
                3 -> {
                    balance = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b001000.inv()
                }
                4 -> {
                    currentPrice = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b010000.inv()
                }
                5 -> {
                    priceChangePercentage24h = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0b100000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six fields were read.
        if (mask == -64) {
            // Starting from -1 and clearing bits 0 to 5 leaves -64; a body with only id and symbol
            // clears just bits 0 and 1, giving -4, and falls through to the reflective path.
            return HoldingTokenDto(
                id = id,
                symbol = symbol,
                logo = logo,
                balance = balance,
                currentPrice = currentPrice,
                priceChangePercentage24h = priceChangePercentage24h
            )
        }

        // The trailing Int is Kotlin's default-argument bitmask, and the marker parameter keeps
        // this signature apart from the primary constructor.
        val ctor = constructorRef
            ?: HoldingTokenDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // For fields whose mask bit is still set, the constructor ignores the passed null and
        // substitutes the default.
        return ctor.newInstance(
            id,
            symbol,
            logo,
            balance,
            currentPrice,
            priceChangePercentage24h,
            mask,
            null
        )
    }

    /**
     * Every key is written even when its value is null; whether nulls reach the output follows the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: HoldingTokenDto?) {
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value.symbol)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("balance_display")
        nullableStringAdapter.toJson(writer, value.balance)
        writer.name("current_price")
        nullableStringAdapter.toJson(writer, value.currentPrice)
        writer.name("price_change_percentage_24h")
        nullableStringAdapter.toJson(writer, value.priceChangePercentage24h)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HoldingTokenDto)"
}
