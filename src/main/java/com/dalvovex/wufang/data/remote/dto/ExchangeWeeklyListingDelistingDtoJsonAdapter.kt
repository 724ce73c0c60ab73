/*
 * Converts the exchange weekly listing/delisting object to and from JSON with Moshi, mapping nine
 * snake_case keys onto camelCase properties. fromJson reads keys in any order through the options
 * table. It hands each value to a shared string, int or list adapter and records the keys it has
 * seen in a bit mask. When all nine keys appear, the primary constructor is called directly;
 * otherwise a reflected defaults constructor is looked up once, cached in constructorRef, and
 * given the mask. toJson always writes all nine keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeWeeklyListingDelistingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeWeeklyListingDelistingDto>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * and their mask bits depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title", "tab", "tab_counts", "list", "count", "page", "page_size",
            "summary_count", "summary_text",
        )

    /**
     * This one string adapter serves title, tab and summary_text, and intAdapter likewise serves
     * all four numeric keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfExchangeWeeklyListingTabCountDtoAdapter: JsonAdapter<List<ExchangeWeeklyListingTabCountDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeWeeklyListingTabCountDto::class.java), emptySet(), "tabCounts")

    private val listOfExchangeWeeklyListingItemDtoAdapter: JsonAdapter<List<ExchangeWeeklyListingItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeWeeklyListingItemDto::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    override fun toString(): String =
        buildString(55) { append("GeneratedJsonAdapter("); append("ExchangeWeeklyListingDelistingDto"); append(')') }

    override fun fromJson(reader: JsonReader): ExchangeWeeklyListingDelistingDto {
        var title: String? = null; var tab: String? = null
        var tabCounts: List<ExchangeWeeklyListingTabCountDto>? = null
        var list: List<ExchangeWeeklyListingItemDto>? = null
        var count: Int? = 0; var page: Int? = 0; var pageSize: Int? = 0
        var summaryCount: Int? = 0; var summaryText: String? = null
        // Every bit starts set, and reading the key at index i clears bit i. For example, reading
        // only title and list clears bits 0 and 3, leaving ~0x9. A repeated key overwrites its
        // variable and clears the same bit again.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any key throws through Util.unexpectedNull; only a
                // missing key reaches the defaults path.
                0 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask = mask and 0x00000001.inv() }
                1 -> { tab = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tab", "tab", reader); mask = mask and 0x00000002.inv() }
                2 -> { tabCounts = listOfExchangeWeeklyListingTabCountDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabCounts", "tab_counts", reader); mask = mask and 0x00000004.inv() }
                3 -> { list = listOfExchangeWeeklyListingItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader); mask = mask and 0x00000008.inv() }
                4 -> { count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader); mask = mask and 0x00000010.inv() }
                5 -> { page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader); mask = mask and 0x00000020.inv() }
                6 -> { pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "page_size", reader); mask = mask and 0x00000040.inv() }
                7 -> { summaryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryCount", "summary_count", reader); mask = mask and 0x00000080.inv() }
                8 -> { summaryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryText", "summary_text", reader); mask = mask and 0x00000100.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // ~0x1FF means all nine low bits are clear, so every variable was assigned and each !!
        // below holds.
        if (mask == 0x000001FF.inv()) {
            return ExchangeWeeklyListingDelistingDto(
                title = title!!, tab = tab!!, tabCounts = tabCounts!!, list = list!!, count = count!!, page = page!!,
                pageSize = pageSize!!, summaryCount = summaryCount!!, summaryText = summaryText!!,
            )
        } else {
            // The signature looked up is the nine property types followed by an Int mask and the
            // marker, which is the Kotlin constructor that applies defaults for parameters whose
            // mask bit is set. Concurrent first calls may each do the lookup.
            val constructorRef = this.constructorRef ?: ExchangeWeeklyListingDelistingDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Variables for missing keys still hold their initial null or 0, but their mask bits
            // remain set, so defaults replace them; the trailing null fills the marker slot.
            return constructorRef.newInstance(title, tab, tabCounts, list, count, page, pageSize, summaryCount, summaryText, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeWeeklyListingDelistingDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Properties are written even when they equal their defaults, so the output always has all
        // nine keys in this order.
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("tab"); stringAdapter.toJson(writer, value_.tab)
        writer.name("tab_counts"); listOfExchangeWeeklyListingTabCountDtoAdapter.toJson(writer, value_.tabCounts)
        writer.name("list"); listOfExchangeWeeklyListingItemDtoAdapter.toJson(writer, value_.list)
        writer.name("count"); intAdapter.toJson(writer, value_.count)
        writer.name("page"); intAdapter.toJson(writer, value_.page)
        writer.name("page_size"); intAdapter.toJson(writer, value_.pageSize)
        writer.name("summary_count"); intAdapter.toJson(writer, value_.summaryCount)
        writer.name("summary_text"); stringAdapter.toJson(writer, value_.summaryText)
        writer.endObject()
    }

    @Volatile
    private var constructorRef:
            Constructor<ExchangeWeeklyListingDelistingDto>? = null
}
