/*
 * Converts ExchangeFundingRateCompareItemDto to and from JSON with Moshi. fromJson reads the
 * object's keys in any order and records which of the four keys it saw in a bit mask. It then
 * builds the DTO through the plain constructor, or, when keys were missing, through the Kotlin
 * default-argument constructor so that omitted fields get their declared defaults. toJson always
 * writes all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeFundingRateCompareItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeFundingRateCompareItemDto>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 exchange, 1 funding_rate, 2
     * funding_rate_text, 3 logo; any other name yields -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exchange", "funding_rate", "funding_rate_text", "logo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "exchange")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "fundingRate")

    /**
     * Holds the reflective default-argument constructor, which is looked up the first time it is
     * needed and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeFundingRateCompareItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeFundingRateCompareItemDto)"

    override fun fromJson(reader: JsonReader): ExchangeFundingRateCompareItemDto {
        var exchange: String? = null
        var fundingRate: Double? = null
        var fundingRateText: String? = null
        var logo: String? = null
        // All bits start set, and each key that is found clears its bit, so a set bit means the
        // field was absent; a JSON null still clears the bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    exchange = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    fundingRate = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    fundingRateText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // When exactly the low four bits are cleared, every key appeared, so no defaults are
        // needed.
        if (mask == 0xFFFFFFF0.toInt()) {
            return ExchangeFundingRateCompareItemDto(exchange, fundingRate, fundingRateText, logo)
        }
        val constructorRef =
            this.constructorRef ?: ExchangeFundingRateCompareItemDto::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The mask tells the constructor which parameters to default: with only exchange and logo
        // present, mask is 0xFFFFFFF6, so fundingRate and fundingRateText take null.
        return constructorRef.newInstance(exchange, fundingRate, fundingRateText, logo, mask, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ExchangeFundingRateCompareItemDto?,
    ) {
        // A null DTO is rejected here rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exchange")
        nullableStringAdapter.toJson(writer, value_.exchange)
        writer.name("funding_rate")
        nullableDoubleAdapter.toJson(writer, value_.fundingRate)
        writer.name("funding_rate_text")
        nullableStringAdapter.toJson(writer, value_.fundingRateText)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }
}
