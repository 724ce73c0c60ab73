/*
 * Reads and writes CommentUploadDto as a JSON object whose only key is url. fromJson records in a
 * bitmask whether url was present. When it was, fromJson builds the object directly; otherwise it
 * goes through the class's default-argument constructor, which is found once by reflection and
 * cached in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentUploadDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CommentUploadDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<CommentUploadDto>? = null

    override fun fromJson(reader: JsonReader): CommentUploadDto? {
        var url: String? = null
        // The mask starts with every bit set, and reading url clears bit 0. That turns -1 into -2,
        // which equals 0.inv() shl 1. An explicit JSON null still counts as read, because the
        // nullable adapter accepts it.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == (0.inv() shl 1)) {
            return CommentUploadDto(url = url)
        }

        // This is only reached when url was absent. Bit 0 is still set in the mask, which tells
        // the synthetic constructor to use url's declared default.
        val constructor = constructorRef ?: CommentUploadDto::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        return constructor.newInstance(url, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CommentUploadDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentUploadDto)"
}
