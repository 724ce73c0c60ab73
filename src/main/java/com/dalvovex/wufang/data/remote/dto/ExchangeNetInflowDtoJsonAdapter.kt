/*
 * Reads and writes ExchangeNetInflowDto as a JSON object with nine snake_case keys, passing each
 * value to a child adapter built once from the Moshi instance. fromJson walks the object and
 * matches each known key by its position in options. It stores the value in a local and clears
 * that position's bit in a mask. It then builds the DTO directly when every key was seen, or
 * through the Kotlin defaults constructor cached in constructorRef when some were absent. toJson
 * writes all nine keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeNetInflowDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeNetInflowDto>() {

    /**
     * Looked up the first time the defaults path runs, then reused; volatile so a constructor
     * stored on one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeNetInflowDto>? = null

    /**
     * Positions here are the indices matched in fromJson and the bit numbers in mask, so a key
     * added or moved must be changed in all three places.
     */
    private val options = JsonReader.Options.of(
        "badge", "cycle", "cycle_text", "title",
        "total_value", "total_text", "summary_text", "chart", "list"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "badge")
    /**
     * Boxed Double so a JSON null reads as null; total_value is the only property here whose null
     * is accepted.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "totalValue")
    private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(), "chart")
    private val listOfExchangeNetInflowItemDtoAdapter: JsonAdapter<List<ExchangeNetInflowItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeNetInflowItemDto::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): ExchangeNetInflowDto {
        var badge: String? = null
        var cycle: String? = null
        var cycleText: String? = null
        var title: String? = null
        var totalValue: Double? = null
        var totalText: String? = null
        var summaryText: String? = null
        var chart: List<List<Double>>? = null
        var list: List<ExchangeNetInflowItemDto>? = null
        // Each bit still set marks a field missing from the JSON, to be filled with its default
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null String throws the error from Util.unexpectedNull,
                // naming both the Kotlin property and the JSON key; a repeated key overwrites the
                // earlier value and clears the same bit again.
                0 -> { badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { cycle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cycle", "cycle", reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { cycleText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cycleText", "cycle_text", reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask = mask and 0xfffffff7.toInt() }
                // An explicit null still clears bit 4, so the DTO receives null instead of its
                // default; only an absent key leaves the bit set.
                4 -> { totalValue = nullableDoubleAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt() }
                5 -> { totalText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalText", "total_text", reader); mask = mask and 0xffffffdf.toInt() }
                6 -> { summaryText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryText", "summary_text", reader); mask = mask and 0xffffffbf.toInt() }
                7 -> { chart = listOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chart", "chart", reader); mask = mask and 0xffffff7f.toInt() }
                8 -> { list = listOfExchangeNetInflowItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader); mask = mask and 0xfffffeff.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All nine low bits cleared means every key was present; for example, a missing "cycle"
        // alone leaves 0xfffffe02, which fails this test and takes the reflective path with bit 1
        // set.
        if (mask == 0xfffffe00.toInt()) {
            return ExchangeNetInflowDto(
                badge as String, cycle as String, cycleText as String, title as String, totalValue,
                totalText as String, summaryText as String, chart as List<List<Double>>,
                list as List<ExchangeNetInflowItemDto>
            )
        } else {
            val ctor: Constructor<ExchangeNetInflowDto> = this.constructorRef
                ?: ExchangeNetInflowDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with their
            // declared defaults; the trailing null fills its marker parameter.
            return ctor.newInstance(badge, cycle, cycleText, title, totalValue, totalText, summaryText, chart, list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeNetInflowDto?) {
        // Nullable values have to be written through nullSafe(), which handles null before this
        // method runs.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("badge"); stringAdapter.toJson(writer, value_.badge)
        writer.name("cycle"); stringAdapter.toJson(writer, value_.cycle)
        writer.name("cycle_text"); stringAdapter.toJson(writer, value_.cycleText)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        // A null totalValue is still handed to the Double adapter instead of being skipped, so the
        // key is always named.
        writer.name("total_value"); nullableDoubleAdapter.toJson(writer, value_.totalValue)
        writer.name("total_text"); stringAdapter.toJson(writer, value_.totalText)
        writer.name("summary_text"); stringAdapter.toJson(writer, value_.summaryText)
        writer.name("chart"); listOfListOfDoubleAdapter.toJson(writer, value_.chart)
        writer.name("list"); listOfExchangeNetInflowItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ExchangeNetInflowDto)") }
}
