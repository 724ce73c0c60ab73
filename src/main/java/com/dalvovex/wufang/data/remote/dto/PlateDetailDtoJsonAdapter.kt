/*
 * Converts between JSON objects and PlateDetailDto with Moshi. fromJson reads keys in any order,
 * matches each against options by index and hands its value to a typed child adapter. It clears
 * one bit of mask0 for each key seen and skips unknown keys. When the object ends, a fully cleared
 * mask means the primary constructor can be called directly. Otherwise the default-arguments
 * constructor is looked up once, cached in constructorRef and given the mask. toJson writes the
 * thirteen keys in one fixed order.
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

class PlateDetailDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateDetailDto>() {
    /**
     * Each name's position is the index selectName returns, so it must match the when branches in
     * fromJson: 0 is "id" and 12 is "tabs". Any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name", "icon_text", "category", "tags", "summary", "strength_score",
        "index_value", "index_change_percent", "index_change_value", "stats_cards",
        "related", "tabs")

    /**
     * One adapter is shared by id, name, iconText, category and summary. fromJson turns a JSON
     * null it returns into an error for these properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Reused for both tags and tabs, since both are lists of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "tags")

    /**
     * javaObjectType selects the boxed Double, so the four score and index fields can decode to
     * null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "strengthScore")

    private val listOfPlateStatsCardDtoAdapter: JsonAdapter<List<PlateStatsCardDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlateStatsCardDto::class.java),
        emptySet(), "statsCards")

    private val listOfPlateRelatedDtoAdapter: JsonAdapter<List<PlateRelatedDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PlateRelatedDto::class.java),
        emptySet(), "related")

    @Volatile
    private var constructorRef: Constructor<PlateDetailDto>? = null

    /**
     * Builds a fixed label with an initial capacity of 36 characters.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("PlateDetailDto").append(')')
        }

    /**
     * Throws if a non-null property arrives as JSON null. Unknown keys are consumed without
     * effect.
     */
    override fun fromJson(reader: JsonReader): PlateDetailDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var iconText: String? = null
        var category: String? = null
        var tags: List<String>? = null
        var summary: String? = null
        var strengthScore: Double? = null
        var indexValue: Double? = null
        var indexChangePercent: Double? = null
        var indexChangeValue: Double? = null
        var statsCards: List<PlateStatsCardDto>? = null
        var related: List<PlateRelatedDto>? = null
        var tabs: List<String>? = null
        // All 32 bits start set, and key n clears bit n. A body holding only id and name leaves -1
        // & ~1 & ~2 = 0xfffffffc.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here makes Util.unexpectedNull raise an exception naming both
                    // the property and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // 0xfffffffe clears bit 0, which stands for id. A repeated key clears the same
                    // bit again, and its last value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    iconText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconText",
                            "icon_text", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                            "category", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                            "tags", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
                            "summary", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // Null is a legal value here, and the bit is cleared even when the value is
                    // null.
                    strengthScore = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    indexValue = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    indexChangePercent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    indexChangeValue = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // The list adapter's result may be null for a JSON null, and that is rejected
                    // like the string fields.
                    statsCards = listOfPlateStatsCardDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("statsCards", "stats_cards", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    related = listOfPlateRelatedDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("related", "related", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    tabs = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabs",
                            "tabs", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xffffe000 has bits 0 to 12 cleared, one per property, with the upper 19 bits still set.
        // So equality holds only when all thirteen keys appeared. The !! checks below cannot fail,
        // because each such key either stored a non-null value or threw.
        if (mask0 == 0xffffe000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PlateDetailDto(
                id = id!!,
                name = name!!,
                iconText = iconText!!,
                category = category!!,
                tags = tags!!,
                summary = summary!!,
                strengthScore = strengthScore,
                indexValue = indexValue,
                indexChangePercent = indexChangePercent,
                indexChangeValue = indexChangeValue,
                statsCards = statsCards!!,
                related = related!!,
                tabs = tabs!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: PlateDetailDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, List::class.java,
                String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                Double::class.javaObjectType, Double::class.javaObjectType, List::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor is found by its parameter list: 13 property types, an Int mask and
            // the default constructor marker. Every bit still set in mask0 tells it to use that
            // property's declared default. For example, a missing "tabs" leaves bit 12 set, so
            // tabs becomes emptyList(). The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id,
                name,
                iconText,
                category,
                tags,
                summary,
                strengthScore,
                indexValue,
                indexChangePercent,
                indexChangeValue,
                statsCards,
                related,
                tabs,
                mask0,
                null
            )
        }
    }

    /**
     * A null DTO throws instead of writing a JSON null, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: PlateDetailDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order and with the same names as options, so written output
        // reads back through fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("icon_text")
        stringAdapter.toJson(writer, value_.iconText)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("strength_score")
        // The nullable adapter handles the four Double fields, whose values may be null.
        nullableDoubleAdapter.toJson(writer, value_.strengthScore)
        writer.name("index_value")
        nullableDoubleAdapter.toJson(writer, value_.indexValue)
        writer.name("index_change_percent")
        nullableDoubleAdapter.toJson(writer, value_.indexChangePercent)
        writer.name("index_change_value")
        nullableDoubleAdapter.toJson(writer, value_.indexChangeValue)
        writer.name("stats_cards")
        // Each list is handed whole to its element adapter, which writes it as a JSON array.
        listOfPlateStatsCardDtoAdapter.toJson(writer, value_.statsCards)
        writer.name("related")
        listOfPlateRelatedDtoAdapter.toJson(writer, value_.related)
        writer.name("tabs")
        listOfStringAdapter.toJson(writer, value_.tabs)
        writer.endObject()
    }
}
