/*
 * Converts chat socket JSON objects to and from ChatSocketResponseDto using Moshi. fromJson reads
 * the object once and matches keys through the options table. It stores each value in a local and
 * clears one mask bit for each field it sees. When every field appears it calls the normal
 * constructor. Otherwise it uses a reflected defaults constructor, cached in constructorRef, so
 * absent fields take the class defaults. toJson writes all six keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ChatSocketResponseDtoJsonAdapter — ChatSocketResponseDto용 Moshi JsonAdapter.
 *
 * 누락된 필드는 기본값 생성자(마스크 + DefaultConstructorMarker)로 채운다.
 */
class ChatSocketResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChatSocketResponseDto>() {

    /**
     * selectName returns the position in this list, and the when branches in fromJson are numbered
     * to match, so any reordering here must be made to the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "content", "label", "message", "items", "thread_id"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The same nullable adapter decodes and encodes content, label, message and thread_id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Suppress("UNCHECKED_CAST")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "items"
        )

    @Volatile
    private var constructorRef: Constructor<ChatSocketResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChatSocketResponseDto)"

    override fun fromJson(reader: JsonReader): ChatSocketResponseDto? {
        var typeLocal: String? = null
        var contentLocal: String? = null
        var labelLocal: String? = null
        var messageLocal: String? = null
        var itemsLocal: List<String>? = null
        var threadIdLocal: String? = null
        // Every bit starts set. Bit n is cleared when the key at option index n is read, so the
        // bits still set mark fields left to their defaults.
        var maskLocal = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for type throws through unexpectedNull here instead of
                    // falling back to a default.
                    typeLocal = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    maskLocal = maskLocal and (1 shl 0).inv()
                }
                1 -> {
                    // A JSON null is kept as null and still clears the bit, so it overrides the
                    // property's default, unlike an absent key.
                    contentLocal = nullableStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and (1 shl 1).inv()
                }
                2 -> {
                    labelLocal = nullableStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and (1 shl 2).inv()
                }
                3 -> {
                    messageLocal = nullableStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and (1 shl 3).inv()
                }
                4 -> {
                    itemsLocal = nullableListOfStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and (1 shl 4).inv()
                }
                5 -> {
                    threadIdLocal = nullableStringAdapter.fromJson(reader)
                    maskLocal = maskLocal and (1 shl 5).inv()
                }
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped before the loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 하위 6비트가 모두 지워졌으면 모든 필드가 존재함
        if (maskLocal == -64) {
            return ChatSocketResponseDto(
                type = typeLocal!!,
                content = contentLocal,
                label = labelLocal,
                message = messageLocal,
                items = itemsLocal,
                threadId = threadIdLocal
            )
        }

        // Example: if only type and content arrive, the mask is -1 & ~1 & ~2 = -4, which is not
        // -64, so control reaches this constructor path.
        var constructorCache = constructorRef
        if (constructorCache == null) {
            constructorCache = ChatSocketResponseDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // The set mask bits tell the Kotlin defaults constructor which arguments to ignore and
        // replace with defaults. The trailing null fills the DefaultConstructorMarker parameter.
        return constructorCache.newInstance(
            typeLocal,
            contentLocal,
            labelLocal,
            messageLocal,
            itemsLocal,
            threadIdLocal,
            maskLocal,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ChatSocketResponseDto?) {
        // Null values are rejected here; a caller that must write null has to wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("items")
        nullableListOfStringAdapter.toJson(writer, value.items)
        // The JSON key thread_id maps to the threadId property in both directions.
        writer.name("thread_id")
        nullableStringAdapter.toJson(writer, value.threadId)
        writer.endObject()
    }
}
