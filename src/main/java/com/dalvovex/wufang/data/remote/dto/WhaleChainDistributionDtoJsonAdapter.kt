/*
 * Converts between JSON objects and WhaleChainDistributionDto for Moshi, mapping the snake_case
 * keys list, count, total_value_usd and total_value_display to the four constructor parameters.
 * fromJson reads the keys in any order into locals and records each key it saw by clearing one bit
 * of a mask. It then builds the object either with the plain constructor or with the Kotlin
 * defaults constructor, which it finds by reflection once and caches. toJson writes the same four
 * keys back in a fixed order, and the nested entries go through the entry adapter that Moshi
 * supplies.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantProjection")
public class WhaleChainDistributionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleChainDistributionDto>() {
    /**
     * selectName returns an index into this list, so the order here must match the branches in
     * fromJson; a name that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list",
        "count",
        "total_value_usd",
        "total_value_display",
    )

    private val listOfWhaleChainDistributionEntryDtoAdapter:
            JsonAdapter<List<WhaleChainDistributionEntryDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WhaleChainDistributionEntryDto::class.java), emptySet(), "list")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalValueUsd")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "totalValueDisplay")

    /**
     * Holds the defaults constructor after its first lookup; concurrent first calls may each look
     * it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WhaleChainDistributionDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WhaleChainDistributionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WhaleChainDistributionDto {
        var list: List<WhaleChainDistributionEntryDto>? = null
        var count: Int? = null
        var totalValueUsd: Double? = null
        var totalValueDisplay: String? = null
        // Bit i stands for constructor parameter i: set means use the default, cleared means a
        // value was read, even a JSON null; starting at -1 marks every parameter as defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // list
                    list = listOfWhaleChainDistributionEntryDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    // A JSON null for list fails above with Moshi's unexpected-null error before
                    // this bit is cleared, while an absent list key leaves bit 0 set so the
                    // constructor's default applies.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // count
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // total_value_usd
                    totalValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // total_value_display
                    totalValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only when all four low bits were cleared; for example
        // {"list":[],"count":3} leaves -1 & ~1 & ~2 = 0xfffffffc, so the else branch runs and
        // parameters 2 and 3 take their defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            WhaleChainDistributionDto(
                list = list as List<WhaleChainDistributionEntryDto>,
                count = count,
                totalValueUsd = totalValueUsd,
                totalValueDisplay = totalValueDisplay
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    WhaleChainDistributionDto::class.java.getDeclaredConstructor(
                        List::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The set bits in mask0 tell this constructor which parameters take their defaults,
            // and null fills the marker slot.
            localConstructor.newInstance(
                list, // 0
                count, // 1
                totalValueUsd, // 2
                totalValueDisplay, // 3
                mask0, // 4
                null // 5
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; null properties go to the nullable adapters as null,
     * so the writer's own null handling decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleChainDistributionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfWhaleChainDistributionEntryDtoAdapter.toJson(writer, value_.list)

        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)

        writer.name("total_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.totalValueUsd)

        writer.name("total_value_display")
        nullableStringAdapter.toJson(writer, value_.totalValueDisplay)

        writer.endObject()
    }
}
