/*
 * Converts MessageListResponseDto to and from JSON with Moshi, reading count as a nullable Int and
 * list as a list of MessageListItemDto, which goes through that type's adapter. fromJson clears
 * bit 0 or 1 of a mask for each key it reads and skips unknown keys. It then uses the primary
 * constructor if both keys appeared, or the cached synthetic defaults constructor if not. toJson
 * writes both keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageListResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageListResponseDto>() {
    /**
     * Index 0 is count and index 1 is list; these numbers are also the mask bits cleared in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

    /**
     * Uses the boxed Integer type so a JSON null can be read as null instead of failing as a
     * primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableListOfMessageListItemDtoAdapter:
            JsonAdapter<List<MessageListItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        MessageListItemDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<MessageListResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MessageListResponseDto)"

    override fun fromJson(reader: JsonReader): MessageListResponseDto {
        var count: Int? = null
        var list: List<MessageListItemDto>? = null
        // Starts at -1, all bits set; a body with only "list" clears bit 1 and leaves 0xFFFFFFFD.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    list = nullableListOfMessageListItemDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 clear, so this branch runs only when both count and
        // list were read, even if their values were JSON null.
        if (mask == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return MessageListResponseDto(
                count = count,
                list = list
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<MessageListResponseDto>? = constructorRef
            if (localConstructor == null) {
                // The boxed Integer, List, int mask and marker signature must match the synthetic
                // constructor Kotlin emits for the two defaulted parameters.
                localConstructor =
                        MessageListResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                count,
                list,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; count is written before list.
     */
    override fun toJson(writer: JsonWriter, value: MessageListResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("list")
        nullableListOfMessageListItemDtoAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
