/*
 * Converts LostParadiseListDto to and from a JSON object with eight keys. fromJson matches each
 * key to a branch by its index in options, keeps the decoded values in locals, and clears one bit
 * of a mask per key seen. When every key appeared it calls the normal constructor; otherwise it
 * calls a reflected default-argument constructor, which it looks up once and keeps in
 * constructorRef. toJson writes the same eight keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LostParadiseListDto>() {
    /**
     * The index of each name here is its branch number in fromJson's when, so reordering or
     * inserting names must be mirrored there and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "list", "page",
            "page_size", "total", "type", "type_filters", "category_filters")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "count")

    private val nullableListOfLostParadiseListItemDtoAdapter:
            JsonAdapter<List<LostParadiseListItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            LostParadiseListItemDto::class.java), emptySet(), "list")

    /**
     * One nullable string adapter serves page, page_size, total and type, so a JSON null for any
     * of them is kept as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "page")

    /**
     * Shared by type_filters and category_filters, since both hold lists of
     * LostParadiseTypeFilterDto.
     */
    private val nullableListOfLostParadiseTypeFilterDtoAdapter:
            JsonAdapter<List<LostParadiseTypeFilterDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            LostParadiseTypeFilterDto::class.java), emptySet(), "typeFilters")

    @Volatile
    private var constructorRef: Constructor<LostParadiseListDto>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("LostParadiseListDto").append(')') }

    override fun fromJson(reader: JsonReader): LostParadiseListDto {
        var count: Int? = 0
        var list: List<LostParadiseListItemDto>? = null
        var page: String? = null
        var pageSize: String? = null
        var total: String? = null
        var type: String? = null
        var typeFilters: List<LostParadiseTypeFilterDto>? = null
        var categoryFilters: List<LostParadiseTypeFilterDto>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for count throws instead of being stored, because count is a
                    // non-null Int.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit null still clears the bit, so the property ends up null rather
                    // than taking its declared default.
                    list = nullableListOfLostParadiseListItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    page = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    pageSize = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    total = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    typeFilters =
                            nullableListOfLostParadiseTypeFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    categoryFilters =
                            nullableListOfLostParadiseTypeFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // With all eight low bits cleared the mask is 0xffffff00, meaning every key appeared and
        // the plain constructor can take each value directly.
        return if (mask0 == 0xffffff00.toInt()) {
            LostParadiseListDto(
                count = count ?: throw Util.missingProperty("count", "count", reader),
                list = list,
                page = page,
                pageSize = pageSize,
                total = total,
                type = type,
                typeFilters = typeFilters,
                categoryFilters = categoryFilters
            )
        } else {
            // Some properties are missing: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<LostParadiseListDto> =
                    this.constructorRef ?: LostParadiseListDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, List::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
            }
            // The mask tells the synthetic constructor which arguments to replace with defaults:
            // with only count and list present, mask0 is 0xfffffffc, so bits 0x4 through 0x80 are
            // set and page through categoryFilters take their declared defaults, while the values
            // passed for them are ignored.
            localConstructor.newInstance(
                count ?: throw Util.missingProperty("count", "count", reader),
                list,
                page,
                pageSize,
                total,
                type,
                typeFilters,
                categoryFilters,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LostParadiseListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose value is null; whether the null entries
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("list")
        nullableListOfLostParadiseListItemDtoAdapter.toJson(writer, value_.list)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        nullableStringAdapter.toJson(writer, value_.pageSize)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value_.total)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("type_filters")
        nullableListOfLostParadiseTypeFilterDtoAdapter.toJson(writer, value_.typeFilters)
        writer.name("category_filters")
        nullableListOfLostParadiseTypeFilterDtoAdapter.toJson(writer, value_.categoryFilters)
        writer.endObject()
    }
}
