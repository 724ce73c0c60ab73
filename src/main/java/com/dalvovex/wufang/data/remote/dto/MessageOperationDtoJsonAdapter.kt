/*
 * Converts MessageOperationDto to and from a JSON object with key, label, action and label_en, all
 * read and written as nullable strings through one shared adapter. fromJson records in a bit mask
 * which names it saw, then uses that mask to pick a constructor. toJson writes the four names in a
 * fixed order. The one mutable field is the cached reflective constructor, which is filled on the
 * first decode that lacks a property.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageOperationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageOperationDto>() {
    /**
     * The order of these names fixes the indexes that selectName returns, so it must match the
     * when branches below; for example, label_en at index 3 fills labelEn.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "action",
        "label_en")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<MessageOperationDto>? = null

    /**
     * The capacity of 41 is the exact length of the result: 21 characters for the prefix, 19 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MessageOperationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageOperationDto {
        var key: String? = null
        var label: String? = null
        var action: String? = null
        var labelEn: String? = null
        // Each set bit means that parameter has not been read yet; reading key, label, action or
        // labelEn clears bit 0, 1, 2 or 3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    labelEn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters present, invoke the constructor directly.
            return MessageOperationDto(
                key = key,
                label = label,
                action = action,
                labelEn = labelEn
            )
        } else {
            // If only key and action are read, the mask is 0xfffffffa. Bits 1 and 3 stay set, so
            // Kotlin's default-argument constructor uses the declared defaults for label and
            // labelEn, and the trailing null fills the marker parameter.
            val localConstructor: Constructor<MessageOperationDto> = this.constructorRef ?:
                    MessageOperationDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                key,
                label,
                action,
                labelEn,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageOperationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("label_en")
        nullableStringAdapter.toJson(writer, value_.labelEn)
        writer.endObject()
    }
}
