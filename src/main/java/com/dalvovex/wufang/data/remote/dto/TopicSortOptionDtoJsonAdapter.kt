/*
 * Reads and writes a TopicSortOptionDto as a JSON object with string members "key" and "label".
 * fromJson reads each member once, records in a bit mask which members it saw, and then either
 * calls the constructor directly or uses a reflective defaults constructor cached in
 * constructorRef. toJson writes both members in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicSortOptionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopicSortOptionDto>() {
    /**
     * selectName returns an index into this list, so this order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    @Volatile
    private var constructorRef: Constructor<TopicSortOptionDto>? = null

    /**
     * The capacity 40 is the exact length: 21 for the prefix, 18 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TopicSortOptionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TopicSortOptionDto {
        reader.beginObject()
        // Starts with all bits set, and each member read clears its own bit, so a bit still set
        // marks a parameter left to its default.
        var mask: Int = -1
        var key: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected with an exception, and a repeated key overwrites the
                    // earlier value.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, meaning both members were present, whereas
        // {"key":"hot"} leaves -2 and goes to the else branch.
        if (mask == -4) {
            return TopicSortOptionDto(
                key = key!!,
                label = label!!
            )
        } else {
            // The reflective lookup runs only until a constructor is cached; mask goes in the int
            // slot and the marker slot gets null.
            val localConstructor = constructorRef ?:
            (TopicSortOptionDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            return localConstructor.newInstance(
                key,
                label,
                mask,
                null,
            )
        }
    }

    /**
     * Null input throws, so callers needing null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TopicSortOptionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
