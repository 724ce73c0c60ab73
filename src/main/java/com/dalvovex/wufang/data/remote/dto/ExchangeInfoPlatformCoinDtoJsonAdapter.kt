/*
 * Reads and writes one platform-coin JSON object with Moshi, mapping snake_case keys onto the
 * twelve constructor parameters of ExchangeInfoPlatformCoinDto. fromJson walks the object once,
 * keeps each recognised value in a local and clears that parameter's bit in an int mask. It then
 * calls the plain constructor when every key appeared, or a reflected defaults constructor, found
 * once and kept in constructorRef, when some did not. toJson writes the keys in the same order as
 * the options table, and both directions reuse the three delegate adapters resolved at
 * construction.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 针对 [ExchangeInfoPlatformCoinDto] 的 Moshi 适配器。
 */
class ExchangeInfoPlatformCoinDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeInfoPlatformCoinDto>() {
    /** 带默认值掩码的合成构造函数，首次需要时查找并缓存。 */
    @Volatile
    private var constructorRef: Constructor<ExchangeInfoPlatformCoinDto>? = null

    /** 服务端 JSON 字段名如何映射到 Moshi 解析选项。 */
    private val options =
        JsonReader.Options.of(
            "coin_id",
            "symbol",
            "name",
            "logo",
            "display_text",
            "price",
            "price_value",
            "change_percent_24h",
            "change_percent_24h_text",
            "market_cap",
            "market_cap_value",
            "market_cap_rank",
        )

    /** 必填字符串字段，JSON 中出现 null 时报错。 */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coinId")

    /** 数值字段允许为 null。 */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "priceValue")

    /** 可空的 `marketCapRank`。 */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "marketCapRank")

    /**
     * 把 JSON 里的一个币种对象读成 DTO；JSON 中缺失的字段使用 DTO 的默认值。
     */
    override fun fromJson(reader: JsonReader): ExchangeInfoPlatformCoinDto {
        // Every slot starts as null, but the mask bits, not these nulls, decide whether a
        // parameter falls back to its default.
        var coinId: String? = null
        var symbol: String? = null
        var name: String? = null
        var logo: String? = null
        var displayText: String? = null
        var price: String? = null
        var priceValue: Double? = null
        var changePercent24h: Double? = null
        var changePercent24hText: String? = null
        var marketCap: String? = null
        var marketCapValue: Double? = null
        var marketCapRank: Int? = null
        // 每读到一个字段就清掉对应位，剩下的位表示需要使用默认值的参数
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, 0 to 11, or -1 for an unknown name,
            // and that position also picks the mask bit, so the options order, these branches and
            // the bit values must stay aligned.
            val index = reader.selectName(options)
            when (index) {
                0 -> {
                    // A JSON null for a required string throws at once, naming both coinId and
                    // coin_id; a repeated key just overwrites the earlier value and clears the
                    // same bit again.
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    displayText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayText",
                        "display_text",
                        reader,
                    )
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    // An explicit null is stored and still clears bit 0x40, so the DTO receives
                    // null instead of its default.
                    priceValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    changePercent24h = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    changePercent24hText =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "changePercent24hText",
                            "change_percent_24h_text",
                            reader,
                        )
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    marketCap = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "marketCap",
                        "market_cap",
                        reader,
                    )
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    marketCapValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    marketCapRank = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                -1 -> {
                    // The whole pair is consumed so the reader is left on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 所有字段都已出现
        if (mask == -0x1000) {
            // -0x1000 is -1 with the low twelve bits cleared; each !! then holds because every
            // required-string branch either assigned a non-null value or threw.
            return ExchangeInfoPlatformCoinDto(
                coinId = coinId!!,
                symbol = symbol!!,
                name = name!!,
                logo = logo!!,
                displayText = displayText!!,
                price = price!!,
                priceValue = priceValue,
                changePercent24h = changePercent24h,
                changePercent24hText = changePercent24hText!!,
                marketCap = marketCap!!,
                marketCapValue = marketCapValue,
                marketCapRank = marketCapRank,
            )
        }

        // Here some key was missing: with only coin_id absent, mask is -0x1000 or 1 = -4095, and
        // this constructor takes the twelve values plus that int and a marker, using the declared
        // default for each set bit. Concurrent first calls may each look it up, and the last write
        // stays cached.
        val localConstructor =
            constructorRef ?: ExchangeInfoPlatformCoinDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Values whose bit is still set are replaced by defaults, and null fills the trailing
        // marker slot.
        return localConstructor.newInstance(
            coinId,
            symbol,
            name,
            logo,
            displayText,
            price,
            priceValue,
            changePercent24h,
            changePercent24hText,
            marketCap,
            marketCapValue,
            marketCapRank,
            mask,
            null,
        )
    }

    /** 把币种 DTO 序列化为 JSON 对象。 */
    override fun toJson(writer: JsonWriter, value_: ExchangeInfoPlatformCoinDto?) {
        // Callers needing to write a null DTO wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null numeric fields go through the nullable adapters, so whether they appear as null or
        // are dropped depends on the writer's null setting.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("display_text")
        stringAdapter.toJson(writer, value_.displayText)
        writer.name("price")
        stringAdapter.toJson(writer, value_.price)
        writer.name("price_value")
        nullableDoubleAdapter.toJson(writer, value_.priceValue)
        writer.name("change_percent_24h")
        nullableDoubleAdapter.toJson(writer, value_.changePercent24h)
        writer.name("change_percent_24h_text")
        stringAdapter.toJson(writer, value_.changePercent24hText)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value_.marketCap)
        writer.name("market_cap_value")
        nullableDoubleAdapter.toJson(writer, value_.marketCapValue)
        writer.name("market_cap_rank")
        nullableIntAdapter.toJson(writer, value_.marketCapRank)
        writer.endObject()
    }

    /**
     * Fixed label naming the target type, shown when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ExchangeInfoPlatformCoinDto)"
}
