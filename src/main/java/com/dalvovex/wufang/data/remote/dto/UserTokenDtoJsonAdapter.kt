/*
 * Reads and writes UserTokenDto as a JSON object with a single "token" key. Parsing walks every
 * name, keeps only "token" values and skips the rest, then calls the constructor once at the end.
 * Writing always emits "token", as JSON null when the property is null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserTokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserTokenDto>() {

    private val options = JsonReader.Options.of("token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "token",
    )

    override fun fromJson(reader: JsonReader): UserTokenDto? {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "token" key overwrites the earlier value; a missing key leaves null,
                // the same value as the property default.
                0 -> token = nullableStringAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserTokenDto(token)
    }

    override fun toJson(writer: JsonWriter, value: UserTokenDto?) {
        // This adapter rejects a null DTO; a nullSafe() wrapper is needed to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(UserTokenDto)").toString()
}
