/*
 * Converts between JSON objects with snake_case keys and ContentCommentItemDto instances, in both
 * directions. The options table, the branch numbers in fromJson and the bits of mask0 share one
 * order, so entry n in options is branch n and bit 1 shl n. fromJson records each key it reads by
 * clearing that key's bit. It then calls the plain constructor if every key was seen, or else a
 * cached reflective constructor that lets Kotlin fill in defaults for the missing ones. toJson
 * always writes all eighteen keys in the options order.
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
 * The child adapters are fetched once from the given Moshi when the adapter is built and reused
 * for every call, so one instance can serve any number of reads and writes.
 */
class ContentCommentItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentCommentItemDto>() {

    /**
     * selectName returns a key's position in this table, or -1 if the key is not in it; reordering
     * entries would point keys at the wrong branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "content_type", "content_id", "parent_id", "reply_to_id", "reply_to_user", "user",
        "content", "content_segments", "images", "mentions", "like_count", "is_like",
        "reply_count", "is_hot", "created_at", "time_desc", "replies")

    /**
     * Used for id, parent_id and reply_to_id; the last argument only names the field in Moshi's
     * error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * Used for content_type, content, created_at and time_desc, even though it was requested under
     * the contentType name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "contentType")

    /**
     * content_id may be any JSON value, including null, so it goes through Any and has no null
     * check in fromJson.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "contentId")

    /**
     * Both this adapter and the next are built for ContentCommentUserDto; this one feeds
     * reply_to_user, which may be null, while user is null-checked after reading.
     */
    private val nullableContentCommentUserDtoAdapter:
            JsonAdapter<ContentCommentUserDto?> = moshi.adapter(ContentCommentUserDto::class.java,
            emptySet(), "replyToUser")

    private val contentCommentUserDtoAdapter: JsonAdapter<ContentCommentUserDto> =
        moshi.adapter(ContentCommentUserDto::class.java, emptySet(), "user")

