/*
 * Converts CoinProjectInfoDto to and from a JSON object whose snake_case keys map onto the DTO's
 * camelCase properties. fromJson reads keys in any order and matches each one by position in the
 * options table. It decodes the value with one of five shared delegate adapters and records which
 * of the 57 properties appeared by clearing bits in two Int masks. If every property appeared, it
 * calls the primary constructor. Otherwise it looks up, caches and calls the Kotlin
 * default-arguments constructor, so absent properties take their declared defaults. toJson writes
 * every property back under the same keys, in table order.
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
 * All delegate adapters are resolved from the given Moshi once, when the adapter is built. The
 * only state that changes afterwards is the cached constructor, so one instance can serve every
 * read and write of this type.
 */
class CoinProjectInfoDtoJsonAdapter(moshi: Moshi): JsonAdapter<CoinProjectInfoDto>() {

    @Volatile
    private var constructorRef: Constructor<CoinProjectInfoDto>? = null
    /**
     * selectName returns a key's position in this list, and that position is the branch number in
     * fromJson's when. Indices 0 to 31 own bits 0 to 31 of mask0, and indices 32 to 56 own bits 0
     * to 24 of mask1. Inserting or reordering a key means renumbering the branches, the mask
     * constants and the completeness check together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "logo", "name",
        "symbol", "market_cap_rank", "market_cap_rank_text", "grade", "description", "current_price",
        "current_price_text", "price_change_24h", "price_change_24h_text",
        "price_change_percentage_24h", "price_change_percentage_24h_text",
        "price_change_percentage_1h", "price_change_percentage_1h_text",
        "price_change_percentage_7d", "price_change_percentage_7d_text",
        "price_change_percentage_30d", "price_change_percentage_30d_text", "market_cap",
        "market_cap_text", "fdv", "fdv_text", "fully_diluted_valuation",
        "fully_diluted_valuation_text", "volume_24h", "volume_24h_text", "total_volume_24h",
        "total_volume_24h_text", "circulating_supply", "circulating_supply_text",
        "circulating_supply_desc", "total_supply", "total_supply_text", "max_supply",
        "max_supply_text", "ath", "ath_text", "ath_change_percentage",
        "ath_change_percentage_text", "ath_to_current_change_percentage",
        "ath_to_current_change_percentage_text", "ath_date", "fear_greed_value",
        "fear_greed_value_text", "fear_greed_desc", "mainnet", "tags", "launch_time",
        "mainnet_launch_time", "block_time", "founder", "next_halving", "next_halving_date",
        "updated_at", "last_updated")

    /**
     * Shared by every non-null String property; "coinId" is only the name passed to Moshi for this
     * lookup. The adapter can still yield null on a JSON null, so each required String branch
     * turns that null into an error with its own ?: throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "coinId"
    )

    /**
     * Resolves the boxed java.lang.Integer type so a JSON null can be returned as null. It serves
     * both market_cap_rank and fear_greed_value.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "marketCapRank"
    )

    /**
     * Boxed java.lang.Double adapter shared by all nullable numeric properties, from current_price
     * through ath_to_current_change_percentage. JSON null is kept as null, not rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "currentPrice"
    )

    /**
     * Built from the parameterized type List<CoinProjectTagDto>, so Moshi decodes each array
     * element with its adapter for CoinProjectTagDto. A JSON null for tags is rejected in the tags
     * branch.
     */
    private val listOfCoinProjectTagDtoAdapter: JsonAdapter<List<CoinProjectTagDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CoinProjectTagDto::class.java
        ),
        emptySet(), "tags"
    )

    /**
     * Resolves the same String type as stringAdapter but is kept separate because
     * next_halving_date is the only String property allowed to be null. Its branch has no throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "nextHalvingDate"
    )

    /**
     * Returns the fixed text GeneratedJsonAdapter(CoinProjectInfoDto). 40 is only the initial
     * builder capacity, which the text fits in.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CoinProjectInfoDto").append(')')
    }

    /**
     * The unchecked-cast suppression covers the reflective newInstance path. Reading stops at the
     * first exception: a wrong token type, an explicit null for a required property, or a failure
     * inside a delegate adapter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CoinProjectInfoDto {
        // Every local starts as null. Each one ends the loop either still null (key absent or
        // nullable value was null) or holding the decoded value. The masks tell absent apart from
        // explicit null.
        var coinId: String? = null
        var logo: String? = null
        var name: String? = null
        var symbol: String? = null
        var marketCapRank: Int? = null
        var marketCapRankText: String? = null
        var grade: String? = null
        var description: String? = null
        var currentPrice: Double? = null
        var currentPriceText: String? = null
        var priceChange24h: Double? = null
        var priceChange24hText: String? = null
        var priceChangePercentage24h: Double? = null
        var priceChangePercentage24hText: String? = null
        var priceChangePercentage1h: Double? = null
        var priceChangePercentage1hText: String? = null
        var priceChangePercentage7d: Double? = null
        var priceChangePercentage7dText: String? = null
        var priceChangePercentage30d: Double? = null
        var priceChangePercentage30dText: String? = null
        var marketCap: Double? = null
        var marketCapText: String? = null
        var fdv: Double? = null
        var fdvText: String? = null
        var fullyDilutedValuation: Double? = null
        var fullyDilutedValuationText: String? = null
        var volume24h: Double? = null
        var volume24hText: String? = null
        var totalVolume24h: Double? = null
        var totalVolume24hText: String? = null
        var circulatingSupply: Double? = null
        var circulatingSupplyText: String? = null
        var circulatingSupplyDesc: String? = null
        var totalSupply: Double? = null
        var totalSupplyText: String? = null
        var maxSupply: Double? = null
        var maxSupplyText: String? = null
        var ath: Double? = null
        var athText: String? = null
        var athChangePercentage: Double? = null
        var athChangePercentageText: String? = null
        var athToCurrentChangePercentage: Double? = null
        var athToCurrentChangePercentageText: String? = null
        var athDate: String? = null
        var fearGreedValue: Int? = null
        var fearGreedValueText: String? = null
        var fearGreedDesc: String? = null
        var mainnet: String? = null
        var tags: List<CoinProjectTagDto>? = null
        var launchTime: String? = null
        var mainnetLaunchTime: String? = null
        var blockTime: String? = null
        var founder: String? = null
        var nextHalving: String? = null
        var nextHalvingDate: String? = null
        var updatedAt: String? = null
        var lastUpdated: String? = null
        // All bits start set (-1 is 0xffffffff), and each branch clears only its own bit. Example:
        // reading only coin_id and market_cap_rank clears bits 0 and 4, leaving mask0 =
        // 0xffffffee. A duplicate key decodes again, the later value wins, and clearing an already
        // cleared bit changes nothing.
        var mask0 = -1
        var mask1 = -1
        // Fails unless the next token begins a JSON object. The loop then runs until the object's
        // closing brace.
        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the next key against the prepared options table without building a String
            // for known names. Any key not in the table yields -1.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, both name and value, including nested objects or
                    // arrays, so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Required String pattern: a JSON null makes the delegate yield null, and
                    // Util.unexpectedNull builds an error naming the Kotlin property, the JSON key
                    // and the reader path. The mask bit is cleared only after a non-null value is
                    // stored.
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "coinId", "coin_id", reader
                    )
                    // Index 0 clears bit 0: 0xfffffffe is every bit but bit 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "logo", "logo", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "symbol", "symbol", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    // Nullable property: no throw, and the bit is cleared even when the value is
                    // null. An explicit JSON null therefore reaches the constructor as null
                    // instead of being replaced by the property's default.
                    marketCapRank = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    // Index 5 clears bit 5: 0xffffffdf is ~(1 shl 5), the same rule as every other
                    // branch.
                    marketCapRankText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "marketCapRankText",
                        "market_cap_rank_text", reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    grade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "grade", "grade", reader
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "description", reader
                    )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    // Numeric fields may arrive as null and stay null. A non-number token makes
                    // the delegate throw rather than skip the value.
                    currentPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    currentPriceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentPriceText",
                        "current_price_text", reader
                    )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    // Like every Double branch, this clears its bit whether the value is a number
                    // or null. Example: index 10 gives ~(1 shl 10) = 0xfffffbff.
                    priceChange24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    priceChange24hText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "priceChange24hText", "price_change_24h_text", reader
                        )
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    priceChangePercentage24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    priceChangePercentage24hText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "priceChangePercentage24hText",
                            "price_change_percentage_24h_text",
                            reader
                        )
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    priceChangePercentage1h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    priceChangePercentage1hText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "priceChangePercentage1hText",
                            "price_change_percentage_1h_text",
                            reader
                        )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    priceChangePercentage7d = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    priceChangePercentage7dText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "priceChangePercentage7dText",
                            "price_change_percentage_7d_text",
                            reader
                        )
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    priceChangePercentage30d = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    priceChangePercentage30dText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "priceChangePercentage30dText",
                            "price_change_percentage_30d_text",
                            reader
                        )
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    marketCap = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    marketCapText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "marketCapText",
                        "market_cap_text", reader
                    )
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    // fdv and fully_diluted_valuation (index 24) are separate keys with separate
                    // locals and bits. Neither fills in for the other when one is missing.
                    fdv = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    fdvText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fdvText", "fdv_text",
                        reader
                    )
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    fullyDilutedValuation = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    fullyDilutedValuationText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "fullyDilutedValuationText", "fully_diluted_valuation_text", reader
                        )
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    volume24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    volume24hText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "volume24hText",
                        "volume_24h_text", reader
                    )
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    totalVolume24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    totalVolume24hText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalVolume24hText",
                        "total_volume_24h_text", reader
                    )
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    // Index 30 clears bit 30, the last bit whose mask constant needs .toInt() to
                    // fit the hex literal into a signed Int.
                    circulatingSupply = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    circulatingSupplyText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "circulatingSupplyText", "circulating_supply_text", reader
                        )
                    // Index 31 owns the sign bit. 0x7fffffff already fits in an Int, so no
                    // conversion is needed. After this, mask0 is 0 only if all of indices 0 to 31
                    // were seen.
                    mask0 = mask0 and 0x7fffffff
                }

                32 -> {
                    circulatingSupplyDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "circulatingSupplyDesc", "circulating_supply_desc", reader
                        )
                    // From index 32 on, tracking moves to mask1 at bit (index - 32), so
                    // circulating_supply_desc clears mask1 bit 0.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    totalSupply = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    totalSupplyText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalSupplyText",
                        "total_supply_text", reader
                    )
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                35 -> {
                    maxSupply = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                36 -> {
                    maxSupplyText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxSupplyText", "max_supply_text", reader
                    )
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                37 -> {
                    // Index 37 maps to mask1 bit 5 (37 - 32), so the constant is 0xffffffdf, the
                    // same pattern index 5 used in mask0.
                    ath = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }

                38 -> {
                    athText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "athText", "ath_text",
                        reader
                    )
                    mask1 = mask1 and 0xffffffbf.toInt()
                }

                39 -> {
                    athChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }

                40 -> {
                    athChangePercentageText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "athChangePercentageText", "ath_change_percentage_text", reader
                        )
                    mask1 = mask1 and 0xfffffeff.toInt()
                }

                41 -> {
                    athToCurrentChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }

                42 -> {
                    athToCurrentChangePercentageText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "athToCurrentChangePercentageText",
                            "ath_to_current_change_percentage_text",
                            reader
                        )
                    mask1 = mask1 and 0xfffffbff.toInt()
                }

                43 -> {
                    athDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "athDate", "ath_date",
                        reader
                    )
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }

                44 -> {
                    // Second user of the nullable Int adapter. A fractional or out-of-range number
                    // fails inside the delegate, not here.
                    fearGreedValue = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffefff.toInt()
                }

                45 -> {
                    fearGreedValueText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fearGreedValueText",
                        "fear_greed_value_text", reader
                    )
                    mask1 = mask1 and 0xffffdfff.toInt()
                }

                46 -> {
                    fearGreedDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fearGreedDesc", "fear_greed_desc", reader
                    )
                    mask1 = mask1 and 0xffffbfff.toInt()
                }

                47 -> {
                    mainnet = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mainnet", "mainnet",
                        reader
                    )
                    mask1 = mask1 and 0xffff7fff.toInt()
                }

                48 -> {
                    // A JSON null array is rejected. An empty array decodes to an empty list and
                    // counts as present.
                    tags = listOfCoinProjectTagDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tags", "tags", reader
                    )
                    mask1 = mask1 and 0xfffeffff.toInt()
                }

                49 -> {
                    launchTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "launchTime", "launch_time", reader
                    )
                    mask1 = mask1 and 0xfffdffff.toInt()
                }

                50 -> {
                    mainnetLaunchTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mainnetLaunchTime", "mainnet_launch_time", reader
                    )
                    mask1 = mask1 and 0xfffbffff.toInt()
                }

                51 -> {
                    blockTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "blockTime", "block_time", reader
                    )
                    mask1 = mask1 and 0xfff7ffff.toInt()
                }

                52 -> {
                    founder = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "founder", "founder",
                        reader
                    )
                    mask1 = mask1 and 0xffefffff.toInt()
                }

                53 -> {
                    nextHalving = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nextHalving", "next_halving", reader
                    )
                    mask1 = mask1 and 0xffdfffff.toInt()
                }

                54 -> {
                    // The only String property that accepts null. The bit is still cleared, so an
                    // explicit null is kept, not defaulted.
                    nextHalvingDate = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffbfffff.toInt()
                }

                55 -> {
                    updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedAt", "updated_at", reader
                    )
                    mask1 = mask1 and 0xff7fffff.toInt()
                }

                56 -> {
                    lastUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastUpdated", "last_updated", reader
                    )
                    // Index 56 is the last key and clears mask1 bit 24. Bits 25 to 31 are never
                    // cleared, which is why the complete-object check compares mask1 with
                    // 0xfe000000, not 0.
                    mask1 = mask1 and 0xfeffffff.toInt()
                }
            }
        }
        // Consumes the closing brace. The reader is then positioned after this object for whatever
        // encloses it.
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly
        if (mask0 == 0 && mask1 == 0xfe000000.toInt()) {
            // Each !! here cannot fail, because a required property's bit is cleared only after
            // its non-null value has been stored. The nullable ones are passed as read.
            return CoinProjectInfoDto(
                coinId = coinId!!,
                logo = logo!!,
                name = name!!,
                symbol = symbol!!,
                marketCapRank = marketCapRank,
                marketCapRankText = marketCapRankText!!,
                grade = grade!!,
                description = description!!,
                currentPrice = currentPrice,
                currentPriceText = currentPriceText!!,
                priceChange24h = priceChange24h,
                priceChange24hText = priceChange24hText!!,
                priceChangePercentage24h = priceChangePercentage24h,
                priceChangePercentage24hText = priceChangePercentage24hText!!,
                priceChangePercentage1h = priceChangePercentage1h,
                priceChangePercentage1hText = priceChangePercentage1hText!!,
                priceChangePercentage7d = priceChangePercentage7d,
                priceChangePercentage7dText = priceChangePercentage7dText!!,
                priceChangePercentage30d = priceChangePercentage30d,
                priceChangePercentage30dText = priceChangePercentage30dText!!,
                marketCap = marketCap,
                marketCapText = marketCapText!!,
                fdv = fdv,
                fdvText = fdvText!!,
                fullyDilutedValuation = fullyDilutedValuation,
                fullyDilutedValuationText = fullyDilutedValuationText!!,
                volume24h = volume24h,
                volume24hText = volume24hText!!,
                totalVolume24h = totalVolume24h,
                totalVolume24hText = totalVolume24hText!!,
                circulatingSupply = circulatingSupply,
                circulatingSupplyText = circulatingSupplyText!!,
                circulatingSupplyDesc = circulatingSupplyDesc!!,
                totalSupply = totalSupply,
                totalSupplyText = totalSupplyText!!,
                maxSupply = maxSupply,
                maxSupplyText = maxSupplyText!!,
                ath = ath,
                athText = athText!!,
                athChangePercentage = athChangePercentage,
                athChangePercentageText = athChangePercentageText!!,
                athToCurrentChangePercentage = athToCurrentChangePercentage,
                athToCurrentChangePercentageText = athToCurrentChangePercentageText!!,
                athDate = athDate!!,
                fearGreedValue = fearGreedValue,
                fearGreedValueText = fearGreedValueText!!,
                fearGreedDesc = fearGreedDesc!!,
                mainnet = mainnet!!,
                tags = tags!!,
                launchTime = launchTime!!,
                mainnetLaunchTime = mainnetLaunchTime!!,
                blockTime = blockTime!!,
                founder = founder!!,
                nextHalving = nextHalving!!,
                nextHalvingDate = nextHalvingDate,
                updatedAt = updatedAt!!,
                lastUpdated = lastUpdated!!
            )
        } else {
            // Missing properties fall back to the synthetic defaults constructor
            val localConstructorRef = this.constructorRef
            // The parameter types must list the DTO's constructor parameters in declaration order,
            // with boxed types where the primary constructor takes nullable or non-primitive
            // values. They are followed by the two Int masks and the marker class that the Kotlin
            // compiler appends for default arguments. A mismatch makes getDeclaredConstructor
            // throw NoSuchMethodException on the first partial object.
            val constructorToUse = localConstructorRef ?: CoinProjectInfoDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
                String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                String::class.java, Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, List::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            );
            // Stored even when it came from the cache, which is harmless. Later calls read it
            // through localConstructorRef, so the field is read only once per call.
            this.constructorRef = constructorToUse;
            // Arguments follow the same order as the looked-up parameters, then mask0, mask1 and
            // null for the marker. A set mask bit makes the constructor ignore the passed value
            // and use that parameter's default. Example: if only grade was absent, mask0 =
            // 0x00000040 (bit 6) and mask1 = 0xfe000000, so grade gets its default while its null
            // local is ignored.
            return constructorToUse.newInstance(
                coinId, logo, name, symbol, marketCapRank, marketCapRankText, grade, description,
                currentPrice, currentPriceText, priceChange24h, priceChange24hText,
                priceChangePercentage24h, priceChangePercentage24hText,
                priceChangePercentage1h, priceChangePercentage1hText,
                priceChangePercentage7d, priceChangePercentage7dText,
                priceChangePercentage30d, priceChangePercentage30dText, marketCap,
                marketCapText, fdv, fdvText, fullyDilutedValuation, fullyDilutedValuationText,
                volume24h, volume24hText, totalVolume24h, totalVolume24hText,
                circulatingSupply, circulatingSupplyText, circulatingSupplyDesc, totalSupply,
                totalSupplyText, maxSupply, maxSupplyText, ath, athText,
                athChangePercentage, athChangePercentageText, athToCurrentChangePercentage,
                athToCurrentChangePercentageText, athDate, fearGreedValue, fearGreedValueText,
                fearGreedDesc, mainnet, tags, launchTime, mainnetLaunchTime, blockTime,
                founder, nextHalving, nextHalvingDate, updatedAt, lastUpdated, mask0, mask1, null
            )
        }
    }

    /**
     * Writes every property unconditionally, including absent-at-read ones that now hold defaults.
     * A round trip therefore always produces all 57 keys.
     */
    override fun toJson(writer: JsonWriter, value: CoinProjectInfoDto?) {
        // Rejects a null DTO. Nullable use goes through Moshi's nullSafe wrapper, as the message
        // says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, though fromJson does not depend
        // on key order.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value.coinId)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("market_cap_rank")
        // A null rank is handed to the delegate as null. Whether a null entry appears in the
        // output depends on the writer's null-serialization setting.
        nullableIntAdapter.toJson(writer, value.marketCapRank)
        writer.name("market_cap_rank_text")
        stringAdapter.toJson(writer, value.marketCapRankText)
        writer.name("grade")
        stringAdapter.toJson(writer, value.grade)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("current_price")
        // Same nullable handling as market_cap_rank, used for each Double-valued property below.
        nullableDoubleAdapter.toJson(writer, value.currentPrice)
        writer.name("current_price_text")
        stringAdapter.toJson(writer, value.currentPriceText)
        writer.name("price_change_24h")
        nullableDoubleAdapter.toJson(writer, value.priceChange24h)
        writer.name("price_change_24h_text")
        stringAdapter.toJson(writer, value.priceChange24hText)
        writer.name("price_change_percentage_24h")
        nullableDoubleAdapter.toJson(writer, value.priceChangePercentage24h)
        writer.name("price_change_percentage_24h_text")
        stringAdapter.toJson(writer, value.priceChangePercentage24hText)
        writer.name("price_change_percentage_1h")
        nullableDoubleAdapter.toJson(writer, value.priceChangePercentage1h)
        writer.name("price_change_percentage_1h_text")
        stringAdapter.toJson(writer, value.priceChangePercentage1hText)
        writer.name("price_change_percentage_7d")
        nullableDoubleAdapter.toJson(writer, value.priceChangePercentage7d)
        writer.name("price_change_percentage_7d_text")
        stringAdapter.toJson(writer, value.priceChangePercentage7dText)
        writer.name("price_change_percentage_30d")
        nullableDoubleAdapter.toJson(writer, value.priceChangePercentage30d)
        writer.name("price_change_percentage_30d_text")
        stringAdapter.toJson(writer, value.priceChangePercentage30dText)
        writer.name("market_cap")
        nullableDoubleAdapter.toJson(writer, value.marketCap)
        writer.name("market_cap_text")
        stringAdapter.toJson(writer, value.marketCapText)
        writer.name("fdv")
        nullableDoubleAdapter.toJson(writer, value.fdv)
        writer.name("fdv_text")
        stringAdapter.toJson(writer, value.fdvText)
        writer.name("fully_diluted_valuation")
        nullableDoubleAdapter.toJson(writer, value.fullyDilutedValuation)
        writer.name("fully_diluted_valuation_text")
        stringAdapter.toJson(writer, value.fullyDilutedValuationText)
        writer.name("volume_24h")
        nullableDoubleAdapter.toJson(writer, value.volume24h)
        writer.name("volume_24h_text")
        stringAdapter.toJson(writer, value.volume24hText)
        writer.name("total_volume_24h")
        nullableDoubleAdapter.toJson(writer, value.totalVolume24h)
        writer.name("total_volume_24h_text")
        stringAdapter.toJson(writer, value.totalVolume24hText)
        writer.name("circulating_supply")
        nullableDoubleAdapter.toJson(writer, value.circulatingSupply)
        writer.name("circulating_supply_text")
        stringAdapter.toJson(writer, value.circulatingSupplyText)
        writer.name("circulating_supply_desc")
        stringAdapter.toJson(writer, value.circulatingSupplyDesc)
        writer.name("total_supply")
        nullableDoubleAdapter.toJson(writer, value.totalSupply)
        writer.name("total_supply_text")
        stringAdapter.toJson(writer, value.totalSupplyText)
        writer.name("max_supply")
        nullableDoubleAdapter.toJson(writer, value.maxSupply)
        writer.name("max_supply_text")
        stringAdapter.toJson(writer, value.maxSupplyText)
        writer.name("ath")
        nullableDoubleAdapter.toJson(writer, value.ath)
        writer.name("ath_text")
        stringAdapter.toJson(writer, value.athText)
        writer.name("ath_change_percentage")
        nullableDoubleAdapter.toJson(writer, value.athChangePercentage)
        writer.name("ath_change_percentage_text")
        stringAdapter.toJson(writer, value.athChangePercentageText)
        writer.name("ath_to_current_change_percentage")
        nullableDoubleAdapter.toJson(writer, value.athToCurrentChangePercentage)
        writer.name("ath_to_current_change_percentage_text")
        stringAdapter.toJson(writer, value.athToCurrentChangePercentageText)
        writer.name("ath_date")
        stringAdapter.toJson(writer, value.athDate)
        writer.name("fear_greed_value")
        nullableIntAdapter.toJson(writer, value.fearGreedValue)
        writer.name("fear_greed_value_text")
        stringAdapter.toJson(writer, value.fearGreedValueText)
        writer.name("fear_greed_desc")
        stringAdapter.toJson(writer, value.fearGreedDesc)
        writer.name("mainnet")
        stringAdapter.toJson(writer, value.mainnet)
        writer.name("tags")
        // The list delegate writes a JSON array, encoding each element through Moshi's adapter for
        // CoinProjectTagDto.
        listOfCoinProjectTagDtoAdapter.toJson(writer, value.tags)
        writer.name("launch_time")
        stringAdapter.toJson(writer, value.launchTime)
        writer.name("mainnet_launch_time")
        stringAdapter.toJson(writer, value.mainnetLaunchTime)
        writer.name("block_time")
        stringAdapter.toJson(writer, value.blockTime)
        writer.name("founder")
        stringAdapter.toJson(writer, value.founder)
        writer.name("next_halving")
        stringAdapter.toJson(writer, value.nextHalving)
        writer.name("next_halving_date")
        // The one nullable String on the write side. Every other String goes through stringAdapter
        // with a non-null value.
        nullableStringAdapter.toJson(writer, value.nextHalvingDate)
        writer.name("updated_at")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("last_updated")
        stringAdapter.toJson(writer, value.lastUpdated)
        // Closes the object opened by beginObject. Writing stops early only if a delegate throws,
        // leaving the writer mid-object.
        writer.endObject()
    }
}
