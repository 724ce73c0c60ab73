/*
 * Reads and writes UserUploadAvatarDto as a JSON object with a single "url" key. Parsing walks
 * every name, keeps only "url" values and skips the rest, then builds the DTO once the object
 * ends. Writing always emits "url", as JSON null when the property is null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserUploadAvatarDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserUploadAvatarDto>() {

    private val options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )

    override fun fromJson(reader: JsonReader): UserUploadAvatarDto? {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For duplicate "url" keys the last one wins; a missing key leaves null, the same
                // value as the property default.
                0 -> url = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserUploadAvatarDto(url)
    }

    override fun toJson(writer: JsonWriter, value: UserUploadAvatarDto?) {
        // A null DTO is rejected here; callers must wrap the adapter with nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(41).append("GeneratedJsonAdapter(UserUploadAvatarDto)").toString()
}
