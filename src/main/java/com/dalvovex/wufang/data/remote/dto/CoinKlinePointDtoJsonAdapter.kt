/*
 * Converts between JSON objects and CoinKlinePointDto using one child adapter per value type from
 * the supplied Moshi instance. While reading, it records each of the eight recognised keys in a
 * bitmask. If all eight appear the constructor is called directly; otherwise a reflectively found
 * constructor applies the declared defaults for the keys still missing. Only open_time rejects
 * JSON null, while the timestamp and numeric fields accept it. Writing emits the eight keys in the
 * same order every time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CoinKlinePointDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoinKlinePointDto>() {
    /**
     * The order here defines the indexes matched in fromJson and the mask bits 0x1 through 0x80,
     * so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("open_time", "open_timestamp",
        "open", "high", "low", "close", "volume", "quote_volume")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "openTime")

    /**
     * Uses the boxed Long type so a JSON null is read as a Kotlin null rather than failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "openTimestamp")

    /**
     * One nullable Double adapter is shared by the six numeric fields, open through quote_volume.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "open")

    @Volatile
    private var constructorRef: Constructor<CoinKlinePointDto>? = null

    /**
     * 39 is the exact result length: 21 prefix characters, 17 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CoinKlinePointDto").append(')')
    }

    override fun fromJson(reader: JsonReader): CoinKlinePointDto {
        var openTime: String? = null
        var openTimestamp: Long? = null
        var open: Double? = null
        var high: Double? = null
        var low: Double? = null
        var close: Double? = null
        var volume: Double? = null
        var quoteVolume: Double? = null
        // -1 means no key has been seen yet; one bit is cleared per key read, and only the low
        // eight bits ever change.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both name and value keeps the reader positioned at the next key, so
                    // unknown fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A missing open_time is covered by its default, but a present null value
                    // aborts the read.
                    openTime = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("openTime", "open_time", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    // A JSON null here stores null and still clears the bit, which gives the same
                    // result as the declared default of null.
                    openTimestamp = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    open = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    high = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    low = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    close = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    volume = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    quoteVolume = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight keys appeared. With only open_time and close present,
        // clearing bits 0x1 and 0x20 from 0xffffffff gives 0xffffffde, so the else branch fills
        // the other six from their defaults.
        if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return CoinKlinePointDto(
                openTime = openTime as String,
                openTimestamp = openTimestamp,
                open = open,
                high = high,
                low = low,
                close = close,
                volume = volume,
                quoteVolume = quoteVolume
            )
        } else {
            // The parameter list is the eight property types, then an int mask and the
            // default-constructor marker type. It must mirror the data class declaration exactly,
            // or getDeclaredConstructor throws.
            @Suppress("RESTRICTED_API")
            val localConstructor: Constructor<CoinKlinePointDto> = this.constructorRef ?:
                    CoinKlinePointDto::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
                    Double::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // A cleared bit in mask tells the constructor to use the value passed in, and a set
            // bit makes it substitute the default. A null openTime placeholder therefore becomes
            // the declared default.
            return localConstructor.newInstance(
                openTime,
                openTimestamp,
                open,
                high,
                low,
                close,
                volume,
                quoteVolume,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null values are rejected here; callers needing nullable output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CoinKlinePointDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null numeric fields are still named, and whether their null is printed depends on the
        // writer's serialize-nulls setting.
        writer.beginObject()
        writer.name("open_time")
        stringAdapter.toJson(writer, value_.openTime)
        writer.name("open_timestamp")
        nullableLongAdapter.toJson(writer, value_.openTimestamp)
        writer.name("open")
        nullableDoubleAdapter.toJson(writer, value_.open)
        writer.name("high")
        nullableDoubleAdapter.toJson(writer, value_.high)
        writer.name("low")
        nullableDoubleAdapter.toJson(writer, value_.low)
        writer.name("close")
        nullableDoubleAdapter.toJson(writer, value_.close)
        writer.name("volume")
        nullableDoubleAdapter.toJson(writer, value_.volume)
        writer.name("quote_volume")
        nullableDoubleAdapter.toJson(writer, value_.quoteVolume)
        writer.endObject()
    }
}
