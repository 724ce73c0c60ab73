/*
 * Reads and writes ExchangeCexRankingDto as a JSON object with keys list, count, page and
 * page_size. The list goes through an item-list adapter, and the three integers share one Int
 * adapter. fromJson records in a bitmask which keys appeared, then calls either the plain
 * constructor or a cached reflective one that applies defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeCexRankingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeCexRankingDto>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so when branches 0 to
     * 3 must follow it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "count", "page", "page_size")

    private val listOfExchangeCexRankingItemDtoAdapter:
        JsonAdapter<List<ExchangeCexRankingItemDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExchangeCexRankingItemDto::class.java),
            emptySet(),
            "list",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<ExchangeCexRankingDto>? = null

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("ExchangeCexRankingDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ExchangeCexRankingDto {
        var list: List<ExchangeCexRankingItemDto>? = null
        var count: Int? = 0
        var page: Int? = 0
        var pageSize: Int? = 0
        // Starts with every bit set; each key read clears its own bit (list 0, count 1, page 2,
        // page_size 3), and any bit still set makes the default-argument constructor use that
        // parameter's default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    list =
                        listOfExchangeCexRankingItemDtoAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    // An explicit JSON null for any of the four keys throws JsonDataException
                    // instead of taking a default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    count =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    page =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pageSize", "page_size", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -16 only when all four low bits were cleared, so every key was read and the
        // non-null assertions below cannot fail.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExchangeCexRankingDto(
                list = list!!,
                count = count!!,
                page = page!!,
                pageSize = pageSize!!,
            )
        }
        // Example: an object with only list and page leaves mask 0xfffffffa, so count and pageSize
        // take the DTO's defaults through this constructor, which takes the four values, the mask
        // and a marker.
        val localConstructor: Constructor<ExchangeCexRankingDto> =
            this.constructorRef ?: ExchangeCexRankingDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            list,
            count,
            page,
            pageSize,
            mask,
            null,
        )
    }

    /**
     * Always writes all four keys in this order, so defaulted values are written like any other.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeCexRankingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfExchangeCexRankingItemDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }
}
