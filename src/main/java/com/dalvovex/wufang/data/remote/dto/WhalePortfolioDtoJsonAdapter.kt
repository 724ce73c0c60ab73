/*
 * Converts between JSON objects and WhalePortfolioDto by passing each of the four properties to an
 * adapter obtained from Moshi, including adapters for the nested DTOs and one for a list of
 * holdings. Reading records in mask0 which keys appeared. After the object closes, it calls the
 * primary constructor when all four keys were present, or a cached reflected default-argument
 * constructor otherwise. Writing always emits all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePortfolioDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePortfolioDto>() {
    /**
     * Index order matches the when branches, the mask bits and the constructor slots; only
     * top_holdings differs from its property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "filters", "summary", "top_holdings")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "address")

    private val nullableWhalePortfolioFiltersDtoAdapter: JsonAdapter<WhalePortfolioFiltersDto?> =
        moshi.adapter(WhalePortfolioFiltersDto::class.java, emptySet(), "filters")

    private val nullableWhalePortfolioSummaryDtoAdapter: JsonAdapter<WhalePortfolioSummaryDto?> =
        moshi.adapter(WhalePortfolioSummaryDto::class.java, emptySet(), "summary")

    /**
     * Types.newParameterizedType builds the List<WhalePortfolioHoldingDto> type at runtime because
     * a class literal alone cannot carry the element type; each element is decoded by whatever
     * adapter Moshi resolves for WhalePortfolioHoldingDto.
     */
    private val listOfWhalePortfolioHoldingDtoAdapter: JsonAdapter<List<WhalePortfolioHoldingDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WhalePortfolioHoldingDto::class.java), emptySet(), "topHoldings")

    @Volatile
    private var constructorRef: Constructor<WhalePortfolioDto>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("WhalePortfolioDto").append(')')
        }

    override fun fromJson(reader: JsonReader): WhalePortfolioDto {
        var address: String? = null
        var filters: WhalePortfolioFiltersDto? = null
        var summary: WhalePortfolioSummaryDto? = null
        var topHoldings: List<WhalePortfolioHoldingDto>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    filters = nullableWhalePortfolioFiltersDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    summary = nullableWhalePortfolioSummaryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    topHoldings = listOfWhalePortfolioHoldingDtoAdapter.fromJson(reader)
                    // The list property is non-nullable, so an explicit "top_holdings": null fails
                    // here with a JsonDataException that names both the property and the key. An
                    // absent key instead takes the emptyList default later.
                    if (topHoldings == null) {
                        throw Util.unexpectedNull("topHoldings", "top_holdings", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 4 properties were present: the low 4 bits are cleared
        if (mask0 == 0xfffffff0.toInt()) {
            // Bit 3 is cleared only after the null check above passes, so topHoldings is non-null
            // here and the unchecked cast only narrows the local's type.
            @Suppress("UNCHECKED_CAST")
            return WhalePortfolioDto(
                address = address,
                filters = filters,
                summary = summary,
                topHoldings = topHoldings as List<WhalePortfolioHoldingDto>,
            )
        }
        // Fallback for partial input. JSON with only summary clears bit 2 and leaves 0xFFFFFFFB.
        // Bits 0, 1 and 3 stay set, so the synthetic constructor gives address and filters null
        // and topHoldings an empty list, as declared in WhalePortfolioDto.
        val localConstructor: Constructor<WhalePortfolioDto> = this.constructorRef ?:
                WhalePortfolioDto::class.java.getDeclaredConstructor(String::class.java,
                WhalePortfolioFiltersDto::class.java, WhalePortfolioSummaryDto::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            address,
            filters,
            summary,
            topHoldings,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: WhalePortfolioDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("filters")
        nullableWhalePortfolioFiltersDtoAdapter.toJson(writer, value.filters)
        writer.name("summary")
        nullableWhalePortfolioSummaryDtoAdapter.toJson(writer, value.summary)
        writer.name("top_holdings")
        listOfWhalePortfolioHoldingDtoAdapter.toJson(writer, value.topHoldings)
        writer.endObject()
    }
}
