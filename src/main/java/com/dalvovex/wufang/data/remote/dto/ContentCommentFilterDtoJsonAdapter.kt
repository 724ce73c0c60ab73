/*
 * Converts ContentCommentFilterDto to and from JSON with the keys key and name. fromJson clears
 * one mask bit per key read. When both keys appear, it builds the object directly; otherwise it
 * passes the mask to the class's default-argument constructor, which is looked up once and cached
 * in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentCommentFilterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentCommentFilterDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<ContentCommentFilterDto>? = null

    override fun fromJson(reader: JsonReader): ContentCommentFilterDto? {
        var key: String? = null
        var name: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here rather than falling back to the empty-string
                    // default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown keys are consumed whole so the loop can continue with the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reading both keys clears bits 0 and 1, turning -1 into -4, which is 0.inv() shl 2. With
        // only key present, mask is -3, and the constructor below supplies the default name.
        if (mask == (0.inv() shl 2)) {
            // Every property was read, so the primary constructor can be used.
            return ContentCommentFilterDto(
                key = key!!,
                name = name!!,
            )
        }

        val constructor = constructorRef ?: ContentCommentFilterDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        // The synthetic constructor fills in defaults for the properties whose mask bit is still set.
        return constructor.newInstance(
            key,
            name,
            mask,
            null,
        )
    }

    /**
     * Both keys are always written, even when they hold their empty defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ContentCommentFilterDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentCommentFilterDto)"
}
