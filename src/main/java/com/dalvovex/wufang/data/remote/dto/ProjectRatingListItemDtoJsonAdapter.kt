/*
 * Converts between JSON objects and ProjectRatingListItemDto using Moshi's streaming reader and
 * writer. fromJson matches each key by index against a fixed option table and reads its value with
 * one of four delegate adapters, built once from the Moshi instance. It records in a bit mask
 * which of the 20 properties arrived. After the object closes, the mask decides between the plain
 * constructor and a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same 20 keys in the same order, so the option indexes, when branches, mask bits and
 * constructor parameter order must stay aligned.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * The only state that changes after construction is the cached constructor, so one instance can
 * serve repeated reads and writes.
 */
class ProjectRatingListItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectRatingListItemDto>() {

    @Volatile
    private var constructorRef: Constructor<ProjectRatingListItemDto>? = null

    /**
     * Each key's position here is the index that selectName returns and also the bit it clears in
     * the mask. For example, "price" is index 5 and clears 0x20. Reordering or inserting a key
     * means renumbering the when branches and masks to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_id",
        "logo",
        "symbol",
        "name",
        "type_list",
        "price",
        "market_cap",
        "market_cap_value",
        "price_change_percentage_24h",
        "price_change_percentage_24h_value",
        "score",
        "grade",
        "score_l1_security_compliance",
        "score_l1_market_ecosystem",
        "score_l1_tokenomics",
        "score_l1_technical_implementation",
        "score_l1_roadmap_delivery",
        "score_l1_team_governance",
        "score_history",
        "latest_score_change",
    )

    /**
     * Shared by all 16 string properties. A JSON null makes it return null, which each branch
     * turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "coinId")

    /**
     * Built from a parameterized List type so the elements are decoded as ProjectRatingTypeDto
     * rather than raw maps.
     */
    private val listOfProjectRatingTypeDtoAdapter: JsonAdapter<List<ProjectRatingTypeDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ProjectRatingTypeDto::class.java
            ),
            emptySet(),
            "typeList"
        )

    /**
     * Uses the boxed Double type so a JSON null is accepted and returned as null. Shared by
     * market_cap_value and price_change_percentage_24h_value, the only two properties that may be
     * null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "marketCapValue")

    /**
     * Decodes score_history as a list of strings; a null list is rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "scoreHistory"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(ProjectRatingListItemDto)"

    /**
     * Reads one JSON object and builds the DTO in a single pass. Keys may come in any order;
     * unknown keys are skipped and a later duplicate overwrites an earlier one. It throws
     * JsonDataException when a non-nullable property is JSON null.
     */
    override fun fromJson(reader: JsonReader): ProjectRatingListItemDto {

        // Null here means "not read yet". Whether the constructor default is used is decided by
        // the mask, not by these locals.
        var coinId: String? = null
        var logo: String? = null
        var symbol: String? = null
        var name: String? = null
        var typeList: List<ProjectRatingTypeDto>? = null
        var price: String? = null
        var marketCap: String? = null
        var marketCapValue: Double? = null
        var priceChangePercentage24h: String? = null
        var priceChangePercentage24hValue: Double? = null
        var score: String? = null
        var grade: String? = null
        var securityComplianceScore: String? = null
        var marketEcosystemScore: String? = null
        var tokenomicsScore: String? = null
        var technicalImplementationScore: String? = null
        var roadmapDeliveryScore: String? = null
        var teamGovernanceScore: String? = null
        var scoreHistory: List<String>? = null
        var latestScoreChange: String? = null

        // One bit per field; a cleared bit means the field was read from JSON.
        var mask = -1

        // Fails if the next token is not an object, so an array or primitive never reaches the
        // loop.
        reader.beginObject()

        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both name and value must be consumed, or the reader would be left mid-entry
                    // for the next hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Each non-nullable branch follows this pattern: a JSON null throws with both
                    // the Kotlin name and the JSON key, so the message points at the exact field.
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("coinId", "coin_id", reader)
                    coinId = value
                    // inv() of 0x1 is all ones except bit 0, so the AND clears only coin_id's bit
                    // and leaves the bits of other fields as they were.
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("logo", "logo", reader)
                    logo = value
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("symbol", "symbol", reader)
                    symbol = value
                    mask = mask and 0x00000004.inv()
                }

                3 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("name", "name", reader)
                    name = value
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    val value = listOfProjectRatingTypeDtoAdapter.fromJson(reader)
                        ?: throw unexpectedNull("typeList", "type_list", reader)
                    typeList = value
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("price", "price", reader)
                    price = value
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("marketCap", "market_cap", reader)
                    marketCap = value
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    // There is no null check here, so an explicit "market_cap_value": null still
                    // clears bit 7. The constructor then receives null rather than the property's
                    // default.
                    marketCapValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                8 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "priceChangePercentage24h",
                            "price_change_percentage_24h",
                            reader
                        )
                    priceChangePercentage24h = value
                    mask = mask and 0x00000100.inv()
                }

                9 -> {
                    // Same as market_cap_value: null is kept, and reading the key counts as
                    // present.
                    priceChangePercentage24hValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }

                10 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("score", "score", reader)
                    score = value
                    mask = mask and 0x00000400.inv()
                }

                11 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("grade", "grade", reader)
                    grade = value
                    mask = mask and 0x00000800.inv()
                }

                12 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "securityComplianceScore",
                            "score_l1_security_compliance",
                            reader
                        )
                    securityComplianceScore = value
                    mask = mask and 0x00001000.inv()
                }

                13 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "marketEcosystemScore",
                            "score_l1_market_ecosystem",
                            reader
                        )
                    marketEcosystemScore = value
                    mask = mask and 0x00002000.inv()
                }

                14 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "tokenomicsScore",
                            "score_l1_tokenomics",
                            reader
                        )
                    tokenomicsScore = value
                    mask = mask and 0x00004000.inv()
                }

                15 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "technicalImplementationScore",
                            "score_l1_technical_implementation",
                            reader
                        )
                    technicalImplementationScore = value
                    mask = mask and 0x00008000.inv()
                }

                16 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "roadmapDeliveryScore",
                            "score_l1_roadmap_delivery",
                            reader
                        )
                    roadmapDeliveryScore = value
                    mask = mask and 0x00010000.inv()
                }

                17 -> {
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "teamGovernanceScore",
                            "score_l1_team_governance",
                            reader
                        )
                    teamGovernanceScore = value
                    mask = mask and 0x00020000.inv()
                }

                18 -> {
                    // A missing score_history leaves bit 18 set; an explicit null is an error.
                    val value = listOfStringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("scoreHistory", "score_history", reader)
                    scoreHistory = value
                    mask = mask and 0x00040000.inv()
                }

                19 -> {
                    // Last option, index 19, clears bit 19, the highest bit the table uses.
                    val value = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "latestScoreChange",
                            "latest_score_change",
                            reader
                        )
                    latestScoreChange = value
                    mask = mask and 0x00080000.inv()
                }
            }
        }

        // Consumes the closing brace so the reader is positioned after this object for any
        // enclosing adapter.
        reader.endObject()

        // All 20 fields present: use the primary constructor directly.
        if (mask == 0xfff00000.toInt()) {
            // Reached only when bits 0–19 are all cleared. Each of those branches assigns a
            // non-null value except the two Double ones, so these !! cannot fail, and the two
            // doubles are passed as they are.
            @Suppress("UNCHECKED_CAST")
            return ProjectRatingListItemDto(
                coinId = coinId!!,
                logo = logo!!,
                symbol = symbol!!,
                name = name!!,
                typeList = typeList!!,
                price = price!!,
                marketCap = marketCap!!,
                marketCapValue = marketCapValue,
                priceChangePercentage24h = priceChangePercentage24h!!,
                priceChangePercentage24hValue = priceChangePercentage24hValue,
                score = score!!,
                grade = grade!!,
                securityComplianceScore = securityComplianceScore!!,
                marketEcosystemScore = marketEcosystemScore!!,
                tokenomicsScore = tokenomicsScore!!,
                technicalImplementationScore = technicalImplementationScore!!,
                roadmapDeliveryScore = roadmapDeliveryScore!!,
                teamGovernanceScore = teamGovernanceScore!!,
                scoreHistory = scoreHistory!!,
                latestScoreChange = latestScoreChange!!,
            )
        } else {
            // Some fields missing: use the synthetic defaults constructor with the mask.
            val constructor =
                this.constructorRef
                    ?: ProjectRatingListItemDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        Double::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        // Caches the reflective lookup, so getDeclaredConstructor runs only until
                        // one call has stored a result.
                        this.constructorRef = it
                    }

            // The constructor receives the mask after the 20 values. A set bit makes it use that
            // parameter's default instead of the passed null. For example, if only "logo" is
            // absent, the mask is 0xFFF00002 and bit 1 selects logo's default. The final null
            // fills the marker parameter.
            return constructor.newInstance(
                coinId,
                logo,
                symbol,
                name,
                typeList,
                price,
                marketCap,
                marketCapValue,
                priceChangePercentage24h,
                priceChangePercentage24hValue,
                score,
                grade,
                securityComplianceScore,
                marketEcosystemScore,
                tokenomicsScore,
                technicalImplementationScore,
                roadmapDeliveryScore,
                teamGovernanceScore,
                scoreHistory,
                latestScoreChange,
                mask,
                null,
            )
        }
    }

    /**
     * Writes every property unconditionally, in the same key order as options. It rejects a null
     * DTO rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectRatingListItemDto?) {
        // Callers that need nullable DTOs must wrap the adapter with nullSafe(), as the message
        // says.
        val value = value_
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )

        // Key names here are written literally and must match the strings in options, or written
        // JSON would not read back.
        writer.beginObject()

        writer.name("coin_id")
        stringAdapter.toJson(writer, value.coinId)

        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)

        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("type_list")
        listOfProjectRatingTypeDtoAdapter.toJson(writer, value.typeList)

        writer.name("price")
        stringAdapter.toJson(writer, value.price)

        writer.name("market_cap")
        stringAdapter.toJson(writer, value.marketCap)

        writer.name("market_cap_value")
        // The two Double properties may be null and are handed to the nullable adapter as they
        // are; the other 18 are non-null by the DTO's types.
        nullableDoubleAdapter.toJson(writer, value.marketCapValue)

        writer.name("price_change_percentage_24h")
        stringAdapter.toJson(writer, value.priceChangePercentage24h)

        writer.name("price_change_percentage_24h_value")
        nullableDoubleAdapter.toJson(writer, value.priceChangePercentage24hValue)

        writer.name("score")
        stringAdapter.toJson(writer, value.score)

        writer.name("grade")
        stringAdapter.toJson(writer, value.grade)

        writer.name("score_l1_security_compliance")
        stringAdapter.toJson(writer, value.securityComplianceScore)

        writer.name("score_l1_market_ecosystem")
        stringAdapter.toJson(writer, value.marketEcosystemScore)

        writer.name("score_l1_tokenomics")
        stringAdapter.toJson(writer, value.tokenomicsScore)

        writer.name("score_l1_technical_implementation")
        stringAdapter.toJson(writer, value.technicalImplementationScore)

        writer.name("score_l1_roadmap_delivery")
        stringAdapter.toJson(writer, value.roadmapDeliveryScore)

        writer.name("score_l1_team_governance")
        stringAdapter.toJson(writer, value.teamGovernanceScore)

        writer.name("score_history")
        listOfStringAdapter.toJson(writer, value.scoreHistory)

        writer.name("latest_score_change")
        stringAdapter.toJson(writer, value.latestScoreChange)

        // Closes the object that beginObject opened; each name above has been followed by exactly
        // one value.
        writer.endObject()
    }
}
