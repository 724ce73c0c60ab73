/*
 * Converts ExchangeOIDistributionDto to and from a JSON object with the keys title, symbol,
 * range_type, latest_time, value_unit, cme_change, count and list. Moshi supplies the per-type
 * adapters when this adapter is built. fromJson reads keys in any order into local variables and
 * records in a bitmask which keys appeared. It then calls either the primary constructor or, when
 * a key was absent, a cached reflective defaults constructor. toJson writes every property back
 * under the same keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeOIDistributionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeOIDistributionDto>() {
    /**
     * Positions here are both the branch numbers in fromJson and the bit positions in the mask, so
     * list at index 7 is bit 0x80; reordering or inserting a name without changing both shifts
     * every field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "symbol",
            "range_type", "latest_time", "value_unit", "cme_change", "count", "list")

    /**
     * Shared by title, symbol and value_unit, so one lookup serves all three string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Serves both range_type and count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rangeType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "latestTime")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "cmeChange")

    private val nullableListOfExchangeOIDistributionItemDataDtoAdapter:
            JsonAdapter<List<ExchangeOIDistributionItemDataDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ExchangeOIDistributionItemDataDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<ExchangeOIDistributionDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ExchangeOIDistributionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ExchangeOIDistributionDto {
        var title: String? = null
        var symbol: String? = null
        var rangeType: Int? = null
        var latestTime: Long? = null
        var valueUnit: String? = null
        var cmeChange: Double? = null
        var count: Int? = null
        var list: List<ExchangeOIDistributionItemDataDto>? = null
        // Every bit starts set, and each key read clears its own bit, so a set bit among the low
        // eight marks a property that must take its Kotlin default. A key given as JSON null still
        // clears its bit and yields null, not the default, and a repeated key overwrites the
        // earlier value.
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
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    rangeType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    latestTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    valueUnit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    cmeChange = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    list =
                            nullableListOfExchangeOIDistributionItemDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight low bits cleared means every key appeared. Example: with count missing, bit
        // 0x40 stays set, mask0 is 0xffffff40 and the else branch runs.
        if (mask0 == 0xffffff00.toInt()) {
            return ExchangeOIDistributionDto(
                title = title,
                symbol = symbol,
                rangeType = rangeType,
                latestTime = latestTime,
                valueUnit = valueUnit,
                cmeChange = cmeChange,
                count = count,
                list = list
            )
        } else {
            // Some names were absent: go through the synthetic defaults constructor.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Parameters are the eight properties followed by the int mask and the marker type
                // that Kotlin adds to its defaults constructor; the signature must track the
                // property list exactly or the lookup throws NoSuchMethodException.
                constructorRef = ExchangeOIDistributionDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    Double::class.javaObjectType,
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            }
            // The trailing null fills the marker slot, and the mask tells the constructor which
            // arguments to replace with defaults.
            return constructorRef.newInstance(
                title,
                symbol,
                rangeType,
                latestTime,
                valueUnit,
                cmeChange,
                count,
                list,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eight names even when a property is null; whether null pairs reach the output is
     * left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeOIDistributionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)

        writer.name("range_type")
        nullableIntAdapter.toJson(writer, value_.rangeType)

        writer.name("latest_time")
        nullableLongAdapter.toJson(writer, value_.latestTime)

        writer.name("value_unit")
        nullableStringAdapter.toJson(writer, value_.valueUnit)

        writer.name("cme_change")
        nullableDoubleAdapter.toJson(writer, value_.cmeChange)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)

        writer.name("list")
        nullableListOfExchangeOIDistributionItemDataDtoAdapter.toJson(writer, value_.list)

        writer.endObject()
    }
}
