/*
 * Converts MessageTabsResponseDto to and from a JSON object holding total_count, unread_count and
 * a tabs array. The two counts share a nullable Int adapter. tabs goes through a List adapter that
 * Moshi builds for MessageTabDto elements, so each tab is decoded by whichever adapter Moshi holds
 * for that type. fromJson tracks three mask bits and picks a constructor from them, and toJson
 * writes all three names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageTabsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageTabsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_count", "unread_count",
        "tabs")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalCount")

    /**
     * Types.newParameterizedType keeps MessageTabDto as the element type, which the plain List
     * class alone would lose.
     */
    private val nullableListOfMessageTabDtoAdapter: JsonAdapter<List<MessageTabDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MessageTabDto::class.java),
        emptySet(), "tabs")

    @Volatile
    private var constructorRef: Constructor<MessageTabsResponseDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MessageTabsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageTabsResponseDto {
        var totalCount: Int? = null
        var unreadCount: Int? = null
        var tabs: List<MessageTabDto>? = null
        // Bits 0, 1 and 2 stand for totalCount, unreadCount and tabs; each is cleared once its
        // name is read.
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
                    totalCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    unreadCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An empty JSON array gives an empty list and still clears bit 2, while a
                    // missing tabs name leaves the list null.
                    tabs = nullableListOfMessageTabDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With three parameters only bits 0 to 2 are used, so the all-present mask is 0xfffffff8
        // rather than 0xfffffff0.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters present, invoke the constructor directly.
            return MessageTabsResponseDto(
                totalCount = totalCount,
                unreadCount = unreadCount,
                tabs = tabs
            )
        } else {
            // For example, a body with only tabs gives the mask 0xfffffffb, so totalCount and
            // unreadCount take their null defaults. The raw List class matches the erased
            // parameter type of the default-argument constructor.
            val localConstructor: Constructor<MessageTabsResponseDto> = this.constructorRef ?:
                    MessageTabsResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                        Int::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                totalCount,
                unreadCount,
                tabs,
                mask0,
                null
            )
        }
    }

    /**
     * The names are written in the same order as options, and the list adapter writes tabs element
     * by element.
     */
    override fun toJson(writer: JsonWriter, value_: MessageTabsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_count")
        nullableIntAdapter.toJson(writer, value_.totalCount)
        writer.name("unread_count")
        nullableIntAdapter.toJson(writer, value_.unreadCount)
        writer.name("tabs")
        nullableListOfMessageTabDtoAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
