/*
 * Converts DashboardDetailTrendDto to and from a JSON object with Moshi by matching the ten
 * snake_case keys in options to the constructor's parameters. fromJson reads keys in any order
 * into locals through per-type child adapters and skips unknown keys. It also tracks in a bitmask
 * whether symbol and layers were seen, since only those two have defaults. When both appeared the
 * ordinary constructor is called; otherwise a defaults constructor is found by reflection and
 * cached in constructorRef. toJson writes all ten keys in a fixed order.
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
 * Every child adapter is looked up once, here in the constructor, so a failure to build any
 * element adapter surfaces when this adapter is created rather than on the first parse.
 */
class DashboardDetailTrendDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardDetailTrendDto>() {

    /**
     * Holds the defaults constructor after its first reflective lookup in fromJson, so later calls
     * skip reflection; volatile so a value stored by one thread is visible to others, and a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DashboardDetailTrendDto>? = null

    /**
     * selectName returns a key's index in this list, and the branches in fromJson are keyed by
     * those indices, so this order must stay in step with them; indices 8 and 9 also line up with
     * mask bits 8 and 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "range_type",
        "range_type_text",
        "tab",
        "lines",
        "list_fields",
        "list",
        "count",
        "symbol",
        "layers",
    )

    /**
     * Shared by title, range_type, range_type_text and symbol, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableListOfGrayscalePremiumTrendTabDtoAdapter:
        JsonAdapter<List<GrayscalePremiumTrendTabDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GrayscalePremiumTrendTabDto::class.java,
            ),
            emptySet(),
            "tab",
        )

    private val nullableListOfDashboardDetailTrendLineDtoAdapter:
        JsonAdapter<List<DashboardDetailTrendLineDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DashboardDetailTrendLineDto::class.java,
            ),
            emptySet(),
            "lines",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "listFields",
        )

    /**
     * Inner elements are typed Any, so Moshi's built-in Object handling picks their runtime types;
     * for example, JSON numbers come back as Double.
     */
    private val nullableListOfListOfAnyAdapter: JsonAdapter<List<List<Any?>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(List::class.java, Any::class.java),
            ),
            emptySet(),
            "list",
        )

    /**
     * Uses the boxed Integer type so a JSON null decodes to null instead of failing as a primitive
     * int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableListOfDashboardDetailTrendLayerDtoAdapter:
        JsonAdapter<List<DashboardDetailTrendLayerDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DashboardDetailTrendLayerDto::class.java,
            ),
            emptySet(),
            "layers",
        )

    override fun toString(): String = "GeneratedJsonAdapter(DashboardDetailTrendDto)"

    override fun fromJson(reader: JsonReader): DashboardDetailTrendDto {
        reader.beginObject()
        var title: String? = null
        var rangeType: String? = null
        var rangeTypeText: String? = null
        var tab: List<GrayscalePremiumTrendTabDto>? = null
        var lines: List<DashboardDetailTrendLineDto>? = null
        var listFields: List<String>? = null
        var list: List<List<Any?>>? = null
        var count: Int? = null
        var symbol: String? = null
        var layers: List<DashboardDetailTrendLayerDto>? = null
        // Starts with every bit set, and reading symbol or layers clears bit 8 or 9; a bit still
        // set later means that parameter takes its Kotlin default.
        var mask = -1

        // A repeated key overwrites the earlier value, and a key that never appears leaves its
        // local null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, the name and its whole value, nested content included,
                    // are skipped so parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> rangeType = nullableStringAdapter.fromJson(reader)
                2 -> rangeTypeText = nullableStringAdapter.fromJson(reader)
                3 -> {
                    tab = nullableListOfGrayscalePremiumTrendTabDtoAdapter.fromJson(reader)
                }
                4 -> lines = nullableListOfDashboardDetailTrendLineDtoAdapter.fromJson(reader)
                5 -> listFields = nullableListOfStringAdapter.fromJson(reader)
                6 -> list = nullableListOfListOfAnyAdapter.fromJson(reader)
                7 -> count = nullableIntAdapter.fromJson(reader)
                8 -> {
                    symbol = nullableStringAdapter.fromJson(reader)
                    // Clears bit 8 even when the JSON value is null, because the key's presence,
                    // not its content, decides whether the default applies.
                    mask = mask and 0x0000_0100.inv()
                }
                9 -> {
                    layers = nullableListOfDashboardDetailTrendLayerDtoAdapter.fromJson(reader)
                    mask = mask and 0x0000_0200.inv()
                }
            }
        }
        reader.endObject()

        // symbol 与 layers 均已出现，无需默认值
        if (mask == 0xFFFFFCFF.toInt()) {
            // With both keys read, -1 with 0x100 and 0x200 cleared equals 0xFFFFFCFF, so no
            // reflection is needed.
            return DashboardDetailTrendDto(
                title = title,
                rangeType = rangeType,
                rangeTypeText = rangeTypeText,
                tab = tab,
                lines = lines,
                listFields = listFields,
                list = list,
                count = count,
                symbol = symbol,
                layers = layers,
            )
        }
        // Example: if only symbol was present, mask is 0xFFFFFEFF and bit 9 is still set, so this
        // constructor gives layers its default null. The signature lists the ten property types,
        // then the Int mask and the marker type that Kotlin adds for default arguments.
        val ctor: Constructor<DashboardDetailTrendDto> =
            constructorRef
                ?: DashboardDetailTrendDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        // The trailing null fills the marker parameter, which carries no value.
        return ctor.newInstance(
            title,
            rangeType,
            rangeTypeText,
            tab,
            lines,
            listFields,
            list,
            count,
            symbol,
            layers,
            mask,
            null,
        )
    }

    /**
     * Every key is written even when its value is null; whether a null name/value pair actually
     * appears in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DashboardDetailTrendDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Output key order is fixed and matches options, whatever order the keys had when they
        // were read.
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("range_type")
        nullableStringAdapter.toJson(writer, value_.rangeType)
        writer.name("range_type_text")
        nullableStringAdapter.toJson(writer, value_.rangeTypeText)
        writer.name("tab")
        nullableListOfGrayscalePremiumTrendTabDtoAdapter.toJson(writer, value_.tab)
        writer.name("lines")
        nullableListOfDashboardDetailTrendLineDtoAdapter.toJson(writer, value_.lines)
        writer.name("list_fields")
        nullableListOfStringAdapter.toJson(writer, value_.listFields)
        writer.name("list")
        nullableListOfListOfAnyAdapter.toJson(writer, value_.list)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("symbol")
        nullableStringAdapter.toJson(writer, value_.symbol)
        writer.name("layers")
        nullableListOfDashboardDetailTrendLayerDtoAdapter.toJson(writer, value_.layers)
        writer.endObject()
    }
}
