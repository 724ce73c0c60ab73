/*
 * Converts WhaleListDto objects to and from JSON objects with Moshi, handing each property to a
 * nested adapter that is obtained from the Moshi instance once, at construction. Reading walks the
 * object's keys and records in a bit mask which of the seven known keys were seen. It then calls
 * either the primary constructor or a cached reflective constructor that fills unseen parameters
 * with their defaults. Writing emits all seven keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleListDto>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, so any
     * reordering must be matched there. JSON keys are snake_case, e.g. "page_size" maps to
     * pageSize.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filters", "sort", "list",
            "count", "page", "page_size", "page_count")

    /**
     * One map adapter serves both filters and sort; the last argument only labels error messages.
     */
    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<@JvmSuppressWildcards String,
            @JvmSuppressWildcards Any?>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "filters")

    private val listOfWhaleListItemDtoAdapter: JsonAdapter<List<WhaleListItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, WhaleListItemDto::class.java),
            emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<WhaleListDto>? = null

    /**
     * The capacity 34 equals the length of the resulting text.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WhaleListDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WhaleListDto {
        var filters: Map<String, Any?>? = null
        var sort: Map<String, Any?>? = null
        var list: List<WhaleListItemDto>? = null
        // These Int locals start at 0 only as placeholders; when a key is absent, its mask bit
        // tells the constructor to ignore the value passed.
        var count: Int = 0
        var page: Int = 0
        var pageSize: Int = 0
        var pageCount: Int = 0
        // Starts with all 32 bits set; reading parameter i clears bit i, so any bit still set
        // marks a parameter the JSON never supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any field throws instead of falling back to a
                    // default. A repeated key simply overwrites the earlier value.
                    filters = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("filters", "filters", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    sort = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    list = listOfWhaleListItemDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page",
                            "page", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                            "page_size", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    pageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount",
                            "page_count", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // With all seven low bits cleared, the mask is 0xffffff80. If only "page" is missing, bit
        // 4 stays set, giving 0xffffff90, and the else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return WhaleListDto(
                    filters = filters as Map<String, Any?>,
                    sort = sort as Map<String, Any?>,
                    list = list as List<WhaleListItemDto>,
                    count = count,
                    page = page,
                    pageSize = pageSize,
                    pageCount = pageCount
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WhaleListDto> = this.constructorRef ?: WhaleListDto::class.java.getDeclaredConstructor(Map::class.java, Map::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask is passed as-is, and the constructor applies the default for each parameter
            // whose bit is still set.
            return localConstructor.newInstance(
                filters,
                sort,
                list,
                count,
                page,
                pageSize,
                pageCount,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null is rejected, so callers must use nullSafe() for nullable values. A non-null value
     * always writes every key, even keys that were absent when it was read.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("filters")
        mapOfStringNullableAnyAdapter.toJson(writer, value_.filters)

        writer.name("sort")
        mapOfStringNullableAnyAdapter.toJson(writer, value_.sort)

        writer.name("list")
        listOfWhaleListItemDtoAdapter.toJson(writer, value_.list)

        writer.name("count")
        intAdapter.toJson(writer, value_.count)

        writer.name("page")
        intAdapter.toJson(writer, value_.page)

        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)

        writer.name("page_count")
        intAdapter.toJson(writer, value_.pageCount)

        writer.endObject()
    }
}
