/*
 * Reads and writes CommentMentionTabDto as a JSON object with key and name string members, using
 * the same scheme as the mention item adapter. fromJson clears one mask bit per field seen and
 * then picks either the direct constructor or the reflective defaults constructor. toJson writes
 * both members in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentMentionTabDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommentMentionTabDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "key",
            "name",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<CommentMentionTabDto>? = null

    override fun fromJson(reader: JsonReader): CommentMentionTabDto {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        // Each bit cleared marks a field read from JSON; set bits fall back to defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null value throws instead of using the default.
                    key = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // Clearing bits 0x1 and 0x2 from -1 leaves -4, so this path needs both key and name to be
        // present.
        return if (mask == -4) {
            CommentMentionTabDto(
                key = key!!,
                name = name!!,
            )
        } else {
            // Example: with only name present, mask is -3. Bit 0x1 stays set, so the reflective
            // constructor fills key with the empty-string default in place of the null passed in.
            val localConstructor: Constructor<CommentMentionTabDto> =
                constructorRef
                    ?: CommentMentionTabDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { constructorRef = it }
            localConstructor.newInstance(
                key,
                name,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CommentMentionTabDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both members are always written, even when empty.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommentMentionTabDto)"
}
