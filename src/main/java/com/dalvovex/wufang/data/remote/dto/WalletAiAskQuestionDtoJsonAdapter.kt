/*
 * Reads and writes WalletAiAskQuestionDto as a JSON object with keys id and text. A bit mask
 * tracks which keys appeared. When both did, the primary constructor is used; otherwise a cached
 * reflective constructor applies the declared defaults, null for id and an empty string for text.
 * Writing always emits both keys, id first.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletAiAskQuestionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletAiAskQuestionDto>() {

    @Volatile
    private var constructorRef: Constructor<WalletAiAskQuestionDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

    /**
     * Boxed Int type, so a JSON null is read as a valid id value instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("WalletAiAskQuestionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletAiAskQuestionDto {
        var id: Int? = null
        var text: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0b1.inv()
                }

                1 -> {
                    text = stringAdapter.fromJson(reader)
                    // text may not be JSON null even though it has a default; only an absent key
                    // falls back to the empty string.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    mask = mask and 0b10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared; if text is missing, mask stays -2, and if id is
        // missing it stays -3, and either way the reflective path supplies the default.
        if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            return WalletAiAskQuestionDto(
                id = id,
                text = text!!,
            )
        } else {
            // Arguments are id, text, the mask and the marker slot, which is filled with null in
            // the call below.
            val localConstructor: Constructor<WalletAiAskQuestionDto> = this.constructorRef ?:
            WalletAiAskQuestionDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                text,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: WalletAiAskQuestionDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, `value_`.id)
        writer.name("text")
        stringAdapter.toJson(writer, `value_`.text)
        writer.endObject()
    }
}
