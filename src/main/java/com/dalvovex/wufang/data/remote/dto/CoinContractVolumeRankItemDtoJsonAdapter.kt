/*
 * Converts CoinContractVolumeRankItemDto to and from JSON objects with Moshi, mapping eight JSON
 * keys onto the DTO's properties. fromJson matches each key against the options table, reads
 * values through one nullable string adapter and one nullable double adapter, and records in a bit
 * mask which keys appeared. The mask then picks either the primary constructor or the Kotlin
 * defaults constructor, which is looked up by reflection once and cached in constructorRef. toJson
 * writes the same keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinContractVolumeRankItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoinContractVolumeRankItemDto>() {
    /**
     * selectName returns the index in this list, 0 for exchange through 7 for change_text, and
     * fromJson clears the mask bit with that same index when it reads the key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchange", "symbol", "coin",
        "value", "text", "percent", "change", "change_text")

    /**
     * One adapter serves all five string properties, and a JSON null yields null rather than an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "exchange")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "value")

    /**
     * This is filled the first time a key is missing. It is volatile so other threads see the
     * cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CoinContractVolumeRankItemDto>? = null

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("CoinContractVolumeRankItemDto").append(')') }

    override fun fromJson(reader: JsonReader): CoinContractVolumeRankItemDto {
        var exchange: String? = null
        var symbol: String? = null
        var coin: String? = null
        var `value`: Double? = null
        var text: String? = null
        var percent: Double? = null
        var chg: Double? = null
        var chgText: String? = null
        // Every bit starts set, so a bit that is still set after the loop marks a key that never
        // appeared in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exchange = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property gets null rather
                    // than its declared default.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    coin = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    `value` = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    percent = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    chg = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    chgText = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eight low bits are cleared only when every key appeared. For example, a body with
        // just exchange and value clears bits 0 and 3, leaving 0xFFFFFFF6, so the defaults
        // constructor runs instead.
        if (mask == 0xFFFFFF00.toInt()) {
            // All properties were present, use the primary constructor
            return CoinContractVolumeRankItemDto(
                exchange = exchange,
                symbol = symbol,
                coin = coin,
                value = `value`,
                text = text,
                percent = percent,
                chg = chg,
                chgText = chgText
            )
        } else {
            // At least one property was missing, use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef
                ?: CoinContractVolumeRankItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits in the mask tell the defaults constructor which parameters take their
            // declared defaults. The trailing null fills the marker parameter that sets this
            // constructor apart from the primary one.
            return localConstructorRef.newInstance(
                exchange,
                symbol,
                coin,
                `value`,
                text,
                percent,
                chg,
                chgText,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoinContractVolumeRankItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // chg and chgText go out under the wire names change and change_text, the same names
        // fromJson matches.
        writer.beginObject()
        writer.name("exchange")
        nullableStringAdapter.toJson(writer, value_.exchange)

        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)

        writer.name("coin")
        nullableStringAdapter.toJson(writer, value_.coin)

        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)

        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)

        writer.name("change")
        nullableDoubleAdapter.toJson(writer, value_.chg)

        writer.name("change_text")
        nullableStringAdapter.toJson(writer, value_.chgText)

        writer.endObject()
    }
}
