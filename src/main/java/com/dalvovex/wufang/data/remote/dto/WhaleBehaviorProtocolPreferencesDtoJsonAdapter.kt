/*
 * Converts WhaleBehaviorProtocolPreferencesDto to and from JSON objects that use snake_case keys.
 * The Moshi instance passed to the constructor supplies one delegate adapter for each field type.
 * fromJson matches each incoming key against a fixed options table by index, hands the value to
 * the matching delegate, skips unknown keys, and then builds the data class. toJson writes all
 * five keys in a fixed order through the same delegates.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WhaleBehaviorProtocolPreferencesDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WhaleBehaviorProtocolPreferencesDto>() {
    /**
     * Positions in this table are the indexes that selectName returns, so the order must match the
     * when branches in fromJson: "list" is 0 and "ai_analysis" is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "total_value_usd",
        "total_value_display", "ai_analysis")

    private val listOfWhaleBehaviorProtocolPreferenceDtoAdapter:
            JsonAdapter<List<WhaleBehaviorProtocolPreferenceDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WhaleBehaviorProtocolPreferenceDto::class.java), emptySet(), "list")

    /**
     * javaObjectType requests the boxed Integer adapter, which lets a JSON null be read as a
     * Kotlin null rather than failing as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalValueUsd")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "totalValueDisplay")

    private val nullableWhaleProtocolPreferencesAiAnalysisDtoAdapter:
            JsonAdapter<WhaleProtocolPreferencesAiAnalysisDto?> =
        moshi.adapter(WhaleProtocolPreferencesAiAnalysisDto::class.java, emptySet(),
            "aiAnalysis")

    override fun toString(): String = "GeneratedJsonAdapter(WhaleBehaviorProtocolPreferencesDto)"

    override fun fromJson(reader: JsonReader): WhaleBehaviorProtocolPreferencesDto {
        // Every local starts as null, so a key missing from the JSON leaves its field null, or an
        // empty list for "list".
        var list: List<WhaleBehaviorProtocolPreferenceDto>? = null
        var count: Int? = null
        var totalValueUsd: Double? = null
        var totalValueDisplay: String? = null
        var aiAnalysis: WhaleProtocolPreferencesAiAnalysisDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null under "list" throws the exception that Util.unexpectedNull
                // builds, which names the field and the reader path. A missing "list" key does not
                // throw and becomes emptyList() at construction.
                0 -> list =
                    listOfWhaleBehaviorProtocolPreferenceDtoAdapter.fromJson(reader) ?:
                            throw
                            Util.unexpectedNull("list", "list", reader)
                // If a key is repeated, each occurrence overwrites the local, so the last value
                // wins.
                1 -> count = nullableIntAdapter.fromJson(reader)
                2 -> totalValueUsd = nullableDoubleAdapter.fromJson(reader)
                3 -> totalValueDisplay = nullableStringAdapter.fromJson(reader)
                4 -> aiAnalysis = nullableWhaleProtocolPreferencesAiAnalysisDtoAdapter.fromJson(reader)
                -1 -> {
                    // Discards the unknown key and its whole value, including nested content, so
                    // parsing goes on with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WhaleBehaviorProtocolPreferencesDto(
            list = list ?: emptyList(),
            count = count,
            totalValueUsd = totalValueUsd,
            totalValueDisplay = totalValueDisplay,
            aiAnalysis = aiAnalysis,
        )
    }

    override fun toJson(writer: JsonWriter, value: WhaleBehaviorProtocolPreferencesDto?) {
        if (value == null) {
            // A null value is rejected outright. Wrapping the adapter with nullSafe() is what lets
            // null be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfWhaleBehaviorProtocolPreferenceDtoAdapter.toJson(writer, value.list)
        writer.name("count")
        // Moshi's JsonWriter omits a null-valued name unless serializeNulls is enabled, so null
        // fields may not appear in the output.
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("total_value_usd")
        nullableDoubleAdapter.toJson(writer, value.totalValueUsd)
        writer.name("total_value_display")
        nullableStringAdapter.toJson(writer, value.totalValueDisplay)
        writer.name("ai_analysis")
        nullableWhaleProtocolPreferencesAiAnalysisDtoAdapter.toJson(writer, value.aiAnalysis)
        writer.endObject()
    }
}
