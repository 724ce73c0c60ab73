/*
 * Converts LostParadiseBubbleProjectsDto to and from a JSON object with eight keys, using adapters
 * fetched once from the Moshi instance when the adapter is built. Reading walks the object's keys
 * and matches each one to an index in the option table. It decodes the value with that field's
 * adapter and clears the field's bit in a mask. The mask then decides whether the data class
 * constructor is called directly or its defaults-aware constructor is called by reflection.
 * Writing emits all eight keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseBubbleProjectsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LostParadiseBubbleProjectsDto>() {
    /**
     * The index order here is what the when branches in fromJson rely on: position 0 (count) goes
     * to branch 0, and so on up to 7 for category_filters. Reordering these names without
     * renumbering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "count",
            "list",
            "page",
            "page_size",
            "total",
            "type",
            "type_filters",
            "category_filters",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    private val nullableListOfLostParadiseBubbleProjectItemDtoAdapter:
            JsonAdapter<List<LostParadiseBubbleProjectItemDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LostParadiseBubbleProjectItemDto::class.java,
            ),
            emptySet(),
            "list",
        )

    /**
     * One String adapter serves page, page_size, total and type. All four fields are nullable, so
     * a JSON null is stored as null without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "page")

    /**
     * Shared by type_filters and category_filters, which have the same element type.
     */
    private val nullableListOfLostParadiseTypeFilterDtoAdapter:
            JsonAdapter<List<LostParadiseTypeFilterDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LostParadiseTypeFilterDto::class.java,
            ),
            emptySet(),
            "typeFilters",
        )

    @Volatile private var constructorRef: Constructor<LostParadiseBubbleProjectsDto>? = null

    /**
     * Capacity 51 is the exact length of the result: 21 for the prefix, 29 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(
            capacity = 51,
        ) {
            append("GeneratedJsonAdapter(").append("LostParadiseBubbleProjectsDto").append(')')
        }

    /**
     * Locals start as null, or 0 for count, so that absent keys still have an argument to pass. On
     * the reflective path the mask, not these placeholders, decides what the object holds.
     */
    override fun fromJson(reader: JsonReader): LostParadiseBubbleProjectsDto {
        var count: Int = 0
        var list: List<LostParadiseBubbleProjectItemDto>? = null
        var page: String? = null
        var pageSize: String? = null
        var total: String? = null
        var type: String? = null
        var typeFilters: List<LostParadiseTypeFilterDto>? = null
        var categoryFilters: List<LostParadiseTypeFilterDto>? = null
        // A set bit marks a field that was absent and takes its default value.
        var mask: Int = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the key is not in the option table. Both the name and its
                    // whole value are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // count is non-nullable, so a null result raises an error naming both the
                    // property and the JSON key.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    // Clears bit 0. Each later branch clears the next bit, 0x2 through 0x80, so
                    // eight bits track the eight keys. A key that appears twice clears the same
                    // bit again, and the later value wins.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    list = nullableListOfLostParadiseBubbleProjectItemDtoAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    page = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    pageSize = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    total = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    typeFilters = nullableListOfLostParadiseTypeFilterDtoAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    categoryFilters = nullableListOfLostParadiseTypeFilterDtoAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }

        reader.endObject()

        // When all eight bits are cleared the mask is 0xFFFFFF00, meaning every key was present
        // and the plain constructor can take every value. Example: JSON with only count and list
        // gives -1 and not 0x1 and not 0x2 = 0xFFFFFFFC, which differs, so the else branch runs.
        return if (mask == 0xFFFFFF00.toInt()) {
            LostParadiseBubbleProjectsDto(
                count = count,
                list = list,
                page = page,
                pageSize = pageSize,
                total = total,
                type = type,
                typeFilters = typeFilters,
                categoryFilters = categoryFilters,
            )
        } else {
            // The constructor found here takes the eight fields plus an Int mask and a marker
            // parameter. Set bits in the mask tell it which arguments to replace with the declared
            // defaults, so the placeholder nulls and 0 passed for absent keys are discarded.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef ?: LostParadiseBubbleProjectsDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType ?: Int::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType ?: Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter.
            constructor.newInstance(
                count,
                list,
                page,
                pageSize,
                total,
                type,
                typeFilters,
                categoryFilters,
                mask,
                null,
            )
        }
    }

    /**
     * A null DTO is rejected rather than written as JSON null. Wrapping the adapter with
     * nullSafe() is needed for that.
     */
    override fun toJson(writer: JsonWriter, value_: LostParadiseBubbleProjectsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Keys are written in the same order as the option table. Each nullable field is handed to
        // its adapter even when its value is null.
        writer.name("count")
        intAdapter.toJson(writer, value_.count)

        writer.name("list")
        nullableListOfLostParadiseBubbleProjectItemDtoAdapter.toJson(writer, value_.list)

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
