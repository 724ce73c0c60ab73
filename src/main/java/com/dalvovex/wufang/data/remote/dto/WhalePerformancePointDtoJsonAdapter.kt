/*
 * Maps a JSON object with twenty-two snake_case keys to a WhalePerformancePointDto and back with
 * Moshi. Reading matches each key against a fixed options table and decodes its value with one of
 * three child adapters, for strings, boxed doubles or arbitrary JSON. It then clears that key's
 * bit in a mask. The mask chooses the primary constructor when every key was read, otherwise the
 * Kotlin defaults constructor found by reflection and cached for later calls. Every property is
 * nullable, so a JSON null is stored as null and no key is required. Writing emits all twenty-two
 * keys in options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePerformancePointDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePerformancePointDto>() {
    /**
     * selectName returns a name's position in this list, and that position is both the when branch
     * and the bit cleared in mask0: "snapshot_date" is 0 and bit 0, "valuation_is_complete" is 21
     * and bit 21. Matching is exact, so a key spelled "snapshotDate" goes to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("snapshot_date", "date_label",
        "portfolio_value_usd", "portfolio_value_display", "wallet_return_pct",
        "wallet_return_display", "period_pnl_usd", "period_pnl_display", "btc_price_usd",
        "btc_price_display", "btc_return_pct", "btc_return_display", "eth_price_usd",
        "eth_price_display", "eth_return_pct", "eth_return_display", "daily_pnl_usd",
        "daily_pnl_display", "daily_return_pct", "daily_return_display", "source",
        "valuation_is_complete")

    /**
     * One instance serves all twelve string keys and is created once per adapter rather than per
     * read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "snapshotDate")

    /**
     * javaObjectType requests the boxed Double adapter, so a JSON null decodes to null instead of
     * failing as the primitive double adapter would; nine numeric keys share it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "portfolioValueUsd")

    /**
     * Moshi's Object adapter keeps whatever JSON type arrives: true becomes Boolean, 1 becomes
     * Double 1.0, "yes" stays a String, and objects or arrays become Map or List, so consumers
     * must check the runtime type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "valuationIsComplete")

    @Volatile
    private var constructorRef: Constructor<WhalePerformancePointDto>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("WhalePerformancePointDto").append(')') }

    /**
     * The whole object is read before anything is built, so key order in the JSON does not matter,
     * and a repeated key overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): WhalePerformancePointDto {
        var snapshotDate: String? = null
        var dateLabel: String? = null
        var portfolioValueUsd: Double? = null
        var portfolioValueDisplay: String? = null
        var walletReturnPct: Double? = null
        var walletReturnDisplay: String? = null
        var periodPnlUsd: Double? = null
        var periodPnlDisplay: String? = null
        var btcPriceUsd: Double? = null
        var btcPriceDisplay: String? = null
        var btcReturnPct: Double? = null
        var btcReturnDisplay: String? = null
        var ethPriceUsd: Double? = null
        var ethPriceDisplay: String? = null
        var ethReturnPct: Double? = null
        var ethReturnDisplay: String? = null
        var dailyPnlUsd: Double? = null
        var dailyPnlDisplay: String? = null
        var dailyReturnPct: Double? = null
        var dailyReturnDisplay: String? = null
        var source: String? = null
        var valuationIsComplete: Any? = null
        // Begins as all ones; each key read clears its bit, so after the loop a set bit among the
        // low 22 marks a property absent from the JSON. The upper ten bits are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    snapshotDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    dateLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    portfolioValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    portfolioValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    walletReturnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    walletReturnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    periodPnlUsd = nullableDoubleAdapter.fromJson(reader)
                    // Example: period_pnl_usd is index 6, and 0xffffffbf is -1 with bit 6 (0x40)
                    // cleared.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    periodPnlDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    btcPriceUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    btcPriceDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    btcReturnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    btcReturnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    ethPriceUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    ethPriceDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    ethReturnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    ethReturnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    dailyPnlUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    dailyPnlDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    dailyReturnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    dailyReturnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    valuationIsComplete = nullableAnyAdapter.fromJson(reader)
                    // Bit 21 (0x00200000) is the last of the 22 bits in use; a single Int mask
                    // holds 32.
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // entry, so extra server fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffc00000 is -1 with its low 22 bits cleared, which happens only when all 22 keys were
        // read. Example: an object missing only "source" leaves bit 20 set, so mask0 is
        // 0xffd00000, and the reflective branch lets source take its declared default.
        if (mask0 == 0xffc00000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WhalePerformancePointDto(
                snapshotDate = snapshotDate,
                dateLabel = dateLabel,
                portfolioValueUsd = portfolioValueUsd,
                portfolioValueDisplay = portfolioValueDisplay,
                walletReturnPct = walletReturnPct,
                walletReturnDisplay = walletReturnDisplay,
                periodPnlUsd = periodPnlUsd,
                periodPnlDisplay = periodPnlDisplay,
                btcPriceUsd = btcPriceUsd,
                btcPriceDisplay = btcPriceDisplay,
                btcReturnPct = btcReturnPct,
                btcReturnDisplay = btcReturnDisplay,
                ethPriceUsd = ethPriceUsd,
                ethPriceDisplay = ethPriceDisplay,
                ethReturnPct = ethReturnPct,
                ethReturnDisplay = ethReturnDisplay,
                dailyPnlUsd = dailyPnlUsd,
                dailyPnlDisplay = dailyPnlDisplay,
                dailyReturnPct = dailyReturnPct,
                dailyReturnDisplay = dailyReturnDisplay,
                source = source,
                valuationIsComplete = valuationIsComplete
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WhalePerformancePointDto> =
                this.constructorRef ?:
                    WhalePerformancePointDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Double::class.javaObjectType, String::class.java,
                        Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                        String::class.java, Double::class.javaObjectType, String::class.java,
                        Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                        String::class.java, Double::class.javaObjectType, String::class.java,
                        Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                        String::class.java, String::class.java, Any::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Argument order must match the getDeclaredConstructor parameter list: the 22
            // properties, then mask0, whose set bits select defaults, then null for the
            // DefaultConstructorMarker. Values passed for absent keys are null and get replaced
            // because their bits are set.
            return localConstructor.newInstance(
                snapshotDate,
                dateLabel,
                portfolioValueUsd,
                portfolioValueDisplay,
                walletReturnPct,
                walletReturnDisplay,
                periodPnlUsd,
                periodPnlDisplay,
                btcPriceUsd,
                btcPriceDisplay,
                btcReturnPct,
                btcReturnDisplay,
                ethPriceUsd,
                ethPriceDisplay,
                ethReturnPct,
                ethReturnDisplay,
                dailyPnlUsd,
                dailyPnlDisplay,
                dailyReturnPct,
                dailyReturnDisplay,
                source,
                valuationIsComplete,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on a null DTO rather than writing null; wrap with nullSafe() to allow it. Every
     * property is written under its snake_case key in options order, and Moshi drops null pairs
     * unless the writer's serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: WhalePerformancePointDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("snapshot_date")
        nullableStringAdapter.toJson(writer, value_.snapshotDate)
        writer.name("date_label")
        nullableStringAdapter.toJson(writer, value_.dateLabel)
        writer.name("portfolio_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.portfolioValueUsd)
        writer.name("portfolio_value_display")
        nullableStringAdapter.toJson(writer, value_.portfolioValueDisplay)
        writer.name("wallet_return_pct")
        nullableDoubleAdapter.toJson(writer, value_.walletReturnPct)
        writer.name("wallet_return_display")
        nullableStringAdapter.toJson(writer, value_.walletReturnDisplay)
        writer.name("period_pnl_usd")
        nullableDoubleAdapter.toJson(writer, value_.periodPnlUsd)
        writer.name("period_pnl_display")
        nullableStringAdapter.toJson(writer, value_.periodPnlDisplay)
        writer.name("btc_price_usd")
        nullableDoubleAdapter.toJson(writer, value_.btcPriceUsd)
        writer.name("btc_price_display")
        nullableStringAdapter.toJson(writer, value_.btcPriceDisplay)
        writer.name("btc_return_pct")
        nullableDoubleAdapter.toJson(writer, value_.btcReturnPct)
        writer.name("btc_return_display")
        nullableStringAdapter.toJson(writer, value_.btcReturnDisplay)
        writer.name("eth_price_usd")
        nullableDoubleAdapter.toJson(writer, value_.ethPriceUsd)
        writer.name("eth_price_display")
        nullableStringAdapter.toJson(writer, value_.ethPriceDisplay)
        writer.name("eth_return_pct")
        nullableDoubleAdapter.toJson(writer, value_.ethReturnPct)
        writer.name("eth_return_display")
        nullableStringAdapter.toJson(writer, value_.ethReturnDisplay)
        writer.name("daily_pnl_usd")
        nullableDoubleAdapter.toJson(writer, value_.dailyPnlUsd)
        writer.name("daily_pnl_display")
        nullableStringAdapter.toJson(writer, value_.dailyPnlDisplay)
        writer.name("daily_return_pct")
        nullableDoubleAdapter.toJson(writer, value_.dailyReturnPct)
        writer.name("daily_return_display")
        nullableStringAdapter.toJson(writer, value_.dailyReturnDisplay)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("valuation_is_complete")
        // The Object adapter chooses how to write from the runtime class of valuationIsComplete,
        // so a value decoded as Boolean, Double, String, Map or List is written back as the same
        // JSON type.
        nullableAnyAdapter.toJson(writer, value_.valuationIsComplete)
        writer.endObject()
    }
}
