/*
 * Converts tab JSON objects to TgeTabDto and back with Moshi. count goes through a boxed Int
 * adapter, and key and label share a nullable string adapter. Keys are matched by index against a
 * fixed name list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TgeTabDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TgeTabDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "key", "label")

    /**
     * javaObjectType asks for the boxed Integer adapter so count can be null. A fractional number
     * such as 2.5 throws rather than being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "key")

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("TgeTabDto").append(')') }

    override fun fromJson(reader: JsonReader): TgeTabDto {
        // Each field starts null, so a tab object without count yields count = null rather than 0.
        var count: Int? = null
        var key: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The branch index follows the names in options: count 0, key 1, label 2.
                0 -> count = nullableIntAdapter.fromJson(reader)
                1 -> key = nullableStringAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TgeTabDto(
            count = count,
            key = key,
            label = label,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TgeTabDto?) {
        // A null tab throws. Callers needing null output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
