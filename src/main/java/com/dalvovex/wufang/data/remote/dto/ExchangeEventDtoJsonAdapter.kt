/*
 * Converts between ExchangeEventDto and a JSON paging object with the keys list, count, page and
 * page_size, using Moshi. fromJson reads each key it knows through a cached delegate adapter and
 * rejects explicit nulls. It also records in a bitmask which keys appeared. That mask decides
 * whether the object is built with the plain constructor or with a defaults constructor found by
 * reflection and cached. toJson writes all four keys in a fixed order.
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
 * Delegate adapters are taken once from the given Moshi instance and reused for every read and
 * write.
 */
class ExchangeEventDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeEventDto>() {
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ExchangeEventDto").append(')')
    }

    /**
     * selectName returns the index of a name in this list, 0 to 3, and the when branches and mask
     * bits below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "page",
        "page_size")

    private val listOfExchangeTimelineEventDtoAdapter:
        JsonAdapter<List<ExchangeTimelineEventDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        ExchangeTimelineEventDto::class.java), emptySet(), "list")

    /**
     * One non-null Int adapter serves count, page and page_size.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "count")

    /**
     * The defaults constructor is looked up on first need. If first calls run at the same time,
     * each may do the lookup, but every result is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeEventDto>? = null

    override fun fromJson(reader: JsonReader): ExchangeEventDto {
        val result: ExchangeEventDto
        // All 32 bits start set: bit 0 stands for list, bit 1 for count, bit 2 for page and bit 3
        // for page_size, and a bit is cleared once its key is read.
        var mask0 = -1
        var list: List<ExchangeTimelineEventDto>? = null
        // These zeros are only placeholders. A missing key leaves its bit set, and the defaults
        // constructor then ignores the value passed.
        var count: Int? = 0
        var page: Int? = 0
        var pageSize: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfExchangeTimelineEventDtoAdapter.fromJson(reader)
                    // An explicit JSON null fails here instead of falling back to a default.
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    // For example, -1 and 0xfffffffe leaves every bit set except bit 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    page = intAdapter.fromJson(reader)
                    if (page == null) {
                        throw Util.unexpectedNull("page", "page", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize = intAdapter.fromJson(reader)
                    if (pageSize == null) {
                        throw Util.unexpectedNull("pageSize", "page_size", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 has only the low four bits cleared, which means all four keys were read, so
        // the cast and the !! operators cannot fail.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            result = ExchangeEventDto(
                list = list as List<ExchangeTimelineEventDto>,
                count = count!!,
                page = page!!,
                pageSize = pageSize!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef ?:
                ExchangeEventDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Any bit still set makes the constructor use the default for that parameter. For
            // example, if only list and count were present the mask is 0xfffffffc, so page and
            // pageSize take their defaults.
            result = localConstructorRef.newInstance(
                list,
                count,
                page,
                pageSize,
                mask0,
                /*DefaultConstructorMarker*/null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ExchangeEventDto?) {
        if (value == null) {
            // A null value throws instead of writing JSON null, and callers that need nulls wrap
            // the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All keys are written, including ones that were absent when the object was read.
        writer.beginObject()
        writer.name("list")
        listOfExchangeTimelineEventDtoAdapter.toJson(writer, value.list)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value.pageSize)
        writer.endObject()
    }
}
