/*
 * Reads and writes WhaleActivityHeatmapAiAnalysisDto as a flat JSON object. fromJson matches each
 * key against the options table by index, hands the value to a shared nullable String or Int
 * adapter, and builds the DTO from whatever was collected. toJson writes the six keys back in the
 * same order. No key is required, so no bitmask or default constructor is needed: every parameter
 * is passed explicitly, and null equals each parameter's default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WhaleActivityHeatmapAiAnalysisDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleActivityHeatmapAiAnalysisDto>() {
    /**
     * The indexes here must match the when branches in fromJson; reordering one without the other
     * sends values to the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "content",
            "peak_weekday_utc",
            "peak_hour_utc",
            "peak_hour_label",
            "transaction_count",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Uses the boxed Integer type so a JSON null decodes to null instead of failing. One instance
     * serves all three Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "peakWeekdayUtc",
        )

    override fun toString(): String = "GeneratedJsonAdapter(WhaleActivityHeatmapAiAnalysisDto)"

    override fun fromJson(reader: JsonReader): WhaleActivityHeatmapAiAnalysisDto {
        var title: String? = null
        var content: String? = null
        var peakWeekdayUtc: Int? = null
        var peakHourUtc: Int? = null
        var peakHourLabel: String? = null
        var transactionCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A missing key leaves its field null, and a repeated
            // key keeps the last value.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> content = nullableStringAdapter.fromJson(reader)
                2 -> peakWeekdayUtc = nullableIntAdapter.fromJson(reader)
                3 -> peakHourUtc = nullableIntAdapter.fromJson(reader)
                4 -> peakHourLabel = nullableStringAdapter.fromJson(reader)
                5 -> transactionCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WhaleActivityHeatmapAiAnalysisDto(
            title = title,
            content = content,
            peakWeekdayUtc = peakWeekdayUtc,
            peakHourUtc = peakHourUtc,
            peakHourLabel = peakHourLabel,
            transactionCount = transactionCount,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhaleActivityHeatmapAiAnalysisDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // Every name is written even when its value is null; whether a null pair actually appears
        // depends on the writer's serializeNulls setting.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("peak_weekday_utc")
        nullableIntAdapter.toJson(writer, value_.peakWeekdayUtc)
        writer.name("peak_hour_utc")
        nullableIntAdapter.toJson(writer, value_.peakHourUtc)
        writer.name("peak_hour_label")
        nullableStringAdapter.toJson(writer, value_.peakHourLabel)
        writer.name("transaction_count")
        nullableIntAdapter.toJson(writer, value_.transactionCount)
        writer.endObject()
    }
}
