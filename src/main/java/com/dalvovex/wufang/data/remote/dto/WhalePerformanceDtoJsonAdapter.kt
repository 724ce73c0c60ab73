/*
 * Converts between JSON objects and WhalePerformanceDto instances using Moshi. fromJson reads six
 * known keys in any order and decodes each value with a child adapter taken from the Moshi
 * instance at construction. It records which keys appeared in a bit mask. That mask picks the
 * primary constructor when every key appeared, or the Kotlin defaults constructor through
 * reflection, so absent properties take their declared defaults. toJson writes the same six keys
 * in a fixed order through the same child adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePerformanceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePerformanceDto>() {
    /**
     * The position of each name here is the value selectName returns, the when branch taken and
     * the bit cleared in mask0, so reordering or inserting names must shift all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "blockchain",
        "period", "ranges", "summary", "list")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")

    private val listOfWhalePerformanceRangeDtoAdapter:
            JsonAdapter<List<WhalePerformanceRangeDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WhalePerformanceRangeDto::class.java), emptySet(), "ranges")

    private val nullableWhalePerformanceSummaryDtoAdapter:
            JsonAdapter<WhalePerformanceSummaryDto?> =
        moshi.adapter(WhalePerformanceSummaryDto::class.java, emptySet(), "summary")

    private val listOfWhalePerformancePointDtoAdapter:
            JsonAdapter<List<WhalePerformancePointDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WhalePerformancePointDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<WhalePerformanceDto>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("WhalePerformanceDto").append(')') }

    override fun fromJson(reader: JsonReader): WhalePerformanceDto {
        var address: String? = null
        var blockchain: String? = null
        var period: String? = null
        var ranges: List<WhalePerformanceRangeDto>? = null
        var summary: WhalePerformanceSummaryDto? = null
        var list: List<WhalePerformancePointDto>? = null
        // Starts with all 32 bits set, and key index i clears bit i, so a low bit still set after
        // the loop marks an absent property; a repeated key overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    blockchain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    period = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for ranges throws a JsonDataException naming the property and
                    // reader path, while a missing key leaves bit 3 set and falls to the defaults
                    // constructor.
                    ranges = listOfWhalePerformanceRangeDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ranges", "ranges", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    summary = nullableWhalePerformanceSummaryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    list = listOfWhalePerformancePointDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the six low bits cleared, reached only when all six keys were
        // read, so the !! on ranges and list cannot fail. Example: a body with only "ranges" and
        // "list" clears bits 3 and 5, leaving 0xffffffd7, so address, blockchain, period and
        // summary are defaulted reflectively.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WhalePerformanceDto(
                address = address,
                blockchain = blockchain,
                period = period,
                ranges = ranges!!,
                summary = summary,
                list = list!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WhalePerformanceDto> =
                this.constructorRef ?:
                    WhalePerformanceDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, List::class.java,
                        WhalePerformanceSummaryDto::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask0, whose set bits select
            // defaults, then null for the marker; nulls passed for absent properties are replaced
            // because their bits are set.
            return localConstructor.newInstance(
                address,
                blockchain,
                period,
                ranges,
                summary,
                list,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null DTO; wrap with nullSafe() to allow it. Null properties are dropped from the
     * output unless the writer's serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: WhalePerformanceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value_.blockchain)
        writer.name("period")
        nullableStringAdapter.toJson(writer, value_.period)
        writer.name("ranges")
        listOfWhalePerformanceRangeDtoAdapter.toJson(writer, value_.ranges)
        writer.name("summary")
        nullableWhalePerformanceSummaryDtoAdapter.toJson(writer, value_.summary)
        writer.name("list")
        listOfWhalePerformancePointDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
