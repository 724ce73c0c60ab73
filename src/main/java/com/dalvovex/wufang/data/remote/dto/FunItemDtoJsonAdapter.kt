/*
 * Converts between a JSON object and FunItemDto. fromJson collects id, title, description,
 * imageUrl and createdAt into nullable locals. After the object closes, each of the first four
 * must have been seen or Util.missingProperty is thrown, while createdAt may be absent or null.
 * There is no mask and no reflection, so the constructor is called directly. toJson writes all
 * five keys in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes FunItemDto using the JSON keys id, title, description, imageUrl, createdAt.
 */
class FunItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FunItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "imageUrl", "createdAt")

    /**
     * Adapter for the primitive long type. An explicit null id is rejected in fromJson rather than
     * stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * Uses the boxed Long type so that createdAt can be read and written as JSON null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "createdAt")

    /**
     * 32 is 21 for the prefix, plus 10 for FunItemDto, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("FunItemDto").append(')') }

    override fun fromJson(reader: JsonReader): FunItemDto {
        var id: Long? = null
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var createdAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
                            "imageUrl", reader)
                // Unlike the other four keys, an explicit null is kept here. createdAt ends as
                // null both for a null value and for an absent key.
                4 -> createdAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing required key is only detected here, after endObject, so that error comes once
        // the whole object has been read. A key that was present but null already failed inside
        // the loop.
        return FunItemDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            createdAt = createdAt,
        )
    }

    /**
     * createdAt is passed through even when null. Whether its key then appears depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FunItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("createdAt")
        nullableLongAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
