/*
 * Converts TopicTagDto to and from a JSON object holding string members "text" and "kind".
 * fromJson clears one mask bit per member found. If any member is missing, it builds the object
 * through a reflective defaults constructor cached in constructorRef, so the missing member takes
 * the empty-string default declared on TopicTagDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicTagDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopicTagDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "kind")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    @Volatile
    private var constructorRef: Constructor<TopicTagDto>? = null

    /**
     * 33 matches the finished string: 21 prefix characters, 11 for the name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TopicTagDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TopicTagDto {
        reader.beginObject()
        // Bit 0 tracks text and bit 1 tracks kind; a set bit means the member never appeared.
        var mask: Int = -1
        var text: String? = null
        var kind: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognised members are skipped together with their whole value, including
                    // nested objects.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws instead of falling back to the default.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                        "kind", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // For {"kind":"hot"} the mask is -1 and ~1 = -2, so text is filled with "" by the
        // constructor below.
        if (mask == -4) {
            return TopicTagDto(
                text = text!!,
                kind = kind!!
            )
        } else {
            // @Volatile lets other threads see a constructor cached by one thread.
            val localConstructor = constructorRef ?:
            (TopicTagDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            return localConstructor.newInstance(
                text,
                kind,
                mask,
                null,
            )
        }
    }

    /**
     * Both members are always written, text before kind.
     */
    override fun toJson(writer: JsonWriter, value_: TopicTagDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }
}
