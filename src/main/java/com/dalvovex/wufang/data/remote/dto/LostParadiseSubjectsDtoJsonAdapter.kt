/*
 * Turns a JSON object into a LostParadiseSubjectsDto and back, reading eight known keys and
 * skipping any other. fromJson keeps one local per key plus a bit mask, mask0, whose low eight
 * bits are cleared as each key is seen. When the object ends, the mask decides between calling the
 * constructor directly and a cached reflective call to Kotlin's defaults constructor. toJson
 * writes all eight keys in a fixed order through the same nested adapters, so both directions
 * share the key names and per-field adapters set up at construction.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseSubjectsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LostParadiseSubjectsDto>() {
    /**
     * selectName returns a name's position in this list, so the order here must match the 0 to 7
     * branches in fromJson; reordering it would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "count", "list", "page", "page_size", "total", "type", "type_filters",
        "category_filters"
    )

    /**
     * count is a primitive Int, so a null result from this adapter is rejected in fromJson rather
     * than stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "count")

    private val nullableListOfLostParadiseSubjectItemDtoAdapter:
            JsonAdapter<List<LostParadiseSubjectItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                    LostParadiseSubjectItemDto::class.java), emptySet(), "list")

    /**
     * One nullable String adapter serves page, page_size, total and type, so all four accept JSON
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "page")

    /**
     * Shared by type_filters and category_filters, which both decode into lists of
     * LostParadiseTypeFilterDto.
     */
    private val nullableListOfLostParadiseTypeFilterDtoAdapter:
            JsonAdapter<List<LostParadiseTypeFilterDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                    LostParadiseTypeFilterDto::class.java), emptySet(), "typeFilters")

    @Volatile
    private var constructorRef: Constructor<LostParadiseSubjectsDto>? = null

    /**
     * 45 is the exact length: 21 characters for the prefix, 23 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("LostParadiseSubjectsDto")
            append(')') }

    override fun fromJson(reader: JsonReader): LostParadiseSubjectsDto {
        // 0 is only a placeholder; if count never appears, bit 0 stays set and the constructor's
        // own default replaces it.
        var count: Int = 0
        var list: List<LostParadiseSubjectItemDto>? = null
        var page: String? = null
        var pageSize: String? = null
        var total: String? = null
        var type: String? = null
        var typeFilters: List<LostParadiseTypeFilterDto>? = null
        var categoryFilters: List<LostParadiseTypeFilterDto>? = null
        // -1 has every bit set; bit n is cleared when the key at options index n is read, and a
        // duplicate key overwrites the local without changing the mask again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for count throws instead of falling back to the default, because
                    // the key counts as present.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null still clears bit 1, so null is passed on rather than
                    // the constructor's default for list.
                    list = nullableListOfLostParadiseSubjectItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    page = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pageSize = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    total = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    typeFilters = nullableListOfLostParadiseTypeFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    categoryFilters = nullableListOfLostParadiseTypeFilterDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: selectName leaves an unmatched name unread, so
                    // skipName consumes it before skipValue drops its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared, so every key was present. Example: a body
        // with only count and list leaves mask0 at 0xfffffffc, so the reflective branch runs.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LostParadiseSubjectsDto(
                count = count,
                list = list,
                page = page,
                pageSize = pageSize,
                total = total,
                type = type,
                typeFilters = typeFilters,
                categoryFilters = categoryFilters
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LostParadiseSubjectsDto> =
                this.constructorRef ?: LostParadiseSubjectsDto::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask goes in as the extra int argument: its still-set bits, bits 2 to 7 in the
            // example, make the defaults constructor ignore the passed nulls for page through
            // categoryFilters and use its defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                count,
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

    override fun toJson(writer: JsonWriter, value: LostParadiseSubjectsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        // Every key is written, including null ones; whether nulls reach the output is left to the
        // writer's serializeNulls setting.
        intAdapter.toJson(writer, value.count)
        writer.name("list")
        nullableListOfLostParadiseSubjectItemDtoAdapter.toJson(writer, value.list)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value.page)
        writer.name("page_size")
        nullableStringAdapter.toJson(writer, value.pageSize)
        writer.name("total")
        nullableStringAdapter.toJson(writer, value.total)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("type_filters")
        nullableListOfLostParadiseTypeFilterDtoAdapter.toJson(writer, value.typeFilters)
        writer.name("category_filters")
        nullableListOfLostParadiseTypeFilterDtoAdapter.toJson(writer, value.categoryFilters)
        writer.endObject()
    }
}
