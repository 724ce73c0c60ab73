/*
 * Converts between JSON objects and WalletTimelineEventsDto with Moshi, mapping the keys
 * group_counts and page_size to groupCounts and pageSize. fromJson matches each key against the
 * options table and hands the value to a per-type adapter built once from the Moshi instance. It
 * also clears one mask bit for each key it sees. When the object closes, a mask with all seven low
 * bits cleared leads to the public constructor. Otherwise a cached synthetic defaults constructor
 * receives the mask, so absent fields take the class defaults. toJson writes all seven keys in a
 * fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletTimelineEventsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletTimelineEventsDto>() {
    /**
     * The key order fixes the indices that selectName returns, from title at 0 to page_size at 6,
     * and each index owns the mask bit of the same number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "summary", "group_counts",
            "list", "count", "page", "page_size")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val walletTimelineSummaryDtoAdapter: JsonAdapter<WalletTimelineSummaryDto?> =
            moshi.adapter(WalletTimelineSummaryDto::class.java, emptySet(), "summary")

    private val listOfWalletListTabDtoAdapter: JsonAdapter<List<WalletListTabDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WalletListTabDto::class.java),
            emptySet(), "groupCounts")

    private val listOfWalletTimelineEventDtoAdapter:
            JsonAdapter<List<WalletTimelineEventDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            WalletTimelineEventDto::class.java), emptySet(), "list")

    /**
     * This one adapter is shared by count, page and page_size, although the field name it is given
     * is count alone.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "count")

    /**
     * The constructor is filled in after the first reflective lookup in fromJson and reused
     * afterwards. It is volatile so other threads see the stored reference, and a race only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WalletTimelineEventsDto>? = null

    /**
     * A capacity of 45 is the exact length of the result: 21 characters of prefix, 23 of class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("WalletTimelineEventsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletTimelineEventsDto {
        var title: String? = null
        var summary: WalletTimelineSummaryDto? = null
        var groupCounts: List<WalletListTabDto>? = null
        var `list`: List<WalletTimelineEventDto>? = null
        var count: Int? = 0
        var page: Int? = 0
        var pageSize: Int? = 0

        // The mask starts with every bit set, and each key read clears its own bit, so any bit
        // still set at the end marks a field absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws through unexpectedNull, naming both the Kotlin
                    // property and the JSON key; every field except summary is checked this way.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already cleared changes nothing.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    // summary is the only field allowed to be null, so its bit is cleared without
                    // any null check.
                    summary = walletTimelineSummaryDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    groupCounts = listOfWalletListTabDtoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("groupCounts", "group_counts", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    `list` = listOfWalletTimelineEventDtoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
                            reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                            "page_size", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key appeared. For
        // example, JSON with only title and list leaves the mask at 0xfffffff6, so the reflective
        // path runs instead.
        if (mask == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WalletTimelineEventsDto(
                title = title!!,
                summary = summary,
                groupCounts = groupCounts!!,
                `list` = `list`!!,
                count = count!!,
                page = page!!,
                pageSize = pageSize!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<WalletTimelineEventsDto> =
            this.constructorRef ?: WalletTimelineEventsDto::class.java.getDeclaredConstructor(String::class.java, WalletTimelineSummaryDto::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is passed as the eighth argument and null fills the marker parameter. The
        // synthetic constructor substitutes the default for each parameter whose mask bit is still
        // set, ignoring the value passed for it.
        return localConstructor.newInstance(title, summary, groupCounts, `list`, count, page,
                pageSize, mask, /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value: WalletTimelineEventsDto?) {
        // Nothing is written before this check, so a null value leaves the writer unchanged.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, even when values equal their
        // defaults.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("summary")
        // summary is passed on as it is, so a null summary reaches the nested adapter.
        walletTimelineSummaryDtoAdapter.toJson(writer, value.summary)
        writer.name("group_counts")
        listOfWalletListTabDtoAdapter.toJson(writer, value.groupCounts)
        writer.name("list")
        listOfWalletTimelineEventDtoAdapter.toJson(writer, value.`list`)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value.pageSize)
        writer.endObject()
    }
}
