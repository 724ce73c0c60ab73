/*
 * Converts ExchangePlatformCoinInfoDto to and from JSON with Moshi, mapping each snake_case key to
 * one of its 22 properties. Reading walks the object once and routes each key, by its position in
 * options, to a shared child adapter for that value type, clearing one bit of a mask per key seen.
 * When every key was seen, the primary constructor is called directly. Otherwise a
 * default-argument constructor, found by reflection and cached in constructorRef, receives the
 * mask so absent properties take their declared defaults. Writing emits all 22 keys in the same
 * fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Child adapters are resolved once from the given Moshi instance and reused on every fromJson and
 * toJson call, so building this adapter repeatedly only repeats those lookups.
 */
class ExchangePlatformCoinInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangePlatformCoinInfoDto>() {
    /**
     * selectName returns a key's position in this list, so the order must stay in step with the
     * when branches 0 to 21 in fromJson and with each branch's mask bit, 1 shl index; inserting a
     * key in the middle shifts every later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id",
        "symbol", "name", "title", "logo", "tags", "rank", "rank_text", "cycle", "cycle_text",
        "price_value", "price_text", "change_percent_24h", "change_percent_24h_text", "market_cap_value",
        "market_cap_text", "circulating_supply_value", "circulating_supply_text", "total_supply_value",
        "total_supply_text", "chart", "metrics")

    /**
     * One String adapter serves all thirteen string properties; it yields null for a JSON null,
     * which each string branch turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "coinId")

    private val listOfExchangeServiceTagDtoAdapter: JsonAdapter<List<ExchangeServiceTagDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeServiceTagDto::class.java),
        emptySet(), "tags")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

    /**
     * javaObjectType selects boxed Double, whose adapter returns null for a JSON null, so the five
     * numeric value properties accept null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "priceValue")

    /**
     * A nested parameterized type; Moshi builds the inner List<Double> adapter itself from the
     * boxed Double element type.
     */
    private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
            Double::class.javaObjectType)), emptySet(), "chart")

    private val listOfExchangeMetricDtoAdapter: JsonAdapter<List<ExchangeMetricDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeMetricDto::class.java),
        emptySet(), "metrics")

    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads race,
     * both look it up and store equal Constructor objects.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangePlatformCoinInfoDto>? = null

    /**
     * 49 is only the builder's initial capacity; the produced text never varies.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ExchangePlatformCoinInfoDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ExchangePlatformCoinInfoDto {
        // Every local starts empty so the mask, not the value, records presence; an explicit JSON
        // null is rejected for most properties but kept as null, with its bit cleared, for the
        // doubles.
        var coinId: String? = null
        var symbol: String? = null
        var name: String? = null
        var title: String? = null
        var logo: String? = null
        var tags: List<ExchangeServiceTagDto>? = null
        // rank starts at 0 rather than null because the fallback constructor takes a primitive
        // int, and a null could not be unboxed in newInstance; the 0 is unused there, since the
        // still-set bit 0x40 selects the default.
        var rank: Int? = 0
        var rankText: String? = null
        var cycle: String? = null
        var cycleText: String? = null
        var priceValue: Double? = null
        var priceText: String? = null
        var changePercent24h: Double? = null
        var changePercent24hText: String? = null
        var marketCapValue: Double? = null
        var marketCapText: String? = null
        var circulatingSupplyValue: Double? = null
        var circulatingSupplyText: String? = null
        var totalSupplyValue: Double? = null
        var totalSupplyText: String? = null
        var chart: List<List<Double>>? = null
        var metrics: List<ExchangeMetricDto>? = null
        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the key is not in options; skipping both the name and its
                    // value discards the whole pair, so unknown keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required property throws the JsonDataException from
                    // Util.unexpectedNull, naming the property, the JSON key and the reader path;
                    // every non-double branch follows this pattern.
                    coinId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("coinId", "coin_id", reader)
                    // Clearing bit 0 records coin_id as seen; a repeated key is read again and
                    // overwrites the earlier value, and its bit stays cleared.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("symbol", "symbol", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    tags = listOfExchangeServiceTagDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tags", "tags", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    rank = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    rankText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rankText", "rank_text", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    cycle = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cycle", "cycle", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    cycleText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cycleText", "cycle_text", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // No null check here: a JSON null leaves priceValue null yet still clears
                    // 0x400, so the constructor receives that explicit null rather than the
                    // default.
                    priceValue = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    priceText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("priceText", "price_text", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    changePercent24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    changePercent24hText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("changePercent24hText", "change_percent_24h_text",
                            reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    marketCapValue = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    marketCapText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("marketCapText", "market_cap_text", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    circulatingSupplyValue = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    circulatingSupplyText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("circulatingSupplyText", "circulating_supply_text",
                            reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    totalSupplyValue = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    totalSupplyText = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("totalSupplyText", "total_supply_text", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    chart = listOfListOfDoubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("chart", "chart", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    metrics = listOfExchangeMetricDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("metrics", "metrics", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                else -> { }
            }
        }
        // endObject consumes the closing brace and must follow the loop, leaving the reader
        // positioned just after this object for the caller.
        reader.endObject()
        // 0xffc00000 has the upper ten bits set and the low 22 cleared, meaning keys 0 to 21 were
        // all seen. Example: if only metrics is absent, bit 0x200000 stays set, mask0 is
        // 0xffe00000, and the default-constructor branch runs.
        return if (mask0 == 0xffc00000.toInt()) {
            // The casts hold because a cleared bit means its branch assigned a non-null value, or
            // a permitted null for the five doubles.
            ExchangePlatformCoinInfoDto(
                coinId = coinId as String,
                symbol = symbol as String,
                name = name as String,
                title = title as String,
                logo = logo as String,
                tags = tags as List<ExchangeServiceTagDto>,
                rank = rank!!,
                rankText = rankText as String,
                cycle = cycle as String,
                cycleText = cycleText as String,
                priceValue = priceValue,
                priceText = priceText as String,
                changePercent24h = changePercent24h,
                changePercent24hText = changePercent24hText as String,
                marketCapValue = marketCapValue,
                marketCapText = marketCapText as String,
                circulatingSupplyValue = circulatingSupplyValue,
                circulatingSupplyText = circulatingSupplyText as String,
                totalSupplyValue = totalSupplyValue,
                totalSupplyText = totalSupplyText as String,
                chart = chart as List<List<Double>>,
                metrics = metrics as List<ExchangeMetricDto>
            )
        } else {
            // Missing properties fall back to the defaults via the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ExchangePlatformCoinInfoDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Caching the result means later objects with missing keys reuse it instead of
                // repeating the reflective lookup.
                this.constructorRef = it
            }
            // Arguments follow the parameter types above: the 22 values, then the mask, then null
            // for the DefaultConstructorMarker slot. For each parameter whose mask bit is still
            // set, the synthetic constructor ignores the value passed and uses the declared
            // default.
            localConstructor.newInstance(
                coinId,
                symbol,
                name,
                title,
                logo,
                tags,
                rank,
                rankText,
                cycle,
                cycleText,
                priceValue,
                priceText,
                changePercent24h,
                changePercent24hText,
                marketCapValue,
                marketCapText,
                circulatingSupplyValue,
                circulatingSupplyText,
                totalSupplyValue,
                totalSupplyText,
                chart,
                metrics,
                mask0,
                null
            )
        }
    }

    /**
     * Only non-null values are accepted; a nullable value must be written through nullSafe().
     * Every key is written, including properties that still hold their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangePlatformCoinInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("tags")
        listOfExchangeServiceTagDtoAdapter.toJson(writer, value_.tags)
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("rank_text")
        stringAdapter.toJson(writer, value_.rankText)
        writer.name("cycle")
        stringAdapter.toJson(writer, value_.cycle)
        writer.name("cycle_text")
        stringAdapter.toJson(writer, value_.cycleText)
        writer.name("price_value")
        // When the writer's serializeNulls is off, Moshi drops both the name and a null value, so
        // a null price_value is omitted rather than written as null; the other doubles behave the
        // same.
        nullableDoubleAdapter.toJson(writer, value_.priceValue)
        writer.name("price_text")
        stringAdapter.toJson(writer, value_.priceText)
        writer.name("change_percent_24h")
        nullableDoubleAdapter.toJson(writer, value_.changePercent24h)
        writer.name("change_percent_24h_text")
        stringAdapter.toJson(writer, value_.changePercent24hText)
        writer.name("market_cap_value")
        nullableDoubleAdapter.toJson(writer, value_.marketCapValue)
        writer.name("market_cap_text")
        stringAdapter.toJson(writer, value_.marketCapText)
        writer.name("circulating_supply_value")
        nullableDoubleAdapter.toJson(writer, value_.circulatingSupplyValue)
        writer.name("circulating_supply_text")
        stringAdapter.toJson(writer, value_.circulatingSupplyText)
        writer.name("total_supply_value")
        nullableDoubleAdapter.toJson(writer, value_.totalSupplyValue)
        writer.name("total_supply_text")
        stringAdapter.toJson(writer, value_.totalSupplyText)
        writer.name("chart")
        listOfListOfDoubleAdapter.toJson(writer, value_.chart)
        writer.name("metrics")
        listOfExchangeMetricDtoAdapter.toJson(writer, value_.metrics)
        writer.endObject()
    }
}
