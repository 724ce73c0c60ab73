/*
 * Converts between JSON objects with snake_case keys and WhalePerformanceSummaryDto, whose 28
 * constructor parameters are nullable String, Double or Int values. Reading walks the object once,
 * sends each known key by its index in options to one of three shared value adapters, and clears a
 * matching bit in a presence mask. After the object closes, the mask chooses between two
 * constructors: the primary one when every key appeared, or a reflected default-argument
 * constructor that fills absent properties from the class's own defaults. Writing emits all 28
 * keys in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePerformanceSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePerformanceSummaryDto>() {
    /**
     * Position here is the contract for the whole adapter: index i is the branch value that
     * selectName returns, the bit cleared in mask0 and the constructor slot. Inserting or
     * reordering a name shifts every later index, so all three must change together. Names are
     * matched exactly, so a camelCase key such as periodKey in the input counts as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("period_key", "start_date", "end_date", "start_value_usd", "start_value_display", "end_value_usd", "end_value_display", "pnl_usd", "pnl_display", "return_pct", "return_display", "btc_return_pct", "btc_return_display", "eth_return_pct", "eth_return_display", "max_drawdown_pct", "max_drawdown_display", "sharpe_ratio", "sharpe_ratio_display", "profitable_days_pct", "profitable_days_display", "profit_loss_ratio", "profit_loss_ratio_display", "winning_days", "losing_days", "observation_count", "source", "fetched_at")

    /**
     * One adapter serves all 15 String properties; periodKey is just the field name handed to the
     * lookup and does not limit where the adapter is used.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "periodKey")

    /**
     * The boxed Double class gives an adapter that reads JSON null as a null property instead of
     * failing; it is shared by all 10 Double properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "startValueUsd")

    /**
     * Boxed Int adapter for the three day and count properties; like the Double one it accepts
     * JSON null, and it throws on a number that is not a whole Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "winningDays")

    @Volatile
    private var constructorRef: Constructor<WhalePerformanceSummaryDto>? = null

    /**
     * Capacity 48 is exactly the result's length: 21 characters for GeneratedJsonAdapter(, 26 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("WhalePerformanceSummaryDto").append(')')
        }

    /**
     * Every local starts null, so a key that never appears and a key sent as JSON null leave the
     * same value here; only mask0 tells them apart.
     */
    override fun fromJson(reader: JsonReader): WhalePerformanceSummaryDto {
        var periodKey: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var startValueUsd: Double? = null
        var startValueDisplay: String? = null
        var endValueUsd: Double? = null
        var endValueDisplay: String? = null
        var pnlUsd: Double? = null
        var pnlDisplay: String? = null
        var returnPct: Double? = null
        var returnDisplay: String? = null
        var btcReturnPct: Double? = null
        var btcReturnDisplay: String? = null
        var ethReturnPct: Double? = null
        var ethReturnDisplay: String? = null
        var maxDrawdownPct: Double? = null
        var maxDrawdownDisplay: String? = null
        var sharpeRatio: Double? = null
        var sharpeRatioDisplay: String? = null
        var profitableDaysPct: Double? = null
        var profitableDaysDisplay: String? = null
        var profitLossRatio: Double? = null
        var profitLossRatioDisplay: String? = null
        var winningDays: Int? = null
        var losingDays: Int? = null
        var observationCount: Int? = null
        var source: String? = null
        var fetchedAt: String? = null
        // Starts with all 32 bits set, and each recognized key clears its own bit, so after the
        // loop a set bit among the low 28 means that property was absent. A key that appears twice
        // keeps its last value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    periodKey = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value was JSON null, so an explicit null
                    // overrides the constructor default instead of falling back to it.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    startValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    startValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    endValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    endValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    pnlUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    pnlDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    returnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    returnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    btcReturnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    btcReturnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    ethReturnPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    ethReturnDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    maxDrawdownPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    maxDrawdownDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    sharpeRatio = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    sharpeRatioDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    profitableDaysPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    profitableDaysDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    profitLossRatio = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    profitLossRatioDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    winningDays = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    losingDays = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    observationCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    fetchedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                -1 -> {
                    // For a name not in options, selectName returns -1 without consuming that
                    // name. The name and then its whole value, nested objects included, are
                    // skipped to keep the reader aligned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 28 properties were present: the low 28 bits are cleared
        if (mask0 == 0xf0000000.toInt()) {
            // With every key present no defaults are needed, so the primary constructor is called
            // directly and no reflection happens.
            return WhalePerformanceSummaryDto(
                periodKey = periodKey,
                startDate = startDate,
                endDate = endDate,
                startValueUsd = startValueUsd,
                startValueDisplay = startValueDisplay,
                endValueUsd = endValueUsd,
                endValueDisplay = endValueDisplay,
                pnlUsd = pnlUsd,
                pnlDisplay = pnlDisplay,
                returnPct = returnPct,
                returnDisplay = returnDisplay,
                btcReturnPct = btcReturnPct,
                btcReturnDisplay = btcReturnDisplay,
                ethReturnPct = ethReturnPct,
                ethReturnDisplay = ethReturnDisplay,
                maxDrawdownPct = maxDrawdownPct,
                maxDrawdownDisplay = maxDrawdownDisplay,
                sharpeRatio = sharpeRatio,
                sharpeRatioDisplay = sharpeRatioDisplay,
                profitableDaysPct = profitableDaysPct,
                profitableDaysDisplay = profitableDaysDisplay,
                profitLossRatio = profitLossRatio,
                profitLossRatioDisplay = profitLossRatioDisplay,
                winningDays = winningDays,
                losingDays = losingDays,
                observationCount = observationCount,
                source = source,
                fetchedAt = fetchedAt,
            )
        }
        // Reached when at least one key was missing. The parameter list mirrors the primary
        // constructor in options order, using boxed Double and Int types, then a primitive int
        // mask and Moshi's marker type for Kotlin's synthetic default-argument constructor. If the
        // class's parameters change and this list does not, the first partial object throws
        // NoSuchMethodException.
        val localConstructor: Constructor<WhalePerformanceSummaryDto> = this.constructorRef ?:
                WhalePerformanceSummaryDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // mask0 is passed unchanged as the defaults mask: for each parameter whose bit is still
        // set, the synthetic constructor ignores the null passed and uses the declared default.
        // For example, JSON holding only period_key and start_date clears bits 0 and 1, leaving
        // 0xFFFFFFFC. periodKey and startDate then take the read values and the other 26
        // properties use defaults. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            periodKey,
            startDate,
            endDate,
            startValueUsd,
            startValueDisplay,
            endValueUsd,
            endValueDisplay,
            pnlUsd,
            pnlDisplay,
            returnPct,
            returnDisplay,
            btcReturnPct,
            btcReturnDisplay,
            ethReturnPct,
            ethReturnDisplay,
            maxDrawdownPct,
            maxDrawdownDisplay,
            sharpeRatio,
            sharpeRatioDisplay,
            profitableDaysPct,
            profitableDaysDisplay,
            profitLossRatio,
            profitLossRatioDisplay,
            winningDays,
            losingDays,
            observationCount,
            source,
            fetchedAt,
            mask0,
            null,
        )
    }

    /**
     * A null top-level value is refused instead of being written as JSON null; null properties
     * inside the object are a separate case and go through the nullable adapters below.
     */
    override fun toJson(writer: JsonWriter, value: WhalePerformanceSummaryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 28 keys in options order, whichever of them were present when the object was
        // read. Null properties are handed to the nullable adapters, and the writer's
        // serializeNulls setting decides whether such a pair appears in the output. These key
        // strings are separate literals from options, so renaming a key means editing both places.
        writer.beginObject()
        writer.name("period_key")
        nullableStringAdapter.toJson(writer, value.periodKey)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("start_value_usd")
        nullableDoubleAdapter.toJson(writer, value.startValueUsd)
        writer.name("start_value_display")
        nullableStringAdapter.toJson(writer, value.startValueDisplay)
        writer.name("end_value_usd")
        nullableDoubleAdapter.toJson(writer, value.endValueUsd)
        writer.name("end_value_display")
        nullableStringAdapter.toJson(writer, value.endValueDisplay)
        writer.name("pnl_usd")
        nullableDoubleAdapter.toJson(writer, value.pnlUsd)
        writer.name("pnl_display")
        nullableStringAdapter.toJson(writer, value.pnlDisplay)
        writer.name("return_pct")
        nullableDoubleAdapter.toJson(writer, value.returnPct)
        writer.name("return_display")
        nullableStringAdapter.toJson(writer, value.returnDisplay)
        writer.name("btc_return_pct")
        nullableDoubleAdapter.toJson(writer, value.btcReturnPct)
        writer.name("btc_return_display")
        nullableStringAdapter.toJson(writer, value.btcReturnDisplay)
        writer.name("eth_return_pct")
        nullableDoubleAdapter.toJson(writer, value.ethReturnPct)
        writer.name("eth_return_display")
        nullableStringAdapter.toJson(writer, value.ethReturnDisplay)
        writer.name("max_drawdown_pct")
        nullableDoubleAdapter.toJson(writer, value.maxDrawdownPct)
        writer.name("max_drawdown_display")
        nullableStringAdapter.toJson(writer, value.maxDrawdownDisplay)
        writer.name("sharpe_ratio")
        nullableDoubleAdapter.toJson(writer, value.sharpeRatio)
        writer.name("sharpe_ratio_display")
        nullableStringAdapter.toJson(writer, value.sharpeRatioDisplay)
        writer.name("profitable_days_pct")
        nullableDoubleAdapter.toJson(writer, value.profitableDaysPct)
        writer.name("profitable_days_display")
        nullableStringAdapter.toJson(writer, value.profitableDaysDisplay)
        writer.name("profit_loss_ratio")
        nullableDoubleAdapter.toJson(writer, value.profitLossRatio)
        writer.name("profit_loss_ratio_display")
        nullableStringAdapter.toJson(writer, value.profitLossRatioDisplay)
        writer.name("winning_days")
        nullableIntAdapter.toJson(writer, value.winningDays)
        writer.name("losing_days")
        nullableIntAdapter.toJson(writer, value.losingDays)
        writer.name("observation_count")
        nullableIntAdapter.toJson(writer, value.observationCount)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("fetched_at")
        nullableStringAdapter.toJson(writer, value.fetchedAt)
        writer.endObject()
    }
}
