/*
 * Converts WhalePerformanceRangeDto to and from its snake_case JSON object with Moshi. Reading
 * matches each key against a fixed option list, decodes the value with a per-type delegate adapter
 * and records in a bit mask which of the seven keys appeared. When all appeared the primary
 * constructor is called; otherwise the Kotlin default-argument constructor, found by reflection
 * and cached, fills missing fields with their defaults. Writing emits all seven keys in a fixed
 * order through the same delegates.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter for [WhalePerformanceRangeDto].
 *
 * Fields typed Any? (has_curve / is_active) are read and written through
 * adapter(Any::class.java).
 */
class WhalePerformanceRangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WhalePerformanceRangeDto>() {

    /**
     * Index order here is both the branch number in fromJson and the mask bit position: period_key
     * is 0 (bit 0x01), fetched_at is 6 (bit 0x40).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "period_key",
        "start_date",
        "end_date",
        "observation_count",
        "has_curve",
        "is_active",
        "fetched_at"
    )

    /**
     * Filled on the first read that lacks a key; volatile so other threads see the stored
     * constructor, and two concurrent first lookups only repeat the same work.
     */
    @Volatile
    private var cachedReflection: Constructor<WhalePerformanceRangeDto>? = null

    // ⚡ String? / Int? 字段用 moshi.adapter（标准路径）。
    // ⚡ String? / Int? fields use moshi.adapter (standard path).
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "periodKey")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null decodes to null
     * instead of failing as the primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "observationCount")

    // ⚡ Any? 字段用 adapter(Any::class.java)。
    // ⚡ Any? fields use adapter(Any::class.java).
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "hasCurve")

    override fun toString(): String =
        "GeneratedJsonAdapter(WhalePerformanceRangeDto)"

    override fun fromJson(reader: JsonReader): WhalePerformanceRangeDto {
        var periodKey: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var observationCount: Int? = null
        var hasCurve: Any? = null
        var isActive: Any? = null
        var fetchedAt: String? = null
        // Starts with every bit set; each key read clears its own bit, so bits still set mark
        // absent fields. A key sent with an explicit null still clears its bit.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside options, and that key is skipped together
            // with its value.
            when (reader.selectName(options)) {
                0 -> { periodKey = nullableStringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { startDate = nullableStringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { endDate = nullableStringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                3 -> { observationCount = nullableIntAdapter.fromJson(reader); mask = mask and 0x08.inv() }
                // Moshi's Any adapter keeps the JSON shape, so true arrives as Boolean and a
                // number as Double.
                4 -> { hasCurve = nullableAnyAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { isActive = nullableAnyAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { fetchedAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> {}
            }
        }
        reader.endObject()

        // Clearing the seven low bits of -1 leaves -128. Example: only period_key and start_date
        // present gives -1 with 0x01 and 0x02 cleared, which is -4, so the default path runs.
        if (mask == -128) {
            // 所有字段都已出现：直接调主构造（mask == -128 即 0xFFFFFF80）。
            return WhalePerformanceRangeDto(
                periodKey,
                startDate,
                endDate,
                observationCount,
                hasCurve,
                isActive,
                fetchedAt
            )
        }

        // 缺省字段回落默认值。
        var constructor: Constructor<WhalePerformanceRangeDto>? = cachedReflection
        if (constructor == null) {
            // Signature of the synthetic default-argument constructor: the seven fields, then the
            // int mask and the default-constructor marker.
            constructor = WhalePerformanceRangeDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Any::class.java,
                Any::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            cachedReflection = constructor
        }
        // Each field whose mask bit is still set takes its declared default (null) instead of the
        // passed value; the marker argument itself is null.
        return constructor.newInstance(
            periodKey,
            startDate,
            endDate,
            observationCount,
            hasCurve,
            isActive,
            fetchedAt,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhalePerformanceRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time; null values go to the writer, whose
        // serializeNulls setting decides whether they appear in the output.
        writer.beginObject()
        writer.name("period_key"); nullableStringAdapter.toJson(writer, value_.periodKey)
        writer.name("start_date"); nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date"); nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("observation_count"); nullableIntAdapter.toJson(writer, value_.observationCount)
        writer.name("has_curve"); nullableAnyAdapter.toJson(writer, value_.hasCurve)
        writer.name("is_active"); nullableAnyAdapter.toJson(writer, value_.isActive)
        writer.name("fetched_at"); nullableStringAdapter.toJson(writer, value_.fetchedAt)
        writer.endObject()
    }
}
