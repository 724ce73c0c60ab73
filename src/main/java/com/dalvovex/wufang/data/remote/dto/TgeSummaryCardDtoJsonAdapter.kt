/*
 * Converts summary card JSON objects to TgeSummaryCardDto and back with Moshi. Key and title go
 * through a nullable string adapter, while value goes through Moshi's adapter for Any. That lets
 * the value field carry a number, string, object or array without a fixed type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TgeSummaryCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TgeSummaryCardDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "key")

    /**
     * Moshi's Any adapter turns JSON numbers into Double, objects into Map and arrays into List. A
     * value of 3 therefore arrives as 3.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java, emptySet(), "value")

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("TgeSummaryCardDto").append(')') }

    override fun fromJson(reader: JsonReader): TgeSummaryCardDto {
        var key: String? = null
        var title: String? = null
        // Absent keys leave their property null. A JSON null in value and a missing value both end
        // as null.
        var `value`: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> `value` = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Names outside key, title and value are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TgeSummaryCardDto(
            key = key,
            title = title,
            value = `value`,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TgeSummaryCardDto?) {
        if (value_ == null) {
            // A null card throws here. Writing a null requires the adapter's nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("value")
        // On write, Moshi picks an adapter from the value's runtime type, so a Map or List held
        // here is written back as a JSON object or array.
        nullableAnyAdapter.toJson(writer, value_.`value`)
        writer.endObject()
    }
}
