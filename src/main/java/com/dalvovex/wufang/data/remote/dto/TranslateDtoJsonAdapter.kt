/*
 * Maps TranslateDto to and from a JSON object with the single string member "content". When
 * content is absent, fromJson builds the object through a reflective defaults constructor cached
 * in constructorRef, and content becomes the empty string declared on TranslateDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TranslateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TranslateDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "content")

    @Volatile
    private var constructorRef: Constructor<TranslateDto>? = null

    /**
     * 34 is 21 prefix characters plus 12 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TranslateDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TranslateDto {
        reader.beginObject()
        var mask: Int = -1
        var content: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Other members are ignored, so {"content":"hi","lang":"en"} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null content throws rather than using the default.
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, reached only after content was read; an empty object {}
        // keeps -1 and takes the reflective path.
        if (mask == -2) {
            return TranslateDto(
                content = content!!
            )
        } else {
            val localConstructor = constructorRef ?:
            (TranslateDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            return localConstructor.newInstance(
                content,
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws, so wrap the adapter in nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value_: TranslateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
