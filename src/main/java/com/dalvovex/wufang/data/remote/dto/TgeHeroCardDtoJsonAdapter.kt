/*
 * Converts hero card JSON objects to TgeHeroCardDto and back with Moshi. Reading walks the object
 * once, matches each key against a fixed name list and hands its value to one shared nullable
 * string adapter. Writing emits the four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TgeHeroCardDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TgeHeroCardDto>() {
    /**
     * The order of these names sets the indices selectName returns: badge 0, realtime_label 1,
     * title 2, value 3. It must stay in step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("badge", "realtime_label", "title", "value")

    /**
     * One adapter serves all four fields because each is a nullable String, so a JSON null reads
     * back as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "badge")

    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("TgeHeroCardDto").append(')') }

    override fun fromJson(reader: JsonReader): TgeHeroCardDto {
        // Every field starts as null, so a key missing from the JSON leaves that property null
        // instead of failing.
        var badge: String? = null
        var realtimeLabel: String? = null
        var title: String? = null
        var `value`: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. A result of -1
            // means the name is not in options.
            when (reader.selectName(options)) {
                0 -> badge = nullableStringAdapter.fromJson(reader)
                1 -> realtimeLabel = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> `value` = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key is skipped together with its whole value, nested objects
                    // included, so extra fields from the server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TgeHeroCardDto(
            badge = badge,
            realtimeLabel = realtimeLabel,
            title = title,
            value = `value`,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TgeHeroCardDto?) {
        // A null card cannot be written here. Wrapping the adapter with nullSafe() lets a null be
        // written instead of throwing.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badge")
        nullableStringAdapter.toJson(writer, value_.badge)
        writer.name("realtime_label")
        nullableStringAdapter.toJson(writer, value_.realtimeLabel)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.`value`)
        writer.endObject()
    }
}
