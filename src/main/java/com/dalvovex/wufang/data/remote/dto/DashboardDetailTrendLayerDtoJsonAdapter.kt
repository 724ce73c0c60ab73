/*
 * Reads and writes DashboardDetailTrendLayerDto as a JSON object with the keys key, layer and
 * title, using two shared child adapters. None of the three properties has a default. fromJson
 * therefore calls the constructor directly with whatever was read, leaving absent keys null, and
 * needs no bitmask or reflection.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DashboardDetailTrendLayerDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DashboardDetailTrendLayerDto>() {

    /**
     * Indices 0 to 2 in this list are what the when branches in fromJson match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "layer", "title")

    /**
     * Serves both key and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Boxed Integer type, so a JSON null for layer decodes to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "layer")

    override fun toString(): String = "GeneratedJsonAdapter(DashboardDetailTrendLayerDto)"

    override fun fromJson(reader: JsonReader): DashboardDetailTrendLayerDto {
        reader.beginObject()
        var key: String? = null
        var layer: Int? = null
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skips the name and whole value of any unrecognised key, so extra fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> layer = nullableIntAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // If a key appeared more than once, its last value is the one passed here.
        return DashboardDetailTrendLayerDto(
            key = key,
            layer = layer,
            title = title,
        )
    }

    override fun toJson(writer: JsonWriter, value_: DashboardDetailTrendLayerDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Writes all three keys in a fixed order; null values are kept only if the writer
        // serializes nulls.
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("layer")
        nullableIntAdapter.toJson(writer, value_.layer)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
