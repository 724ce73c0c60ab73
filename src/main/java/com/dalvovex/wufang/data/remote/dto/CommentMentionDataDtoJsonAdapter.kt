/*
 * Reads and writes CommentMentionDataDto as a JSON object with the keys trigger, group, keyword,
 * tabs and list, using Moshi. fromJson matches keys by index and decodes the three strings with
 * one shared adapter and the two lists with their own element-typed adapters. It clears a bit of
 * mask0 for each key present. A complete object goes to the plain constructor. Any missing key
 * sends construction through the Kotlin defaults constructor, which is found by reflection when
 * first needed and kept in constructorRef. toJson always emits all five keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentMentionDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CommentMentionDataDto>() {
    /**
     * The indices 0 to 4 returned by selectName follow this order and must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trigger", "group", "keyword",
            "tabs", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "trigger")

    private val listOfCommentMentionTabDtoAdapter:
            JsonAdapter<List<CommentMentionTabDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CommentMentionTabDto::class.java), emptySet(), "tabs")

    /**
     * This adapter is kept separate from the tabs adapter because the element types differ; both
     * are built once for each adapter instance.
     */
    private val listOfCommentMentionItemDtoAdapter:
            JsonAdapter<List<CommentMentionItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CommentMentionItemDto::class.java), emptySet(), "list")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("CommentMentionDataDto").append(')') }

    override fun fromJson(reader: JsonReader): CommentMentionDataDto {
        var trigger: String? = null
        var group: String? = null
        var keyword: String? = null
        var tabs: List<CommentMentionTabDto>? = null
        var list: List<CommentMentionItemDto>? = null
        // Bits 0 to 4 stand for trigger, group, keyword, tabs and list, and -1 means none of them
        // has been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value fails at once, naming the property and the JSON key; only an
                    // absent key is tolerated.
                    trigger = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trigger",
                            "trigger", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group",
                            "group", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
                            "keyword", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tabs = listOfCommentMentionTabDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tabs", "tabs", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    list = listOfCommentMentionItemDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are consumed, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all five keys leaves 0xffffffe0. For JSON with only trigger and list, bits 0 and
        // 4 are cleared, giving 0xffffffee. The reflective path then runs, and group, keyword and
        // tabs take their declared defaults: an empty string, an empty string and an empty list.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CommentMentionDataDto(
                trigger = trigger as String,
                group = group as String,
                keyword = keyword as String,
                tabs = tabs as List<CommentMentionTabDto>,
                list = list as List<CommentMentionItemDto>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?:
            CommentMentionDataDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it })
                    .newInstance(
                trigger,
                group,
                keyword,
                tabs,
                list,
                mask0,
                null
            )
        }
    }

    /**
     * Keys are written in declaration order, whatever order they arrived in, and empty lists are
     * written as empty arrays.
     */
    override fun toJson(writer: JsonWriter, value_: CommentMentionDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trigger")
        stringAdapter.toJson(writer, value_.trigger)
        writer.name("group")
        stringAdapter.toJson(writer, value_.group)
        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)
        writer.name("tabs")
        listOfCommentMentionTabDtoAdapter.toJson(writer, value_.tabs)
        writer.name("list")
        listOfCommentMentionItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CommentMentionDataDto>? = null
}
