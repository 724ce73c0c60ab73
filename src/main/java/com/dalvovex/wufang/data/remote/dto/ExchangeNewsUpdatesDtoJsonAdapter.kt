/*
 * Converts ExchangeNewsUpdatesDto to and from JSON with Moshi, handing each nested list, int or
 * placeholder value to a child adapter obtained once from the Moshi instance. Reading matches keys
 * against a fixed option table, records which keys appeared in a bitmask, and then builds the DTO
 * either through its full constructor or through Kotlin's defaults constructor. Writing emits all
 * eleven keys in a fixed order. The defaults constructor is looked up by reflection on first need
 * and cached for later reads.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeNewsUpdatesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeNewsUpdatesDto>() {
    /**
     * Key order matters: selectName returns an index into this table, and each index is tied to
     * one when branch and one mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tabs", "list", "count", "page", "page_size",
        "recent_24h_count", "recent_7d_count", "tab_counts",
        "channel_counts", "filter_counts", "social_placeholder"
    )

    /**
     * One adapter serves four fields: tabs, tab_counts, channel_counts and filter_counts.
     */
    private val listOfExchangeChannelCountDtoAdapter: JsonAdapter<List<ExchangeChannelCountDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeChannelCountDto::class.java), emptySet(), "tabs")

    private val listOfExchangeNewsItemDtoAdapter: JsonAdapter<List<ExchangeNewsItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeNewsItemDto::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    private val nullableExchangeSocialPlaceholderDtoAdapter: JsonAdapter<ExchangeSocialPlaceholderDto?> =
        moshi.adapter(ExchangeSocialPlaceholderDto::class.java, emptySet(), "socialPlaceholder")

    /**
     * Cached lazily; if two threads race, each may look up the same constructor and the last write
     * stays.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeNewsUpdatesDto>? = null

    override fun fromJson(reader: JsonReader): ExchangeNewsUpdatesDto {
        var tabs: List<ExchangeChannelCountDto>? = null
        var list: List<ExchangeNewsItemDto>? = null
        // These zeros reach a constructor only when their key was absent, and then the set mask
        // bit makes Kotlin apply the class's declared default instead.
        var count: Int? = 0
        var page: Int? = 0
        var pageSize: Int? = 0
        var recent24h: Int? = 0
        var recent7d: Int? = 0
        var tabCounts: List<ExchangeChannelCountDto>? = null
        var channelCounts: List<ExchangeChannelCountDto>? = null
        var filterCounts: List<ExchangeChannelCountDto>? = null
        var social: ExchangeSocialPlaceholderDto? = null
        // Starts with every bit set; bit i (value 1 shl i) is cleared when key i is read, so a set
        // bit means that key was missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { tabs = listOfExchangeChannelCountDtoAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null field fails the whole read with Moshi's
                    // unexpected-null error rather than falling back to a default.
                    if (tabs == null) throw Util.unexpectedNull("tabs", "tabs", reader)
                    mask = mask and 1.inv() }
                1 -> { list = listOfExchangeNewsItemDtoAdapter.fromJson(reader)
                    if (list == null) throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 2.inv() }
                2 -> { count = intAdapter.fromJson(reader)
                    if (count == null) throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 4.inv() }
                3 -> { page = intAdapter.fromJson(reader)
                    if (page == null) throw Util.unexpectedNull("page", "page", reader)
                    mask = mask and 8.inv() }
                4 -> { pageSize = intAdapter.fromJson(reader)
                    if (pageSize == null) throw Util.unexpectedNull("pageSize", "page_size", reader)
                    mask = mask and 16.inv() }
                5 -> { recent24h = intAdapter.fromJson(reader)
                    if (recent24h == null) throw Util.unexpectedNull("recent24hCount", "recent_24h_count", reader)
                    mask = mask and 32.inv() }
                6 -> { recent7d = intAdapter.fromJson(reader)
                    if (recent7d == null) throw Util.unexpectedNull("recent7dCount", "recent_7d_count", reader)
                    mask = mask and 64.inv() }
                7 -> { tabCounts = listOfExchangeChannelCountDtoAdapter.fromJson(reader)
                    if (tabCounts == null) throw Util.unexpectedNull("tabCounts", "tab_counts", reader)
                    mask = mask and 128.inv() }
                8 -> { channelCounts = listOfExchangeChannelCountDtoAdapter.fromJson(reader)
                    if (channelCounts == null) throw Util.unexpectedNull("channelCounts", "channel_counts", reader)
                    mask = mask and 256.inv() }
                9 -> { filterCounts = listOfExchangeChannelCountDtoAdapter.fromJson(reader)
                    if (filterCounts == null) throw Util.unexpectedNull("filterCounts", "filter_counts", reader)
                    mask = mask and 512.inv() }
                // The one field accepting JSON null, so it has no null check; reading null still
                // clears its bit.
                10 -> { social = nullableExchangeSocialPlaceholderDtoAdapter.fromJson(reader)
                    mask = mask and 1024.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All eleven keys present clears bits 0 through 10, giving -1 and the inverse of 2047,
        // which is -2048. If only social_placeholder is missing, mask is -1024 and the reflective
        // path below runs.
        if (mask == -2048) {
            return ExchangeNewsUpdatesDto(
                tabs = tabs!!, list = list!!, count = count!!, page = page!!, pageSize = pageSize!!,
                recent24hCount = recent24h!!, recent7dCount = recent7d!!, tabCounts = tabCounts!!,
                channelCounts = channelCounts!!, filterCounts = filterCounts!!,
                socialPlaceholder = social,
            )
        }
        // The signature is the eleven fields, then the int mask, then the marker type that selects
        // Kotlin's synthetic defaults constructor.
        val ctor = constructorRef ?: ExchangeNewsUpdatesDto::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            List::class.java, List::class.java, List::class.java,
            ExchangeSocialPlaceholderDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Fields whose bit is still set in mask get their declared defaults; null is passed for
        // the marker argument.
        return ctor.newInstance(tabs, list, count, page, pageSize, recent24h, recent7d,
            tabCounts, channelCounts, filterCounts, social, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeNewsUpdatesDto?) {
        // A top-level null is rejected here; callers needing null output must use nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written on each call, including social_placeholder when it is null, so
        // output does not depend on which keys the input had.
        writer.name("tabs"); listOfExchangeChannelCountDtoAdapter.toJson(writer, value_.tabs)
        writer.name("list"); listOfExchangeNewsItemDtoAdapter.toJson(writer, value_.list)
        writer.name("count"); intAdapter.toJson(writer, value_.count)
        writer.name("page"); intAdapter.toJson(writer, value_.page)
        writer.name("page_size"); intAdapter.toJson(writer, value_.pageSize)
        writer.name("recent_24h_count"); intAdapter.toJson(writer, value_.recent24hCount)
        writer.name("recent_7d_count"); intAdapter.toJson(writer, value_.recent7dCount)
        writer.name("tab_counts"); listOfExchangeChannelCountDtoAdapter.toJson(writer, value_.tabCounts)
        writer.name("channel_counts"); listOfExchangeChannelCountDtoAdapter.toJson(writer, value_.channelCounts)
        writer.name("filter_counts"); listOfExchangeChannelCountDtoAdapter.toJson(writer, value_.filterCounts)
        writer.name("social_placeholder"); nullableExchangeSocialPlaceholderDtoAdapter.toJson(writer, value_.socialPlaceholder)
        writer.endObject()
    }

    /**
     * The capacity 44 equals the length of the literal, 21 + 22 + 1 characters.
     */
    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(ExchangeNewsUpdatesDto)").toString()
}
