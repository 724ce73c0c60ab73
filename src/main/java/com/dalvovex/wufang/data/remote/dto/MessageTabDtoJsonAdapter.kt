/*
 * Reads and writes MessageTabDto as a JSON object with key, label, count and unread_count. One
 * nullable string adapter handles the first two names and one nullable Int adapter handles both
 * counts. fromJson walks the object once, keeps each recognized value in a local and narrows a bit
 * mask as it goes; the final mask decides between the plain constructor and a cached reflective
 * one. toJson emits the same four names in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageTabDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageTabDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "count",
        "unread_count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * The boxed Integer type matches the Int? properties, and count and unread_count both go
     * through this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<MessageTabDto>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MessageTabDto").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageTabDto {
        var key: String? = null
        var label: String? = null
        var count: Int? = null
        var unreadCount: Int? = null
        // The mask starts at -1 with all bits set, so every parameter counts as missing until its
        // name is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A name that is not in options is skipped together with its value and leaves
                    // the mask unchanged.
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
                    // If a name appears twice, the later value overwrites the earlier one; its
                    // mask bit is already clear, so nothing else changes.
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    unreadCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all clear, so every name appeared, even if its value
        // was an explicit JSON null.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters present, invoke the constructor directly.
            return MessageTabDto(
                key = key,
                label = label,
                count = count,
                unreadCount = unreadCount
            )
        } else {
            // For example, a body with only count and unread_count gives the mask 0xfffffff3. Bits
            // 0 and 1 tell the default-argument constructor to use the null defaults for key and
            // label. The constructor lookup happens once and the result is kept in constructorRef.
            val localConstructor: Constructor<MessageTabDto> = this.constructorRef ?:
                    MessageTabDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                key,
                label,
                count,
                unreadCount,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing a JSON null. Each name is written even when its value
     * is null, which leaves nulls to the writer's own null handling.
     */
    override fun toJson(writer: JsonWriter, value_: MessageTabDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("unread_count")
        nullableIntAdapter.toJson(writer, value_.unreadCount)
        writer.endObject()
    }
}
