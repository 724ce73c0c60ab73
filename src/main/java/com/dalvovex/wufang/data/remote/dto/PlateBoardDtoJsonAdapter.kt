/*
 * Converts between the snake_case JSON of a plate board entry and PlateBoardDto using Moshi. The
 * options table lists the 26 JSON keys in the same order as the constructor parameters and the
 * mask bits, so the index returned by selectName picks both the branch and the bit to clear.
 * fromJson collects values into locals, then builds the object directly when every key was seen.
 * When some keys were missing, it goes through the default-argument constructor, which is looked
 * up once and cached in constructorRef. toJson writes every property back in the same key order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi adapter mapping the snake_case API fields of [PlateBoardDto]. */
class PlateBoardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateBoardDto>() {
    /**
     * Index order carries meaning: position n here is case n in fromJson and bit n of mask0.
     * Inserting or reordering a key means renumbering the branches and shifts, and keeping the
     * constructor argument order in step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "rank",
            "id",
            "name",
            "category",
            "tags",
            "badge",
            "icon_text",
            "logo",
            "market_cap",
            "avg_change",
            "change_7d",
            "net_flow_7d",
            "estimated_net_flow_7d",
            "net_flow_7d_direction",
            "estimated_net_flow_7d_direction",
            "coins_num",
            "rise_coins_num",
            "fall_coins_num",
            "rise_ratio",
            "heat",
            "strength",
            "turnover_rate",
            "lead_coins",
            "trend_30d",
            "ai_summary",
            "updated_at",
        )

    /**
     * Each adapter is shared by every property of its type; the name argument is just the first
     * property that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "rank")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Nullable counterpart used for name, so a JSON null is kept as null instead of raising an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "tags",
        )
    /**
     * The boxed Int type lets coins_num, rise_coins_num, fall_coins_num, heat and strength hold
     * null, both when read from JSON and when written back.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "coinsNum")
    /**
     * Nested DTO lists delegate each element to the adapter Moshi provides for that element type;
     * an empty JSON array gives an empty list, while a JSON null is rejected in fromJson.
     */
    private val listOfPlateLeadCoinDtoAdapter: JsonAdapter<List<PlateLeadCoinDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlateLeadCoinDto::class.java),
            emptySet(),
            "leadCoins",
        )
    private val listOfPlateTrendPointDtoAdapter: JsonAdapter<List<PlateTrendPointDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlateTrendPointDto::class.java),
            emptySet(),
            "trend30d",
        )

    /**
     * Caches the reflective constructor lookup for the missing-key path. Volatile makes a stored
     * value visible across threads, and if two threads race on the first lookup each stores an
     * equivalent constructor, so no lock is needed.
     */
    @Volatile
    private var constructorRef: Constructor<PlateBoardDto>? = null

    override fun fromJson(reader: JsonReader): PlateBoardDto {
        // rank is a primitive and starts at 0 rather than null. If the key never arrives, this 0
        // is passed with bit 0 still set, so the default-argument constructor decides the final
        // value.
        var rank: Int = 0
        var id: String? = null
        var name: String? = null
        var category: String? = null
        var tags: List<String>? = null
        var badge: String? = null
        var iconText: String? = null
        var logo: String? = null
        var marketCap: String? = null
        var avgChange: String? = null
        var change7d: String? = null
        var netFlow7d: String? = null
        var estimatedNetFlow7d: String? = null
        var netFlow7dDirection: String? = null
        var estimatedNetFlow7dDirection: String? = null
        var coinsNum: Int? = null
        var riseCoinsNum: Int? = null
        var fallCoinsNum: Int? = null
        var riseRatio: String? = null
        var heat: Int? = null
        var strength: Int? = null
        var turnoverRate: String? = null
        var leadCoins: List<PlateLeadCoinDto>? = null
        var trend30d: List<PlateTrendPointDto>? = null
        var aiSummary: String? = null
        var updatedAt: String? = null
        // One bit per constructor parameter; a bit is cleared once its field has been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the table. A repeated key simply overwrites the earlier value, its bit
            // already being clear.
            when (reader.selectName(options)) {
                0 -> {
                    // Non-null properties reject an explicit JSON null by throwing via
                    // Util.unexpectedNull, which names both the Kotlin property and the JSON key;
                    // the bit is cleared only after a value was accepted.
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // A JSON null here is accepted and still clears bit 2, so an explicit null
                    // wins over any declared default; only an absent key leaves the default in
                    // play.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    iconText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconText", "icon_text", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    marketCap = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap", "market_cap", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    avgChange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avgChange", "avg_change", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    change7d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change7d", "change_7d", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    netFlow7d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netFlow7d", "net_flow_7d", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    estimatedNetFlow7d =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("estimatedNetFlow7d", "estimated_net_flow_7d", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    netFlow7dDirection =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("netFlow7dDirection", "net_flow_7d_direction", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    estimatedNetFlow7dDirection =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "estimatedNetFlow7dDirection",
                                "estimated_net_flow_7d_direction",
                                reader,
                            )
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    // For the boxed counts, a key present with null and an absent key both leave
                    // null in the local, but only the absent key leaves its bit set.
                    coinsNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    riseCoinsNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    fallCoinsNum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    riseRatio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riseRatio", "rise_ratio", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    heat = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    strength = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    turnoverRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("turnoverRate", "turnover_rate", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    leadCoins = listOfPlateLeadCoinDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leadCoins", "lead_coins", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    trend30d = listOfPlateTrendPointDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trend30d", "trend_30d", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    aiSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiSummary", "ai_summary", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                -1 -> {
                    // Unknown keys are skipped, name and value alike, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Bits 26 to 31 are never touched, so with every key seen mask0 is 0xFC000000, that is
        // -0x4000000 (-67108864). If only logo was absent, bit 7 remains set and mask0 is
        // -67108736, which sends construction down the reflective path.
        reader.endObject()

        // All 26 fields present: call the primary constructor directly.
        if (mask0 == -0x4000000) {
            // The casts cannot fail on this branch: a cleared bit for a non-null property means a
            // non-null value was stored, because nulls throw before the bit is cleared.
            @Suppress("UNCHECKED_CAST")
            return PlateBoardDto(
                rank = rank,
                id = id as String,
                name = name,
                category = category as String,
                tags = tags as List<String>,
                badge = badge as String,
                iconText = iconText as String,
                logo = logo as String,
                marketCap = marketCap as String,
                avgChange = avgChange as String,
                change7d = change7d as String,
                netFlow7d = netFlow7d as String,
                estimatedNetFlow7d = estimatedNetFlow7d as String,
                netFlow7dDirection = netFlow7dDirection as String,
                estimatedNetFlow7dDirection = estimatedNetFlow7dDirection as String,
                coinsNum = coinsNum,
                riseCoinsNum = riseCoinsNum,
                fallCoinsNum = fallCoinsNum,
                riseRatio = riseRatio as String,
                heat = heat,
                strength = strength,
                turnoverRate = turnoverRate as String,
                leadCoins = leadCoins as List<PlateLeadCoinDto>,
                trend30d = trend30d as List<PlateTrendPointDto>,
                aiSummary = aiSummary as String,
                updatedAt = updatedAt as String,
            )
        }

        // Some fields missing: use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<PlateBoardDto> =
            this.constructorRef
                ?: PlateBoardDto::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // Arguments follow the parameter order passed to getDeclaredConstructor: the 26 property
        // values, then mask0, then null for the trailing marker parameter. The constructor
        // substitutes declared defaults for every parameter whose bit is still set. Locals for
        // missing keys are passed as null or 0 and are ignored wherever a default applies.
        return localConstructor.newInstance(
            rank,
            id,
            name,
            category,
            tags,
            badge,
            iconText,
            logo,
            marketCap,
            avgChange,
            change7d,
            netFlow7d,
            estimatedNetFlow7d,
            netFlow7dDirection,
            estimatedNetFlow7dDirection,
            coinsNum,
            riseCoinsNum,
            fallCoinsNum,
            riseRatio,
            heat,
            strength,
            turnoverRate,
            leadCoins,
            trend30d,
            aiSummary,
            updatedAt,
            mask0,
            null,
        )
    }

    /**
     * Writes all 26 keys in the options order, including ones that were absent on input, so a
     * round trip turns defaults into explicit values.
     */
    override fun toJson(
        writer: JsonWriter,
        value: PlateBoardDto?,
    ) {
        // This adapter never writes a top-level null; callers needing that must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        // Nullable properties go through the nullable adapters so a null is written as JSON null;
        // whether the key is then kept depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)
        writer.name("badge")
        stringAdapter.toJson(writer, value.badge)
        writer.name("icon_text")
        stringAdapter.toJson(writer, value.iconText)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value.marketCap)
        writer.name("avg_change")
        stringAdapter.toJson(writer, value.avgChange)
        writer.name("change_7d")
        stringAdapter.toJson(writer, value.change7d)
        writer.name("net_flow_7d")
        stringAdapter.toJson(writer, value.netFlow7d)
        writer.name("estimated_net_flow_7d")
        stringAdapter.toJson(writer, value.estimatedNetFlow7d)
        writer.name("net_flow_7d_direction")
        stringAdapter.toJson(writer, value.netFlow7dDirection)
        writer.name("estimated_net_flow_7d_direction")
        stringAdapter.toJson(writer, value.estimatedNetFlow7dDirection)
        writer.name("coins_num")
        nullableIntAdapter.toJson(writer, value.coinsNum)
        writer.name("rise_coins_num")
        nullableIntAdapter.toJson(writer, value.riseCoinsNum)
        writer.name("fall_coins_num")
        nullableIntAdapter.toJson(writer, value.fallCoinsNum)
        writer.name("rise_ratio")
        stringAdapter.toJson(writer, value.riseRatio)
        writer.name("heat")
        nullableIntAdapter.toJson(writer, value.heat)
        writer.name("strength")
        nullableIntAdapter.toJson(writer, value.strength)
        writer.name("turnover_rate")
        stringAdapter.toJson(writer, value.turnoverRate)
        writer.name("lead_coins")
        listOfPlateLeadCoinDtoAdapter.toJson(writer, value.leadCoins)
        writer.name("trend_30d")
        listOfPlateTrendPointDtoAdapter.toJson(writer, value.trend30d)
        writer.name("ai_summary")
        stringAdapter.toJson(writer, value.aiSummary)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PlateBoardDto)"
}
