/*
 * Converts PredictionMarketComparisonSummaryDataDto to and from a JSON object with a "list" array
 * of summaries and an integer "count". fromJson reads known keys into locals, rejects explicit
 * nulls for either, and records in mask0 which keys appeared. If both appeared the DTO is built
 * directly. Otherwise a cached reflected defaults constructor supplies the empty list or zero for
 * the missing key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketComparisonSummaryDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PredictionMarketComparisonSummaryDataDto>() {
    private val options = JsonReader.Options.of("list", "count")
    /**
     * The parameterized List type lets Moshi resolve a collection adapter for the element DTO
     * type.
     */
    private val listOfPredictionMarketComparisonSummaryDtoAdapter =
        moshi.adapter<List<PredictionMarketComparisonSummaryDto>>(
            Types.newParameterizedType(List::class.java, PredictionMarketComparisonSummaryDto::class.java),
            emptySet(),
            "list",
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    @Volatile private var constructorRef: Constructor<PredictionMarketComparisonSummaryDataDto>? = null

    override fun fromJson(reader: JsonReader): PredictionMarketComparisonSummaryDataDto {
        var list: List<PredictionMarketComparisonSummaryDto>? = null
        // The initial 0 only fills the argument slot. If the key is absent, bit 1 stays set and
        // the constructor uses the declared default instead.
        var count: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfPredictionMarketComparisonSummaryDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared, so both casts hold.
        return if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            PredictionMarketComparisonSummaryDataDto(list as List<PredictionMarketComparisonSummaryDto>, count as Int)
        } else {
            // Missing fields: the synthetic defaults constructor fills them using the bit mask.
            val localConstructor = constructorRef ?: PredictionMarketComparisonSummaryDataDto::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // For {"list":[]} mask0 is -2, so count comes from its default 0. The two Int
            // arguments are count and then the mask, and null fills the marker slot.
            localConstructor.newInstance(list, count, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PredictionMarketComparisonSummaryDataDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, since list and count are non-null in the DTO type.
        writer.beginObject()
        writer.name("list")
        listOfPredictionMarketComparisonSummaryDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(62).append("GeneratedJsonAdapter(").append("PredictionMarketComparisonSummaryDataDto").append(')').toString()
}
