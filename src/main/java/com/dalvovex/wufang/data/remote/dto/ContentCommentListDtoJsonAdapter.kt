/*
 * Converts ContentCommentListDto to and from JSON by streaming one object key at a time. The
 * constructor gets a delegate adapter per field type from the given Moshi, and both fromJson and
 * toJson route each field through them. fromJson gathers values into nullable locals and then
 * fills any still-missing ones with the DTO's defaults; toJson writes all seven keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ContentCommentListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ContentCommentListDto>() {

    /**
     * The order here matters, because selectName returns the position of the matching name:
     * "root_count" yields 2, and the when branches in fromJson depend on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list", "count", "root_count", "root_comment_id",
        "sort", "filters", "reply_pagination",
    )

    private val listOfItemAdapter: JsonAdapter<List<ContentCommentItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ContentCommentItemDto::class.java),
            emptySet(), "list",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "count",
    )

    /**
     * The boxed Long type lets a JSON null for root_comment_id come back as null instead of
     * failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "rootCommentId",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sort")

    private val listOfFilterAdapter: JsonAdapter<List<ContentCommentFilterDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ContentCommentFilterDto::class.java),
            emptySet(), "filters",
        )

    private val nullablePaginationAdapter: JsonAdapter<ContentCommentReplyPaginationDto?> =
        moshi.adapter(
            ContentCommentReplyPaginationDto::class.java,
            emptySet(), "replyPagination",
        )

    override fun fromJson(reader: JsonReader): ContentCommentListDto {
        // Each local starts as null so a key that never appeared can be told apart from one that
        // was read; a repeated key overwrites the earlier value.
        var list: List<ContentCommentItemDto>? = null
        var count: Int? = null
        var rootCount: Int? = null
        var rootCommentId: Long? = null
        var sort: String? = null
        var filters: List<ContentCommentFilterDto>? = null
        var replyPagination: ContentCommentReplyPaginationDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property throws through
                // Util.unexpectedNull, naming both the property and the JSON key, whereas an
                // absent key only falls back to a default later.
                0 -> list = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                2 -> rootCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rootCount", "root_count", reader)
                // Only root_comment_id and reply_pagination accept JSON null, so these branches
                // store the result without a null check.
                3 -> rootCommentId = nullableLongAdapter.fromJson(reader)
                4 -> sort = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                5 -> filters = listOfFilterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filters", "filters", reader)
                6 -> replyPagination = nullablePaginationAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1; its name and whole value, even a nested object, are
                    // skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent fields fall back to the DTO's default values.
        return ContentCommentListDto(
            list = list ?: emptyList(),
            count = count ?: 0,
            rootCount = rootCount ?: 0,
            rootCommentId = rootCommentId,
            sort = sort ?: "",
            filters = filters ?: emptyList(),
            replyPagination = replyPagination,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContentCommentListDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("list"); listOfItemAdapter.toJson(writer, value_.list)
        writer.name("count"); intAdapter.toJson(writer, value_.count)
        writer.name("root_count"); intAdapter.toJson(writer, value_.rootCount)
        // Unlike fromJson, no defaults are substituted here: the key is written even when
        // rootCommentId is null.
        writer.name("root_comment_id"); nullableLongAdapter.toJson(writer, value_.rootCommentId)
        writer.name("sort"); stringAdapter.toJson(writer, value_.sort)
        writer.name("filters"); listOfFilterAdapter.toJson(writer, value_.filters)
        writer.name("reply_pagination"); nullablePaginationAdapter.toJson(writer, value_.replyPagination)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContentCommentListDto)"
}
