package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityListDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityListDataDto>() {
    /**
     * Cases 0 to 3 in fromJson follow this order. "page_size" maps to pageSize.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "page",
            "page_size")

    private val nullableListOfActivityListItemDtoAdapter: JsonAdapter<List<ActivityListItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ActivityListItemDto::class.java),
            emptySet(), "list")

    /**
     * One Int adapter serves count, page and pageSize.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<ActivityListDataDto>? = null

    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ActivityListDataDto").append(')') }

    public override fun fromJson(reader: JsonReader): ActivityListDataDto {
        var list: List<ActivityListItemDto>? = null
        // These zeros only fill the slots. A field absent from the JSON gets its value from the
        // constructor default chosen by mask0.
        var count: Int = 0
        var page: Int = 0
        var pageSize: Int = 0
        // Bits 1, 2 and 3 track count, page and pageSize. list has no default, so bit 0 is never
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The nullable adapter accepts JSON null for list, so no error is thrown and
                    // list touches no mask bit.
                    list = nullableListOfActivityListItemDtoAdapter.fromJson(reader)
                }
                1 -> {
                    // JSON null for any Int field throws, naming both the property and its JSON
                    // name.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                            "page_size", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three ints clears bits 1 to 3 and leaves bit 0, giving 0xfffffff1. For
        // example, {"list":[],"count":5} leaves mask0 at 0xfffffff3, so the reflective path gives
        // page 1 and pageSize 20.
        if (mask0 == 0xfffffff1.toInt()) {
            return ActivityListDataDto(
                list = list,
                count = count,
                page = page,
                pageSize = pageSize
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ActivityListDataDto> = this.constructorRef ?:
                ActivityListDataDto::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        // The trailing null fills the marker parameter. mask0 tells the defaults constructor which
        // arguments to replace.
        return localConstructor.newInstance(list, count, page, pageSize, mask0, null)
    }

    /**
     * A null value throws instead of writing JSON null. A null list is still handed to its
     * nullable adapter.
     */
    public override fun toJson(writer: JsonWriter, value_: ActivityListDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfActivityListItemDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }
}
