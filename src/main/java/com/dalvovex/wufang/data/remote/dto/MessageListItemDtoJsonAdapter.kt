/*
 * Converts MessageListItemDto to and from JSON with Moshi, mapping 21 snake_case keys onto the
 * constructor's parameters. fromJson reads each known key through one of four delegate adapters,
 * clears that key's bit in an int mask and skips unknown keys. When all 21 keys were seen it calls
 * the primary constructor directly; otherwise it calls Kotlin's synthetic defaults constructor,
 * found once by reflection and cached. toJson writes all 21 keys in a fixed order. The delegate
 * adapters are resolved once when the adapter is built and then reused for every read and write.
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
 * Every branch of fromJson and every key in toJson has to stay in step with the options list and
 * with MessageListItemDto's constructor, which takes the properties in the order used by the
 * reflective lookup below.
 */
class MessageListItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MessageListItemDto>() {
    /**
     * The position of each name is the number selectName returns for it, the when branch it
     * reaches and the mask bit it clears, so reordering or inserting names shifts all three. The
     * order here is not the order of the local variables: events_data is 18, operations 19 and
     * operation_record 20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message_id", "type",
        "type_key", "child_type", "child_type_name", "title", "content", "ai_summary",
        "action_text", "secondary_action_text", "time", "relative_time", "date", "icon",
        "target_id", "created_at", "link_url", "read_status", "events_data", "operations",
        "operation_record")

    /**
     * One String adapter serves all 15 string-valued keys, from message_id through link_url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "messageId")

    /**
     * Reads type, child_type, read_status and operation_record, whose JSON may be any kind of
     * value; Moshi's Object adapter returns maps, lists, strings, booleans, null, or Double for
     * numbers.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "type")

    private val nullableMessageEventsDataDtoAdapter: JsonAdapter<MessageEventsDataDto?> =
        moshi.adapter(MessageEventsDataDto::class.java, emptySet(), "eventsData")

    /**
     * Built from the parameterized type List<MessageOperationDto>, so each array element is read
     * and written through MessageOperationDto's own adapter.
     */
    private val nullableListOfMessageOperationDtoAdapter:
            JsonAdapter<List<MessageOperationDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        MessageOperationDto::class.java), emptySet(), "operations")

    @Volatile
    private var constructorRef: Constructor<MessageListItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MessageListItemDto)"

    /**
     * Accepts keys in any order and leaves absent keys null in the locals, relying on the mask to
     * tell absence apart from an explicit JSON null.
     */
    override fun fromJson(reader: JsonReader): MessageListItemDto {
        var messageId: String? = null
        var type: Any? = null
        var typeKey: String? = null
        var childType: Any? = null
        var childTypeName: String? = null
        var title: String? = null
        var content: String? = null
        var aiSummary: String? = null
        var actionText: String? = null
        var secondaryActionText: String? = null
        var time: String? = null
        var relativeTime: String? = null
        var date: String? = null
        var icon: String? = null
        var targetId: String? = null
        var createdAt: String? = null
        var linkUrl: String? = null
        var readStatus: Any? = null
        var operationRecord: Any? = null
        var eventsData: MessageEventsDataDto? = null
        var operations: List<MessageOperationDto>? = null
        // Starts with every bit set, and reading key i clears bit i. If only message_id and title
        // arrive, bits 0 and 5 are cleared, leaving 0xFFFFFFDE.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of a matching name in options, or -1 for any other name, without
            // consuming that name.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored as null and still clears the bit, so it
                    // counts as present and the constructor's default is not applied.
                    messageId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }

                1 -> {
                    type = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }

                2 -> {
                    typeKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }

                3 -> {
                    childType = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }

                4 -> {
                    childTypeName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }

                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }

                6 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }

                7 -> {
                    aiSummary = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }

                8 -> {
                    actionText = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }

                9 -> {
                    secondaryActionText = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }

                10 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }

                11 -> {
                    relativeTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }

                12 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }

                13 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 13).inv()
                }

                14 -> {
                    targetId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }

                15 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 15).inv()
                }

                16 -> {
                    linkUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }

                17 -> {
                    readStatus = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 17).inv()
                }

                18 -> {
                    eventsData = nullableMessageEventsDataDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 18).inv()
                }

                19 -> {
                    operations = nullableListOfMessageOperationDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 19).inv()
                }

                20 -> {
                    operationRecord = nullableAnyAdapter.fromJson(reader)
                    mask = mask and (1 shl 20).inv()
                }

                -1 -> {
                    // The unmatched name must be consumed before its value is skipped, or the
                    // reader would lose its place in the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Throws if the object is not fully closed, so a truncated item fails here rather than
        // being built.
        reader.endObject()
        // 0xffe00000 has bits 21 to 31 set and bits 0 to 20 clear, which is only the case when all
        // 21 keys were read. A payload missing only icon leaves bit 13 set, giving 0xffe02000 and
        // the else branch.
        if (mask == 0xffe00000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return MessageListItemDto(
                messageId = messageId,
                type = type,
                typeKey = typeKey,
                childType = childType,
                childTypeName = childTypeName,
                title = title,
                content = content,
                aiSummary = aiSummary,
                actionText = actionText,
                secondaryActionText = secondaryActionText,
                time = time,
                relativeTime = relativeTime,
                date = date,
                icon = icon,
                targetId = targetId,
                createdAt = createdAt,
                linkUrl = linkUrl,
                readStatus = readStatus,
                eventsData = eventsData,
                operations = operations,
                operationRecord = operationRecord
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<MessageListItemDto>? = constructorRef
            if (localConstructor == null) {
                // The parameter list is the 21 property types in declaration order, then the Int
                // mask and DefaultConstructorMarker, the signature Kotlin gives the synthetic
                // constructor that applies defaults. A mismatch in count, order or type makes
                // getDeclaredConstructor throw.
                localConstructor =
                        MessageListItemDto::class.java.getDeclaredConstructor(String::class.java,
                    Any::class.java, String::class.java, Any::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Any::class.java, MessageEventsDataDto::class.java, List::class.java,
                    Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // For each set bit in mask the constructor ignores the value passed at that position
            // and uses the declared default; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                messageId,
                type,
                typeKey,
                childType,
                childTypeName,
                title,
                content,
                aiSummary,
                actionText,
                secondaryActionText,
                time,
                relativeTime,
                date,
                icon,
                targetId,
                createdAt,
                linkUrl,
                readStatus,
                eventsData,
                operations,
                operationRecord,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers that need nulls wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MessageListItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is named even when its property is null; whether a null pair appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("message_id")
        nullableStringAdapter.toJson(writer, value.messageId)
        writer.name("type")
        nullableAnyAdapter.toJson(writer, value.type)
        writer.name("type_key")
        nullableStringAdapter.toJson(writer, value.typeKey)
        writer.name("child_type")
        nullableAnyAdapter.toJson(writer, value.childType)
        writer.name("child_type_name")
        nullableStringAdapter.toJson(writer, value.childTypeName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("ai_summary")
        nullableStringAdapter.toJson(writer, value.aiSummary)
        writer.name("action_text")
        nullableStringAdapter.toJson(writer, value.actionText)
        writer.name("secondary_action_text")
        nullableStringAdapter.toJson(writer, value.secondaryActionText)
        writer.name("time")
        nullableStringAdapter.toJson(writer, value.time)
        writer.name("relative_time")
        nullableStringAdapter.toJson(writer, value.relativeTime)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("target_id")
        nullableStringAdapter.toJson(writer, value.targetId)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("link_url")
        nullableStringAdapter.toJson(writer, value.linkUrl)
        writer.name("read_status")
        nullableAnyAdapter.toJson(writer, value.readStatus)
        writer.name("events_data")
        // Writes events_data, operations and operation_record in the same order as the options
        // list, so output keys follow the order the reader indexes them in.
        nullableMessageEventsDataDtoAdapter.toJson(writer, value.eventsData)
        writer.name("operations")
        nullableListOfMessageOperationDtoAdapter.toJson(writer, value.operations)
        writer.name("operation_record")
        nullableAnyAdapter.toJson(writer, value.operationRecord)
        writer.endObject()
    }
}
