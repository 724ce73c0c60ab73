/*
 * Converts between a JSON object and FundingRoundsDto, one page of FundingRoundArticleDto items
 * with its count. Both properties default to null, and fromJson uses mask0 to tell which keys were
 * present. If both are present, it calls the constructor; otherwise Kotlin's defaults constructor
 * is fetched by reflection once and reused. toJson always writes count and then list.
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
 * Reads and writes FundingRoundsDto using the JSON keys count, list.
 */
class FundingRoundsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FundingRoundsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "count")

    /**
     * Element conversion is handed to the adapter Moshi has for FundingRoundArticleDto. An
     * explicit null list is accepted.
     */
    private val nullableListOfFundingRoundArticleDtoAdapter: JsonAdapter<List<FundingRoundArticleDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FundingRoundArticleDto::class.java),
            emptySet(), "list")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("FundingRoundsDto").append(')') }

    override fun fromJson(reader: JsonReader): FundingRoundsDto {
        var count: Int? = null
        var list: List<FundingRoundArticleDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Clearing bit 0 here, and bit 1 for list, is what the final mask comparison
                    // checks.
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    list = nullableListOfFundingRoundArticleDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys give 0xfffffffc. An empty object keeps -1, with every bit set, so count and
        // list both come out as their null defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FundingRoundsDto(
                count = count,
                list = list,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: FundingRoundsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                count,
                list,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FundingRoundsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("list")
        // A null list is not turned into an empty array; it goes to the nullable adapter as null.
        nullableListOfFundingRoundArticleDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * Stays null as long as every parsed object had both keys; only a partial object triggers the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FundingRoundsDto>? = null
}
