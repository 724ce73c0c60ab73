/*
 * Converts WhaleEventsStatsDto to and from a JSON object keyed by snake_case names. Reading walks
 * the object once, matches each key against a fixed name table, and decodes its value with one of
 * three shared nullable adapters. It also records in a bitmask which properties were seen, and
 * that mask then picks between the plain constructor and a reflective defaults constructor.
 * Writing emits the same keys in the same order. The name table order, the bit for each index and
 * the constructor parameter order must all stay in step with the data class.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleEventsStatsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WhaleEventsStatsDto>() {
    /**
     * The position in this table is what selectName returns, so case n in fromJson must handle the
     * key at position n. Adding a property means appending here and extending the switch, bitmask
     * and constructor signature together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minutes",
        "event_count", "whale_count", "large_trade_usd", "large_trade_display",
        "large_event_count", "avg_event_value_usd", "avg_event_value_display",
        "total_event_value_usd", "total_event_value_display", "open_count", "close_count",
        "long_count", "short_count", "latest_event_time")

    /**
     * One adapter per value type is reused for every property of that type; the boxed class is
     * requested so a JSON null decodes to null rather than failing as a primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "minutes")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "largeTradeUsd")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "largeTradeDisplay")

    /**
     * Caches the reflective constructor used when some keys are missing; volatile so a value
     * stored by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WhaleEventsStatsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleEventsStatsDto)"

    override fun fromJson(reader: JsonReader): WhaleEventsStatsDto {
        var minutes: Int? = null
        var eventCount: Int? = null
        var whaleCount: Int? = null
        var largeTradeUsd: Double? = null
        var largeTradeDisplay: String? = null
        var largeEventCount: Int? = null
        var avgEventValueUsd: Double? = null
        var avgEventValueDisplay: String? = null
        var totalEventValueUsd: Double? = null
        var totalEventValueDisplay: String? = null
        var openCount: Int? = null
        var closeCount: Int? = null
        var longCount: Int? = null
        var shortCount: Int? = null
        var latestEventTime: String? = null
        // Starts with all 32 bits set; each key read clears its own bit, 0 through 14, so a bit
        // still set means that property never appeared in the input.
        var flag = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value and clears the same bit again, so the
            // last occurrence wins; a key present with JSON null still clears its bit.
            when (reader.selectName(options)) {
                0 -> {
                    minutes = nullableIntAdapter.fromJson(reader)
                    flag =
                        flag and 1.inv()
                }
                1 -> {
                    eventCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 2.inv()
                }
                2 -> {
                    whaleCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 4.inv()
                }
                3 -> {
                    largeTradeUsd = nullableDoubleAdapter.fromJson(reader)
                    flag = flag and 8.inv()
                }
                4 -> {
                    largeTradeDisplay = nullableStringAdapter.fromJson(reader)
                    flag = flag and 16.inv()
                }
                5 -> {
                    largeEventCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 32.inv()
                }
                6 -> {
                    avgEventValueUsd = nullableDoubleAdapter.fromJson(reader)
                    flag = flag and 64.inv()
                }
                7 -> {
                    avgEventValueDisplay = nullableStringAdapter.fromJson(reader)
                    flag = flag and 128.inv()
                }
                8 -> {
                    totalEventValueUsd = nullableDoubleAdapter.fromJson(reader)
                    flag = flag and 256.inv()
                }
                9 -> {
                    totalEventValueDisplay = nullableStringAdapter.fromJson(reader)
                    flag = flag and 512.inv()
                }
                10 -> {
                    openCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 1024.inv()
                }
                11 -> {
                    closeCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 2048.inv()
                }
                12 -> {
                    longCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 4096.inv()
                }
                13 -> {
                    shortCount = nullableIntAdapter.fromJson(reader)
                    flag = flag and 8192.inv()
                }
                14 -> {
                    latestEventTime = nullableStringAdapter.fromJson(reader)
                    flag = flag and 16384.inv()
                }
                -1 -> {
                    // Keys not in the table return -1 and are consumed along with their value, so
                    // extra fields in the payload are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with only the low 15 bits cleared, which happens only when all 15 keys were
        // seen, so no defaults are needed and the primary constructor is called directly.
        if (flag == -32768) {
            return WhaleEventsStatsDto(
minutes = minutes,
eventCount = eventCount,
whaleCount = whaleCount,
largeTradeUsd = largeTradeUsd,
largeTradeDisplay = largeTradeDisplay,
largeEventCount = largeEventCount,
avgEventValueUsd = avgEventValueUsd,
avgEventValueDisplay = avgEventValueDisplay,
totalEventValueUsd = totalEventValueUsd,
totalEventValueDisplay = totalEventValueDisplay,
openCount = openCount,
closeCount = closeCount,
longCount = longCount,
shortCount = shortCount,
latestEventTime = latestEventTime
            )
        }
        // Otherwise defaults must fill the gaps. Example: input with only minutes and event_count
        // gives -1 & ~1 & ~2 = -4, whose set bits tell the constructor to use the default for the
        // other 13 parameters; since every default is null, the result matches passing nulls.
        var constructor: Constructor<WhaleEventsStatsDto>? = constructorRef
        if (constructor == null) {
            // The parameter list is the 15 property types in declaration order, then the primitive
            // int mask and the marker type; it must match the data class exactly or the lookup
            // throws.
            constructor = WhaleEventsStatsDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Double::class.javaObjectType,
                String::class.java,
                Int::class.javaObjectType, Double::class.javaObjectType,
                String::class.java,
                Double::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        }
        // flag goes in as the mask and null fills the marker slot.
        return constructor!!.newInstance(minutes, eventCount, whaleCount, largeTradeUsd,
            largeTradeDisplay, largeEventCount, avgEventValueUsd, avgEventValueDisplay,
            totalEventValueUsd, totalEventValueDisplay, openCount, closeCount, longCount,
            shortCount, latestEventTime, flag, null)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: WhaleEventsStatsDto?
    ) {
        // This adapter cannot write a null DTO itself; the exception points to nullSafe() as the
        // way to allow that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in table order even when its value is null; whether a null pair
        // actually appears in the output follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("minutes")
        nullableIntAdapter.toJson(writer, value_.minutes)
        writer.name("event_count")
        nullableIntAdapter.toJson(writer, value_.eventCount)
        writer.name("whale_count")
        nullableIntAdapter.toJson(writer, value_.whaleCount)
        writer.name("large_trade_usd")
        nullableDoubleAdapter.toJson(writer, value_.largeTradeUsd)
        writer.name("large_trade_display")
        nullableStringAdapter.toJson(writer, value_.largeTradeDisplay)
        writer.name("large_event_count")
        nullableIntAdapter.toJson(writer, value_.largeEventCount)
        writer.name("avg_event_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.avgEventValueUsd)
        writer.name("avg_event_value_display")
        nullableStringAdapter.toJson(writer, value_.avgEventValueDisplay)
        writer.name("total_event_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.totalEventValueUsd)
        writer.name("total_event_value_display")
        nullableStringAdapter.toJson(writer, value_.totalEventValueDisplay)
        writer.name("open_count")
        nullableIntAdapter.toJson(writer, value_.openCount)
        writer.name("close_count")
        nullableIntAdapter.toJson(writer, value_.closeCount)
        writer.name("long_count")
        nullableIntAdapter.toJson(writer, value_.longCount)
        writer.name("short_count")
        nullableIntAdapter.toJson(writer, value_.shortCount)
        writer.name("latest_event_time")
        nullableStringAdapter.toJson(writer, value_.latestEventTime)
        writer.endObject()
    }
}
