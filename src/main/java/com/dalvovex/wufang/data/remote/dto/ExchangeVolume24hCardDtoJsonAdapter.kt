/*
 * Converts ExchangeVolume24hCardDto to and from a JSON object with nine snake_case keys, using
 * Moshi's reader and writer. fromJson reads keys in any order into locals and records each key it
 * sees by clearing one bit of a mask. It then builds the object with the plain constructor when
 * all nine keys arrived, or otherwise with Kotlin's default-argument constructor, found by
 * reflection and cached in constructorRef. Text fields share one String adapter and numeric fields
 * share one nullable Double adapter, in both directions.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeVolume24hCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeVolume24hCardDto>() {
    /**
     * Key order fixes the index selectName returns, so entry i must match branch i of the when in
     * fromJson and bit i of the mask; inserting or reordering a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "total",
            "total_value", "spot", "spot_value", "derivative", "derivative_value", "market_share_percent",
            "market_share_text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Typed nullable, so the *_value fields and market_share_percent keep a JSON null, while the
     * String fields reject one.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "totalValue")

    @Volatile
    private var constructorRef: Constructor<ExchangeVolume24hCardDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeVolume24hCardDto)".replace("ExchangeVolume24hCardDto",
            "ExchangeVolume24hCardDto")

    override fun fromJson(reader: JsonReader): ExchangeVolume24hCardDto {
        var title: String? = null
        var total: String? = null
        var totalValue: Double? = null
        var spot: String? = null
        var spotValue: Double? = null
        var derivative: String? = null
        var derivativeValue: Double? = null
        var marketSharePercent: Double? = null
        var marketShareText: String? = null
        // Starts with all 32 bits set; each key read clears its own bit, so a bit still set
        // afterwards marks a key absent from the JSON.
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
                    // A JSON null for a text field fails here with an error naming both the
                    // property and its JSON key, so it never reaches the constructor.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    // Key i clears bit i: -1 and 0xFFFFFFFE leaves 0xFFFFFFFE, and spot at index 3
                    // ands with 0xFFFFFFF7.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    total = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                            reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // A JSON null is stored as null but still clears bit 2, so the explicit null
                    // is passed on rather than a default.
                    totalValue = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    spot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spot", "spot",
                            reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    spotValue = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    derivative = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("derivative", "derivative", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    derivativeValue = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    marketSharePercent = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    marketShareText = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("marketShareText", "market_share_text", reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 to 8 are all cleared, meaning all nine keys were seen; the null
        // checks above then guarantee the !! assertions hold. A missing spot_value leaves bit 4
        // set, so mask0 is 0xFFFFFE10 and the else path runs.
        if (mask0 == 0xFFFFFE00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ExchangeVolume24hCardDto(
                    title!!,
                    total!!,
                    totalValue,
                    spot!!,
                    spotValue,
                    derivative!!,
                    derivativeValue,
                    marketSharePercent,
                    marketShareText!!
            )
        } else {
            // This constructor takes the nine values plus the mask and a marker; for each set bit
            // it ignores the passed value and uses the declared default.
            @Suppress("RemoveRedundantQualifierName")
            val localConstructorRef =
                    this.constructorRef ?: ExchangeVolume24hCardDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Double::class.javaObjectType, String::class.java,
                    Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot; mask0 says which of the nine arguments get
            // defaults.
            return localConstructorRef.newInstance(
                    title,
                    total,
                    totalValue,
                    spot,
                    spotValue,
                    derivative,
                    derivativeValue,
                    marketSharePercent,
                    marketShareText,
                    mask0,
                    null
            )
        }
    }

    /**
     * Emits all nine keys in the same order as options, each value going through the adapter that
     * reads it.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeVolume24hCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("total")
        stringAdapter.toJson(writer, value_.total)
        writer.name("total_value")
        doubleAdapter.toJson(writer, value_.totalValue)
        writer.name("spot")
        stringAdapter.toJson(writer, value_.spot)
        writer.name("spot_value")
        doubleAdapter.toJson(writer, value_.spotValue)
        writer.name("derivative")
        stringAdapter.toJson(writer, value_.derivative)
        writer.name("derivative_value")
        doubleAdapter.toJson(writer, value_.derivativeValue)
        writer.name("market_share_percent")
        doubleAdapter.toJson(writer, value_.marketSharePercent)
        writer.name("market_share_text")
        stringAdapter.toJson(writer, value_.marketShareText)
        writer.endObject()
    }
}
