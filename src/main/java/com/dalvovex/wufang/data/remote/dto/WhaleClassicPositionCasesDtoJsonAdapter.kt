/*
 * Converts WhaleClassicPositionCasesDto to and from JSON with Moshi, mapping snake_case keys such
 * as period_key and page_size to the class's properties. fromJson reads keys in any order, keeps
 * each value in a local and clears one mask bit per key seen. When every key is present it calls
 * the plain constructor; otherwise a reflective constructor takes the mask, so absent properties
 * keep their Kotlin defaults. The delegate adapters are built once and shared by reading and
 * writing, the reflective constructor is looked up once and cached, and toJson writes all twelve
 * keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleClassicPositionCasesDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCasesDto>() {
    /**
     * The position of each name here is the index selectName returns, and fromJson maps that index
     * to a branch and to the mask bit of the same number, so reordering this list without changing
     * both breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "blockchain",
        "period_key",
        "result_type",
        "minimum_evidence_score",
        "summary",
        "ai_review",
        "list",
        "count",
        "page",
        "page_size",
        "page_count"
    )

    /**
     * One nullable String adapter serves all four string fields; the last argument only names a
     * property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "address")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "minimumEvidenceScore")

    private val nullableWhaleClassicPositionCasesSummaryDtoAdapter:
            JsonAdapter<WhaleClassicPositionCasesSummaryDto?> =
        moshi.adapter(WhaleClassicPositionCasesSummaryDto::class.java, emptySet(), "summary")

    private val nullableWhaleClassicPositionCasesAiReviewDtoAdapter:
            JsonAdapter<WhaleClassicPositionCasesAiReviewDto?> =
        moshi.adapter(WhaleClassicPositionCasesAiReviewDto::class.java, emptySet(), "aiReview")

    private val listOfWhaleClassicPositionCaseDtoAdapter:
            JsonAdapter<List<WhaleClassicPositionCaseDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WhaleClassicPositionCaseDto::class.java),
        emptySet(), "list")

    /**
     * Shared by count, page, page_size and page_count; the boxed Int type lets a JSON null become
     * a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<WhaleClassicPositionCasesDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("WhaleClassicPositionCasesDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WhaleClassicPositionCasesDto? {
        var address: String? = null
        var blockchain: String? = null
        var periodKey: String? = null
        var resultType: String? = null
        var minimumEvidenceScore: Double? = null
        var summary: WhaleClassicPositionCasesSummaryDto? = null
        var aiReview: WhaleClassicPositionCasesAiReviewDto? = null
        var list: List<WhaleClassicPositionCaseDto>? = null
        var count: Int? = null
        var page: Int? = null
        var pageSize: Int? = null
        var pageCount: Int? = null
        // All 32 bits start set and branch i clears bit i, so a set bit among the low 12 marks a
        // key absent from the JSON; a key present with value null still clears its bit, so an
        // explicit null overrides the default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    blockchain = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    periodKey = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    resultType = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    minimumEvidenceScore = this.nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    summary = this.nullableWhaleClassicPositionCasesSummaryDtoAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    aiReview = this.nullableWhaleClassicPositionCasesAiReviewDtoAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    // A literal null for list throws via Util.unexpectedNull, while every other
                    // field accepts null; an absent list key never reaches this branch.
                    list = this.listOfWhaleClassicPositionCaseDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    count = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    page = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    pageSize = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    pageCount = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // Equal only when all twelve low bits are cleared, meaning every key appeared, so every
        // argument is known and the direct constructor is used; for example JSON with only list
        // and count clears bits 7 and 8, giving 0xfffffe7f, which falls through to the reflective
        // path.
        if (mask == 0xfffff000.toInt()) {
            return WhaleClassicPositionCasesDto(
                address = address,
                blockchain = blockchain,
                periodKey = periodKey,
                resultType = resultType,
                minimumEvidenceScore = minimumEvidenceScore,
                summary = summary,
                aiReview = aiReview,
                list = list as List<WhaleClassicPositionCaseDto>,
                count = count,
                page = page,
                pageSize = pageSize,
                pageCount = pageCount,
            )
        }

        var constructor = this.constructorRef
        if (constructor == null) {
            // The parameters are the twelve property types followed by a primitive int for the
            // mask and the marker type, which together select Kotlin's default-argument
            // constructor.
            constructor = WhaleClassicPositionCasesDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Double::class.javaObjectType,
                WhaleClassicPositionCasesSummaryDto::class.java,
                WhaleClassicPositionCasesAiReviewDto::class.java,
                List::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }
        // Set bits in mask tell the constructor which properties to replace with their defaults;
        // the trailing null fills the marker slot.
        return constructor.newInstance(
            address,
            blockchain,
            periodKey,
            resultType,
            minimumEvidenceScore,
            summary,
            aiReview,
            list,
            count,
            page,
            pageSize,
            pageCount,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhaleClassicPositionCasesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, null values included; whether a null value keeps its name in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("address")
        this.nullableStringAdapter.toJson(writer, value_.address)
        writer.name("blockchain")
        this.nullableStringAdapter.toJson(writer, value_.blockchain)
        writer.name("period_key")
        this.nullableStringAdapter.toJson(writer, value_.periodKey)
        writer.name("result_type")
        this.nullableStringAdapter.toJson(writer, value_.resultType)
        writer.name("minimum_evidence_score")
        this.nullableDoubleAdapter.toJson(writer, value_.minimumEvidenceScore)
        writer.name("summary")
        this.nullableWhaleClassicPositionCasesSummaryDtoAdapter.toJson(writer, value_.summary)
        writer.name("ai_review")
        this.nullableWhaleClassicPositionCasesAiReviewDtoAdapter.toJson(writer, value_.aiReview)
        writer.name("list")
        this.listOfWhaleClassicPositionCaseDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        this.nullableIntAdapter.toJson(writer, value_.count)
        writer.name("page")
        this.nullableIntAdapter.toJson(writer, value_.page)
        writer.name("page_size")
        this.nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("page_count")
        this.nullableIntAdapter.toJson(writer, value_.pageCount)
        writer.endObject()
    }
}
