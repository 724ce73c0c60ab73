/*
 * Converts JSON objects with title and summary keys to and from WhaleEventsHeaderDto. fromJson
 * tracks the keys it reads in a bit mask. When a key is missing, it uses the default-argument
 * constructor so that the property gets an empty string. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleEventsHeaderDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleEventsHeaderDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "title", "summary",
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<WhaleEventsHeaderDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleEventsHeaderDto)"

    override fun fromJson(reader: JsonReader): WhaleEventsHeaderDto {
        var title: String? = null
        var summary: String? = null
        // Bit 0 stands for title and bit 1 for summary; a cleared bit means the key was read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws instead of leaving the default in place.
                0 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask = mask and 1.inv() }
                1 -> { summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader); mask = mask and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -4 means both bits are cleared. For example, {"summary":"x"} leaves the mask at -3, so
        // title is passed as null with bit 0 set and the constructor substitutes "".
        if (mask == -4) {
            return WhaleEventsHeaderDto(title = title!!, summary = summary!!)
        }
        @Suppress("UNCHECKED_CAST")
        val constructor = constructorRef ?: (WhaleEventsHeaderDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it })
        return constructor.newInstance(title, summary, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WhaleEventsHeaderDto?) {
        // Writing a null header needs the nullSafe wrapper that the message names.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.endObject()
    }
}
