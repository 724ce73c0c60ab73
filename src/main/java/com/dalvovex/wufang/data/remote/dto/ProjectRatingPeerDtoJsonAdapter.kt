/*
 * Converts JSON objects to ProjectRatingPeerDto and back through Moshi. fromJson matches each key
 * against the fifteen names in options. It decodes string fields with stringAdapter and score
 * fields with nullableAnyAdapter, and clears one mask bit per key seen. After endObject it calls
 * the plain constructor when all fifteen keys appeared, and otherwise a Kotlin default-argument
 * constructor cached in constructorRef. toJson writes the same names in the same order, so a
 * name's index in options must match its when case, its mask bit and its constructor argument.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingPeerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingPeerDto>() {

    /**
     * selectName returns these positions, from coin_id at 0 to score_l1_team_governance at 14, and
     * index n pairs with mask bit n, so inserting or reordering a name means renumbering the when
     * cases and masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_id",
        "logo",
        "symbol",
        "name",
        "score",
        "score_total",
        "grade",
        "score_grade",
        "market_cap",
        "score_l1_security_compliance",
        "score_l1_market_ecosystem",
        "score_l1_tokenomics",
        "score_l1_technical_implementation",
        "score_l1_roadmap_delivery",
        "score_l1_team_governance",
    )

    /**
     * Shared by all seven string fields; a JSON null comes back as null, which fromJson rejects
     * for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "coinId",
    )
    /**
     * Shared by the eight score fields, which take any JSON value; Moshi's Object adapter yields
     * maps, lists, strings, booleans, doubles or null, so a score of 7 arrives as 7.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "score",
    )

    @Volatile
    private var constructorRef: Constructor<ProjectRatingPeerDto>? = null

    /**
     * Capacity 42 is the exact length: 21 for the prefix, 20 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("ProjectRatingPeerDto").append(')')
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProjectRatingPeerDto {
        reader.beginObject()
        var coinId: String? = null
        var logo: String? = null
        var symbol: String? = null
        var name: String? = null
        var score: Any? = null
        var scoreTotal: Any? = null
        var grade: String? = null
        var scoreGrade: String? = null
        var marketCap: String? = null
        var securityComplianceScore: Any? = null
        var marketEcosystemScore: Any? = null
        var tokenomicsScore: Any? = null
        var technicalImplementationScore: Any? = null
        var roadmapDeliveryScore: Any? = null
        var teamGovernanceScore: Any? = null
        // Starts all ones; each key seen clears its bit, so a bit still set means that key was
        // absent. A repeated key overwrites the earlier value and clears an already cleared bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coinId = stringAdapter.fromJson(reader)
                    // A JSON null here, as for every string field, throws an error naming both
                    // property and JSON key; only the score fields accept null.
                    if (coinId == null) throw Util.unexpectedNull("coinId", "coin_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    logo = stringAdapter.fromJson(reader)
                    if (logo == null) throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    symbol = stringAdapter.fromJson(reader)
                    if (symbol == null) throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null is kept as null yet still clears the bit, so an explicit null
                    // differs from an absent key.
                    score = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    scoreTotal = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    grade = stringAdapter.fromJson(reader)
                    if (grade == null) throw Util.unexpectedNull("grade", "grade", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    scoreGrade = stringAdapter.fromJson(reader)
                    if (scoreGrade == null) throw Util.unexpectedNull("scoreGrade", "score_grade", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    marketCap = stringAdapter.fromJson(reader)
                    if (marketCap == null) throw Util.unexpectedNull("marketCap", "market_cap", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    securityComplianceScore = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    marketEcosystemScore = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    tokenomicsScore = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    technicalImplementationScore = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    roadmapDeliveryScore = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    teamGovernanceScore = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their whole value, nested objects included, so
                    // extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffff8000 is all ones with bits 0 to 14 cleared, meaning every key appeared; the !!
        // casts hold because each string was null-checked when read.
        if (mask0 == 0xffff8000.toInt()) {
            return ProjectRatingPeerDto(
                coinId = coinId!!,
                logo = logo!!,
                symbol = symbol!!,
                name = name!!,
                score = score,
                scoreTotal = scoreTotal,
                grade = grade!!,
                scoreGrade = scoreGrade!!,
                marketCap = marketCap!!,
                securityComplianceScore = securityComplianceScore,
                marketEcosystemScore = marketEcosystemScore,
                tokenomicsScore = tokenomicsScore,
                technicalImplementationScore = technicalImplementationScore,
                roadmapDeliveryScore = roadmapDeliveryScore,
                teamGovernanceScore = teamGovernanceScore,
            )
        } else {
            // Some key was missing. Example: if only coin_id and name arrive, bits 0 and 3 are
            // cleared and mask0 is 0xfffffff6; Kotlin then uses defaults for parameters whose bit
            // is still set, ignoring the nulls passed for them.
            var constructor = constructorRef
            if (constructor == null) {
                // The synthetic default-argument constructor takes the fifteen properties in
                // declaration order, then the int mask, then a DefaultConstructorMarker, passed
                // below as null.
                constructor = ProjectRatingPeerDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Any::class.java,
                    Any::class.java,
                    Any::class.java,
                    Any::class.java,
                    Any::class.java,
                    Any::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = constructor
            }
            return constructor.newInstance(
                coinId, //0
                logo, //1
                symbol, //2
                name, //3
                score, //4
                scoreTotal, //5
                grade, //6
                scoreGrade, //7
                marketCap, //8
                securityComplianceScore, //9
                marketEcosystemScore, //10
                tokenomicsScore, //11
                technicalImplementationScore, //12
                roadmapDeliveryScore, //13
                teamGovernanceScore, //14
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all fifteen properties in options order; whether a null score is written or its name
     * dropped depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectRatingPeerDto?) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("score")
        nullableAnyAdapter.toJson(writer, value_.score)
        writer.name("score_total")
        nullableAnyAdapter.toJson(writer, value_.scoreTotal)
        writer.name("grade")
        stringAdapter.toJson(writer, value_.grade)
        writer.name("score_grade")
        stringAdapter.toJson(writer, value_.scoreGrade)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value_.marketCap)
        writer.name("score_l1_security_compliance")
        nullableAnyAdapter.toJson(writer, value_.securityComplianceScore)
        writer.name("score_l1_market_ecosystem")
        nullableAnyAdapter.toJson(writer, value_.marketEcosystemScore)
        writer.name("score_l1_tokenomics")
        nullableAnyAdapter.toJson(writer, value_.tokenomicsScore)
        writer.name("score_l1_technical_implementation")
        nullableAnyAdapter.toJson(writer, value_.technicalImplementationScore)
        writer.name("score_l1_roadmap_delivery")
        nullableAnyAdapter.toJson(writer, value_.roadmapDeliveryScore)
        writer.name("score_l1_team_governance")
        nullableAnyAdapter.toJson(writer, value_.teamGovernanceScore)
        writer.endObject()
    }
}