    private val listOfContentCommentSegmentDtoAdapter:
            JsonAdapter<List<ContentCommentSegmentDto>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ContentCommentSegmentDto::class.java), emptySet(),
            "contentSegments")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "images")

    private val listOfContentCommentMentionDtoAdapter:
            JsonAdapter<List<ContentCommentMentionDto>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ContentCommentMentionDto::class.java), emptySet(), "mentions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "likeCount")

    /**
     * Handles the nested replies list, so each reply is read and written by this same adapter
     * type, as deep as the JSON nests.
     */
    private val listOfContentCommentItemDtoAdapter:
            JsonAdapter<List<ContentCommentItemDto>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, ContentCommentItemDto::class.java), emptySet(), "replies")

    /**
     * Filled on the first read with a missing key and reused afterwards; two threads that race
     * here only repeat the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ContentCommentItemDto>? = null

    /**
     * The capacity 43 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ContentCommentItemDto").append(')') }

    /**
     * Reads one JSON object; unknown keys are skipped, and a repeated key simply overwrites the
     * earlier value and clears the same bit again.
     */
    override fun fromJson(reader: JsonReader): ContentCommentItemDto {
        // Numeric locals start at 0 rather than null because the reflective constructor takes
        // primitive long and int parameters, and reflection cannot unbox a null into them; a
        // missing numeric key still gets the class default via the mask.
        var id: Long? = 0L
        var contentType: String? = null
        var contentId: Any? = null
        var parentId: Long? = 0L
        var replyToId: Long? = 0L
        var replyToUser: ContentCommentUserDto? = null
        var user: ContentCommentUserDto? = null
        var content: String? = null
        var contentSegments: List<ContentCommentSegmentDto>? = null
        var images: List<String>? = null
        var mentions: List<ContentCommentMentionDto>? = null
        var likeCount: Int? = 0
        var isLike: Int? = 0
        var replyCount: Int? = 0
        var isHot: Int? = 0
        var createdAt: String? = null
        var timeDesc: String? = null
        var replies: List<ContentCommentItemDto>? = null
        // -1 has all bits set; a set bit tells the default constructor to use the declared default
        // for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown keys of any
                    // shape are dropped.
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        // Util.unexpectedNull builds an exception naming both the Kotlin property
                        // and the JSON key, together with the reader's path.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clearing bit 0 marks id as supplied; the other branches do the same with
                    // bits 1 through 17.
                    mask0 = mask0 and 0x000001.inv()
                }
                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType", "content_type", reader)
                    }
                    mask0 = mask0 and 0x000002.inv()
                }
                2 -> {
                    // A JSON null is kept here, and its bit is still cleared, so the constructor
                    // receives null rather than the default.
                    contentId = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000004.inv()
                }
                3 -> {
                    parentId = longAdapter.fromJson(reader)
                    if (parentId == null) {
                        throw Util.unexpectedNull("parentId", "parent_id", reader)
                    }
                    mask0 = mask0 and 0x000008.inv()
                }
                4 -> {
                    replyToId = longAdapter.fromJson(reader)
                    if (replyToId == null) {
                        throw Util.unexpectedNull("replyToId", "reply_to_id", reader)
                    }
                    mask0 = mask0 and 0x000010.inv()
                }
                5 -> {
                    // As with content_id, a null reply_to_user counts as supplied.
                    replyToUser = nullableContentCommentUserDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000020.inv()
                }
                6 -> {
                    user = contentCommentUserDtoAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "user", reader)
                    }
                    mask0 = mask0 and 0x000040.inv()
                }
                7 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and 0x000080.inv()
                }
                8 -> {
                    contentSegments = listOfContentCommentSegmentDtoAdapter.fromJson(reader)
                    if (contentSegments == null) {
                        throw Util.unexpectedNull("contentSegments", "content_segments", reader)
                    }
                    mask0 = mask0 and 0x000100.inv()
                }
                9 -> {
                    images = listOfStringAdapter.fromJson(reader)
                    if (images == null) {
                        throw Util.unexpectedNull("images", "images", reader)
                    }
                    mask0 = mask0 and 0x000200.inv()
                }
                10 -> {
                    mentions = listOfContentCommentMentionDtoAdapter.fromJson(reader)
                    if (mentions == null) {
                        throw Util.unexpectedNull("mentions", "mentions", reader)
                    }
                    mask0 = mask0 and 0x000400.inv()
                }
                11 -> {
                    likeCount = intAdapter.fromJson(reader)
                    if (likeCount == null) {
                        throw Util.unexpectedNull("likeCount", "like_count", reader)
                    }
                    mask0 = mask0 and 0x000800.inv()
                }
                12 -> {
                    isLike = intAdapter.fromJson(reader)
                    if (isLike == null) {
                        throw Util.unexpectedNull("isLike", "is_like", reader)
                    }
                    mask0 = mask0 and 0x001000.inv()
                }
                13 -> {
                    replyCount = intAdapter.fromJson(reader)
                    if (replyCount == null) {
                        throw Util.unexpectedNull("replyCount", "reply_count", reader)
                    }
                    mask0 = mask0 and 0x002000.inv()
                }
                14 -> {
                    isHot = intAdapter.fromJson(reader)
                    if (isHot == null) {
                        throw Util.unexpectedNull("isHot", "is_hot", reader)
                    }
                    mask0 = mask0 and 0x004000.inv()
                }
                15 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    if (createdAt == null) {
                        throw Util.unexpectedNull("createdAt", "created_at", reader)
                    }
                    mask0 = mask0 and 0x008000.inv()
                }
                16 -> {
                    timeDesc = stringAdapter.fromJson(reader)
                    if (timeDesc == null) {
                        throw Util.unexpectedNull("timeDesc", "time_desc", reader)
                    }
                    mask0 = mask0 and 0x010000.inv()
                }
                17 -> {
                    replies = listOfContentCommentItemDtoAdapter.fromJson(reader)
                    if (replies == null) {
                        throw Util.unexpectedNull("replies", "replies", reader)
                    }
                    mask0 = mask0 and 0x020000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffc0000 is -1 with the low 18 bits cleared, meaning all 18 keys were read; every
        // value that must be non-null has then passed its check, so the double-bang casts cannot
        // fail.
        if (mask0 == 0xfffc0000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ContentCommentItemDto(
                 id = id!!,
                 contentType = contentType!!,
                 contentId = contentId,
                 parentId = parentId!!,
                 replyToId = replyToId!!,
                 replyToUser = replyToUser,
                 user = user!!,
                 content = content!!,
                 contentSegments = contentSegments!!,
                 images = images!!,
                 mentions = mentions!!,
                 likeCount = likeCount!!,
                 isLike = isLike!!,
                 replyCount = replyCount!!,
                 isHot = isHot!!,
                 createdAt = createdAt!!,
                 timeDesc = timeDesc!!,
                 replies = replies!!
            )
        } else {
            // If, for example, only "replies" is absent, bit 17 (0x020000) stays set, so mask0 is
            // 0xfffe0000 and this branch runs. The lookup matches the Kotlin synthetic defaults
            // constructor: the 18 property types, then an int mask, then the marker type.
            val localConstructor = this.constructorRef ?:
            (ContentCommentItemDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, Any::class.java, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, ContentCommentUserDto::class.java,
                ContentCommentUserDto::class.java, String::class.java,
                List::class.java, List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
                )

            // mask0 tells the constructor which arguments to replace with defaults; the trailing
            // null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                 id,
                 contentType,
                 contentId,
                 parentId,
                 replyToId,
                 replyToUser,
                 user,
                 content,
                 contentSegments,
                 images,
                 mentions,
                 likeCount,
                 isLike,
                 replyCount,
                 isHot,
                 createdAt,
                 timeDesc,
                 replies,
                 mask0,
                 null)
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: ContentCommentItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as the options table, so output read back by fromJson
        // lands in the same branches.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("content_type")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("content_id")
        // A null content_id or reply_to_user is passed to the writer, which either writes it or
        // drops the key depending on its serializeNulls setting.
        nullableAnyAdapter.toJson(writer, value_.contentId)
        writer.name("parent_id")
        longAdapter.toJson(writer, value_.parentId)
        writer.name("reply_to_id")
        longAdapter.toJson(writer, value_.replyToId)
        writer.name("reply_to_user")
        nullableContentCommentUserDtoAdapter.toJson(writer, value_.replyToUser)
        writer.name("user")
        contentCommentUserDtoAdapter.toJson(writer, value_.user)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("content_segments")
        listOfContentCommentSegmentDtoAdapter.toJson(writer, value_.contentSegments)
        writer.name("images")
        listOfStringAdapter.toJson(writer, value_.images)
        writer.name("mentions")
        listOfContentCommentMentionDtoAdapter.toJson(writer, value_.mentions)
        writer.name("like_count")
        intAdapter.toJson(writer, value_.likeCount)
        writer.name("is_like")
        intAdapter.toJson(writer, value_.isLike)
        writer.name("reply_count")
        intAdapter.toJson(writer, value_.replyCount)
        writer.name("is_hot")
        intAdapter.toJson(writer, value_.isHot)
        writer.name("created_at")
        stringAdapter.toJson(writer, value_.createdAt)
        writer.name("time_desc")
        stringAdapter.toJson(writer, value_.timeDesc)
        writer.name("replies")
        // Replies are written recursively through the list adapter, each one as a full object with
        // all eighteen keys.
        listOfContentCommentItemDtoAdapter.toJson(writer, value_.replies)
        writer.endObject()
    }
}
