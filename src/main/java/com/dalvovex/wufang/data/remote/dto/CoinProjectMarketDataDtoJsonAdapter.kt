/*
 * Converts between JSON objects and CoinProjectMarketDataDto values for Moshi, mapping 66
 * snake_case keys to the DTO's properties in one fixed order. Reading finds each key's index in
 * the options table, stores the value in a local, and clears one bit in one of three int masks for
 * each key seen. Unknown keys are skipped. Once the object closes, the masks choose between
 * calling the primary constructor directly and calling Kotlin's defaults constructor, which is
 * found by reflection once and then cached. Writing emits every property in the same order, so the
 * key table, when branches, mask bits and constructor argument order must stay aligned.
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
 * Moshi adapter for [CoinProjectMarketDataDto]. Reads and writes each field by its snake_case key.
 * Keys missing from the JSON fall back to the class's default values through its synthetic
 * defaults constructor, selected by bit masks of the fields that were present.
 */
class CoinProjectMarketDataDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CoinProjectMarketDataDto>() {

    @Volatile
    private var constructorRef: Constructor<CoinProjectMarketDataDto>? = null

    /**
     * Pre-encoded key table. reader.selectName returns the position of a matched key here, so the
     * 66 names map to indices 0..65, and each index selects one when branch and one mask bit.
     * Reordering, adding or removing a name shifts every later index. Any such change must be
     * matched in fromJson's branches, its mask bits and the defaults constructor's parameter list.
     * toJson writes its keys as literals in this same order but does not read them from this
     * table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_id", "symbol",
        "current_price", "current_price_text",
        "market_cap", "market_cap_text",
        "fdv", "fdv_text",
        "fully_diluted_valuation", "fully_diluted_valuation_text",
        "volume_24h", "volume_24h_text",
        "total_volume_24h", "total_volume_24h_text",
        "volume_24h_change_percentage", "volume_24h_change_percentage_text",
        "volume_7d", "volume_7d_text",
        "volume_7d_change_percentage", "volume_7d_change_percentage_text",
        "circulating_supply", "circulating_supply_text", "circulating_supply_desc",
        "total_supply", "total_supply_text",
        "max_supply", "max_supply_text",
        "mined_ratio", "mined_ratio_text",
        "market_cap_rank", "market_cap_rank_text",
        "market_share", "market_share_text",
        "market_share_change_percentage", "market_share_change_percentage_text",
        "ath", "ath_text",
        "ath_change_percentage", "ath_change_percentage_text",
        "ath_to_current_change_percentage", "ath_to_current_change_percentage_text",
        "atl", "atl_text",
        "atl_change_percentage", "atl_change_percentage_text",
        "atl_to_current_change_percentage", "atl_to_current_change_percentage_text",
        "price_change_percentage_24h", "price_change_percentage_24h_text",
        "price_change_percentage_1h", "price_change_percentage_1h_text",
        "price_change_percentage_7d", "price_change_percentage_7d_text",
        "price_change_percentage_14d", "price_change_percentage_14d_text",
        "price_change_percentage_30d", "price_change_percentage_30d_text",
        "price_change_percentage_90d", "price_change_percentage_90d_text",
        "price_change_percentage_ytd", "price_change_percentage_ytd_text",
        "price_change_percentage_1y", "price_change_percentage_1y_text",
        "price_changes", "updated_at", "last_updated",
    )

    /**
     * Serves every String property. The third argument only names the first property that uses it,
     * and the same instance is reused for all the other String properties, so that name does not
     * show which field is being read. Every property read through this adapter is non-null in the
     * DTO, and fromJson rejects a null result immediately after each call.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coinId")
    /**
     * Uses the boxed java.lang.Double type because the primitive double cannot hold null. Every
     * price, volume, supply, ratio and percentage property reads and writes through this one
     * instance. A JSON null for any of those keys is kept as null, not rejected.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "currentPrice")
    /**
     * Boxed Int adapter used only by marketCapRank, the single integer property. The boxed type
     * lets a JSON null pass through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "marketCapRank")
    /**
     * Built from the parameterized type List<CoinProjectPriceChangeDto>, so Moshi supplies an
     * element adapter for CoinProjectPriceChangeDto and applies it to each array item. An empty
     * JSON array yields an empty list. A JSON null for price_changes is rejected in fromJson.
     */
    private val listOfCoinProjectPriceChangeDtoAdapter: JsonAdapter<List<CoinProjectPriceChangeDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CoinProjectPriceChangeDto::class.java), emptySet(), "priceChanges",
    )

    /**
     * Returns a fixed label that does not depend on any data being adapted. It identifies this
     * adapter wherever Moshi or a caller prints it.
     */
    override fun toString() = "GeneratedJsonAdapter(CoinProjectMarketDataDto)"

    /**
     * Reads one JSON object in a single pass. Each matched key runs its adapter, stores the result
     * in a local and clears its mask bit. A non-null property whose value is JSON null throws
     * through Util.unexpectedNull, which names the property, the key and the reader's path, and no
     * DTO is produced. Keys may arrive in any order, and a repeated key overwrites the earlier
     * value while its bit stays cleared. After the loop, the masks choose between the direct
     * constructor call and the defaults constructor.
     */
    @Suppress("ktlint:standard:max-line-length")
    override fun fromJson(reader: JsonReader): CoinProjectMarketDataDto {
        // Every local starts as null, including those for non-null properties. A null left in a
        // local means either that the key never appeared or, for a nullable property, that it
        // arrived as explicit JSON null. The mask bit tells these two cases apart.
        var coinId: String? = null
        var symbol: String? = null
        var currentPrice: Double? = null
        var currentPriceText: String? = null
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
        var volume24hChangePercentage: Double? = null
        var volume24hChangePercentageText: String? = null
        var volume7d: Double? = null
        var volume7dText: String? = null
        var volume7dChangePercentage: Double? = null
        var volume7dChangePercentageText: String? = null
        var circulatingSupply: Double? = null
        var circulatingSupplyText: String? = null
        var circulatingSupplyDesc: String? = null
        var totalSupply: Double? = null
        var totalSupplyText: String? = null
        var maxSupply: Double? = null
        var maxSupplyText: String? = null
        var minedRatio: Double? = null
        var minedRatioText: String? = null
        var marketCapRank: Int? = null
        var marketCapRankText: String? = null
        var marketShare: Double? = null
        var marketShareText: String? = null
        var marketShareChangePercentage: Double? = null
        var marketShareChangePercentageText: String? = null
        var ath: Double? = null
        var athText: String? = null
        var athChangePercentage: Double? = null
        var athChangePercentageText: String? = null
        var athToCurrentChangePercentage: Double? = null
        var athToCurrentChangePercentageText: String? = null
        var atl: Double? = null
        var atlText: String? = null
        var atlChangePercentage: Double? = null
        var atlChangePercentageText: String? = null
        var atlToCurrentChangePercentage: Double? = null
        var atlToCurrentChangePercentageText: String? = null
        var priceChangePercentage24h: Double? = null
        var priceChangePercentage24hText: String? = null
        var priceChangePercentage1h: Double? = null
        var priceChangePercentage1hText: String? = null
        var priceChangePercentage7d: Double? = null
        var priceChangePercentage7dText: String? = null
        var priceChangePercentage14d: Double? = null
        var priceChangePercentage14dText: String? = null
        var priceChangePercentage30d: Double? = null
        var priceChangePercentage30dText: String? = null
        var priceChangePercentage90d: Double? = null
        var priceChangePercentage90dText: String? = null
        var priceChangePercentageYtd: Double? = null
        var priceChangePercentageYtdText: String? = null
        var priceChangePercentage1y: Double? = null
        var priceChangePercentage1yText: String? = null
        var priceChanges: List<CoinProjectPriceChangeDto>? = null
        var updatedAt: String? = null
        var lastUpdated: String? = null
        // A cleared bit marks a field read from the JSON; set bits take the class default.
        // mask0 covers option indices 0..31, mask1 32..63, mask2 64..65.
        var mask0 = -1
        var mask1 = -1
        var mask2 = -1
        // Throws if the next token is not the start of an object, so a top-level array, string or
        // null never reaches the loop. To read a nullable DTO, the adapter must be wrapped with
        // nullSafe().
        reader.beginObject()
        // Runs once per name/value pair. An empty object {} ends the loop immediately and leaves
        // all three masks at -1, so every property then takes its class default through the
        // defaults constructor.
        while (reader.hasNext()) {
            // selectName compares the next name with the options table and returns the matching
            // index, or -1 when the key is not in the table. On -1 the name has not been consumed
            // yet, which is why the fallback branch skips the name before skipping the value.
            when (reader.selectName(options)) {
                // Index 0 clears bit 0 of mask0: -1 and (1 shl 0).inv() is -1 and -2, which gives
                // -2. A JSON null throws before the bit changes, which aborts the whole read.
                0 -> {
                    coinId = stringAdapter.fromJson(reader)
                    if (coinId == null) throw Util.unexpectedNull("coinId", "coin_id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader)
                    if (symbol == null) throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // Nullable properties have no null check. An explicit "current_price": null still
                // clears bit 2, so the DTO receives null in place of whatever default the class
                // declares for currentPrice. Only a missing key leads to that default.
                2 -> {
                    currentPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    currentPriceText = stringAdapter.fromJson(reader)
                    if (currentPriceText == null) throw Util.unexpectedNull("currentPriceText", "current_price_text", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    marketCap = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    marketCapText = stringAdapter.fromJson(reader)
                    if (marketCapText == null) throw Util.unexpectedNull("marketCapText", "market_cap_text", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    fdv = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    fdvText = stringAdapter.fromJson(reader)
                    if (fdvText == null) throw Util.unexpectedNull("fdvText", "fdv_text", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    fullyDilutedValuation = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    fullyDilutedValuationText = stringAdapter.fromJson(reader)
                    if (fullyDilutedValuationText == null) throw Util.unexpectedNull("fullyDilutedValuationText", "fully_diluted_valuation_text", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    volume24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    volume24hText = stringAdapter.fromJson(reader)
                    if (volume24hText == null) throw Util.unexpectedNull("volume24hText", "volume_24h_text", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    totalVolume24h = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    totalVolume24hText = stringAdapter.fromJson(reader)
                    if (totalVolume24hText == null) throw Util.unexpectedNull("totalVolume24hText", "total_volume_24h_text", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    volume24hChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    volume24hChangePercentageText = stringAdapter.fromJson(reader)
                    if (volume24hChangePercentageText == null) throw Util.unexpectedNull("volume24hChangePercentageText", "volume_24h_change_percentage_text", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    volume7d = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    volume7dText = stringAdapter.fromJson(reader)
                    if (volume7dText == null) throw Util.unexpectedNull("volume7dText", "volume_7d_text", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    volume7dChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    volume7dChangePercentageText = stringAdapter.fromJson(reader)
                    if (volume7dChangePercentageText == null) throw Util.unexpectedNull("volume7dChangePercentageText", "volume_7d_change_percentage_text", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    circulatingSupply = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    circulatingSupplyText = stringAdapter.fromJson(reader)
                    if (circulatingSupplyText == null) throw Util.unexpectedNull("circulatingSupplyText", "circulating_supply_text", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                // This third circulating-supply key breaks the number/text pairing. Before it,
                // numeric values sit on even indices (2, 4, ..., 20). After it, they sit on odd
                // indices (23, 25, 27, 29, 31, then 33 through 61). Inserting a key anywhere
                // shifts every index and bit that follows.
                22 -> {
                    circulatingSupplyDesc = stringAdapter.fromJson(reader)
                    if (circulatingSupplyDesc == null) throw Util.unexpectedNull("circulatingSupplyDesc", "circulating_supply_desc", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    totalSupply = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    totalSupplyText = stringAdapter.fromJson(reader)
                    if (totalSupplyText == null) throw Util.unexpectedNull("totalSupplyText", "total_supply_text", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    maxSupply = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    maxSupplyText = stringAdapter.fromJson(reader)
                    if (maxSupplyText == null) throw Util.unexpectedNull("maxSupplyText", "max_supply_text", reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    minedRatio = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    minedRatioText = stringAdapter.fromJson(reader)
                    if (minedRatioText == null) throw Util.unexpectedNull("minedRatioText", "mined_ratio_text", reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                // marketCapRank reads through the Int adapter. A JSON number with a fractional
                // part, such as 3.5, is not a valid Int, so the adapter throws instead of
                // rounding.
                29 -> {
                    marketCapRank = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    marketCapRankText = stringAdapter.fromJson(reader)
                    if (marketCapRankText == null) throw Util.unexpectedNull("marketCapRankText", "market_cap_rank_text", reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                // Index 31 uses the top bit of mask0. 1 shl 31 is Int.MIN_VALUE and its inverse is
                // Int.MAX_VALUE, so clearing this bit turns the mask non-negative. mask0 reaches 0
                // only when all 32 keys at indices 0..31 have been read.
                31 -> {
                    marketShare = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 31).inv()
                }
                // First key of mask1. Option index 32 maps to bit 32 - 32 = 0, and every later
                // index in this mask uses bit number index minus 32.
                32 -> {
                    marketShareText = stringAdapter.fromJson(reader)
                    if (marketShareText == null) throw Util.unexpectedNull("marketShareText", "market_share_text", reader)
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    marketShareChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    marketShareChangePercentageText = stringAdapter.fromJson(reader)
                    if (marketShareChangePercentageText == null) throw Util.unexpectedNull("marketShareChangePercentageText", "market_share_change_percentage_text", reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    ath = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    athText = stringAdapter.fromJson(reader)
                    if (athText == null) throw Util.unexpectedNull("athText", "ath_text", reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                37 -> {
                    athChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                38 -> {
                    athChangePercentageText = stringAdapter.fromJson(reader)
                    if (athChangePercentageText == null) throw Util.unexpectedNull("athChangePercentageText", "ath_change_percentage_text", reader)
                    mask1 = mask1 and (1 shl 6).inv()
                }
                39 -> {
                    athToCurrentChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 7).inv()
                }
                40 -> {
                    athToCurrentChangePercentageText = stringAdapter.fromJson(reader)
                    if (athToCurrentChangePercentageText == null) throw Util.unexpectedNull("athToCurrentChangePercentageText", "ath_to_current_change_percentage_text", reader)
                    mask1 = mask1 and (1 shl 8).inv()
                }
                // Worked mapping for the second mask: option index 41 (atl) clears mask1 bit 41 -
                // 32 = 9. Since 1 shl 9 is 512, this computes mask1 and -513.
                41 -> {
                    atl = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 9).inv()
                }
                42 -> {
                    atlText = stringAdapter.fromJson(reader)
                    if (atlText == null) throw Util.unexpectedNull("atlText", "atl_text", reader)
                    mask1 = mask1 and (1 shl 10).inv()
                }
                43 -> {
                    atlChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 11).inv()
                }
                44 -> {
                    atlChangePercentageText = stringAdapter.fromJson(reader)
                    if (atlChangePercentageText == null) throw Util.unexpectedNull("atlChangePercentageText", "atl_change_percentage_text", reader)
                    mask1 = mask1 and (1 shl 12).inv()
                }
                45 -> {
                    atlToCurrentChangePercentage = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 13).inv()
                }
                46 -> {
                    atlToCurrentChangePercentageText = stringAdapter.fromJson(reader)
                    if (atlToCurrentChangePercentageText == null) throw Util.unexpectedNull("atlToCurrentChangePercentageText", "atl_to_current_change_percentage_text", reader)
                    mask1 = mask1 and (1 shl 14).inv()
                }
                47 -> {
                    priceChangePercentage24h = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 15).inv()
                }
                48 -> {
                    priceChangePercentage24hText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage24hText == null) throw Util.unexpectedNull("priceChangePercentage24hText", "price_change_percentage_24h_text", reader)
                    mask1 = mask1 and (1 shl 16).inv()
                }
                49 -> {
                    priceChangePercentage1h = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 17).inv()
                }
                50 -> {
                    priceChangePercentage1hText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage1hText == null) throw Util.unexpectedNull("priceChangePercentage1hText", "price_change_percentage_1h_text", reader)
                    mask1 = mask1 and (1 shl 18).inv()
                }
                51 -> {
                    priceChangePercentage7d = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 19).inv()
                }
                52 -> {
                    priceChangePercentage7dText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage7dText == null) throw Util.unexpectedNull("priceChangePercentage7dText", "price_change_percentage_7d_text", reader)
                    mask1 = mask1 and (1 shl 20).inv()
                }
                53 -> {
                    priceChangePercentage14d = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 21).inv()
                }
                54 -> {
                    priceChangePercentage14dText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage14dText == null) throw Util.unexpectedNull("priceChangePercentage14dText", "price_change_percentage_14d_text", reader)
                    mask1 = mask1 and (1 shl 22).inv()
                }
                55 -> {
                    priceChangePercentage30d = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 23).inv()
                }
                56 -> {
                    priceChangePercentage30dText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage30dText == null) throw Util.unexpectedNull("priceChangePercentage30dText", "price_change_percentage_30d_text", reader)
                    mask1 = mask1 and (1 shl 24).inv()
                }
                57 -> {
                    priceChangePercentage90d = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 25).inv()
                }
                58 -> {
                    priceChangePercentage90dText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage90dText == null) throw Util.unexpectedNull("priceChangePercentage90dText", "price_change_percentage_90d_text", reader)
                    mask1 = mask1 and (1 shl 26).inv()
                }
                59 -> {
                    priceChangePercentageYtd = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 27).inv()
                }
                60 -> {
                    priceChangePercentageYtdText = stringAdapter.fromJson(reader)
                    if (priceChangePercentageYtdText == null) throw Util.unexpectedNull("priceChangePercentageYtdText", "price_change_percentage_ytd_text", reader)
                    mask1 = mask1 and (1 shl 28).inv()
                }
                61 -> {
                    priceChangePercentage1y = nullableDoubleAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 29).inv()
                }
                62 -> {
                    priceChangePercentage1yText = stringAdapter.fromJson(reader)
                    if (priceChangePercentage1yText == null) throw Util.unexpectedNull("priceChangePercentage1yText", "price_change_percentage_1y_text", reader)
                    mask1 = mask1 and (1 shl 30).inv()
                }
                // The list takes the last slot of mask1, bit 31, at option index 63. A JSON null
                // for price_changes throws. A missing key leaves the bit set, and the class
                // default then fills priceChanges.
                63 -> {
                    priceChanges = listOfCoinProjectPriceChangeDtoAdapter.fromJson(reader)
                    if (priceChanges == null) throw Util.unexpectedNull("priceChanges", "price_changes", reader)
                    mask1 = mask1 and (1 shl 31).inv()
                }
                // Indices 64 and 65 spill into mask2 at bits 0 and 1. The other 30 bits of mask2
                // are never cleared and stay 1, so mask2 cannot reach 0.
                64 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                    if (updatedAt == null) throw Util.unexpectedNull("updatedAt", "updated_at", reader)
                    mask2 = mask2 and (1 shl 0).inv()
                }
                65 -> {
                    lastUpdated = stringAdapter.fromJson(reader)
                    if (lastUpdated == null) throw Util.unexpectedNull("lastUpdated", "last_updated", reader)
                    mask2 = mask2 and (1 shl 1).inv()
                }
                -1 -> {
                    // skipName discards the unmatched key, and skipValue discards its whole value,
                    // including nested objects or arrays. Unknown keys therefore neither fail the
                    // read nor change any mask.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object. A caller reading an
        // enclosing array or object depends on that position.
        reader.endObject()
        // Every field present: call the primary constructor directly.
        if (mask0 == 0 && mask1 == 0 && mask2 == (1 shl 0 or (1 shl 1)).inv()) {
            // Fast-path condition worked out: mask2 must equal (1 or 2).inv() = -4, meaning only
            // bits 0 and 1 were cleared, because bits 2..31 correspond to no key. On this path
            // every non-null property passed its null check in the loop, so the as-casts only
            // narrow the static type. No reflection is used here.
            return CoinProjectMarketDataDto(
                coinId = coinId as String,
                symbol = symbol as String,
                currentPrice = currentPrice,
                currentPriceText = currentPriceText as String,
                marketCap = marketCap,
                marketCapText = marketCapText as String,
                fdv = fdv,
                fdvText = fdvText as String,
                fullyDilutedValuation = fullyDilutedValuation,
                fullyDilutedValuationText = fullyDilutedValuationText as String,
                volume24h = volume24h,
                volume24hText = volume24hText as String,
                totalVolume24h = totalVolume24h,
                totalVolume24hText = totalVolume24hText as String,
                volume24hChangePercentage = volume24hChangePercentage,
                volume24hChangePercentageText = volume24hChangePercentageText as String,
                volume7d = volume7d,
                volume7dText = volume7dText as String,
                volume7dChangePercentage = volume7dChangePercentage,
                volume7dChangePercentageText = volume7dChangePercentageText as String,
                circulatingSupply = circulatingSupply,
                circulatingSupplyText = circulatingSupplyText as String,
                circulatingSupplyDesc = circulatingSupplyDesc as String,
                totalSupply = totalSupply,
                totalSupplyText = totalSupplyText as String,
                maxSupply = maxSupply,
                maxSupplyText = maxSupplyText as String,
                minedRatio = minedRatio,
                minedRatioText = minedRatioText as String,
                marketCapRank = marketCapRank,
                marketCapRankText = marketCapRankText as String,
                marketShare = marketShare,
                marketShareText = marketShareText as String,
                marketShareChangePercentage = marketShareChangePercentage,
                marketShareChangePercentageText = marketShareChangePercentageText as String,
                ath = ath,
                athText = athText as String,
                athChangePercentage = athChangePercentage,
                athChangePercentageText = athChangePercentageText as String,
                athToCurrentChangePercentage = athToCurrentChangePercentage,
                athToCurrentChangePercentageText = athToCurrentChangePercentageText as String,
                atl = atl,
                atlText = atlText as String,
                atlChangePercentage = atlChangePercentage,
                atlChangePercentageText = atlChangePercentageText as String,
                atlToCurrentChangePercentage = atlToCurrentChangePercentage,
                atlToCurrentChangePercentageText = atlToCurrentChangePercentageText as String,
                priceChangePercentage24h = priceChangePercentage24h,
                priceChangePercentage24hText = priceChangePercentage24hText as String,
                priceChangePercentage1h = priceChangePercentage1h,
                priceChangePercentage1hText = priceChangePercentage1hText as String,
                priceChangePercentage7d = priceChangePercentage7d,
                priceChangePercentage7dText = priceChangePercentage7dText as String,
                priceChangePercentage14d = priceChangePercentage14d,
                priceChangePercentage14dText = priceChangePercentage14dText as String,
                priceChangePercentage30d = priceChangePercentage30d,
                priceChangePercentage30dText = priceChangePercentage30dText as String,
                priceChangePercentage90d = priceChangePercentage90d,
                priceChangePercentage90dText = priceChangePercentage90dText as String,
                priceChangePercentageYtd = priceChangePercentageYtd,
                priceChangePercentageYtdText = priceChangePercentageYtdText as String,
                priceChangePercentage1y = priceChangePercentage1y,
                priceChangePercentage1yText = priceChangePercentage1yText as String,
                priceChanges = priceChanges as List<CoinProjectPriceChangeDto>,
                updatedAt = updatedAt as String,
                lastUpdated = lastUpdated as String,
            )
        }
        // Some fields missing: use the synthetic defaults constructor with the masks.
        val localConstructor: Constructor<CoinProjectMarketDataDto> = this.constructorRef
            ?: CoinProjectMarketDataDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                Double::class.javaObjectType, String::class.java,
                List::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Calls the Kotlin-generated defaults constructor with the 66 property values, then the
        // three masks, then null for the DefaultConstructorMarker slot. For each set bit, the
        // constructor ignores the value passed (often null) and evaluates that property's default.
        // Example: JSON with every key except symbol gives mask0 = 2 (only bit 1 set), mask1 = 0
        // and mask2 = -4, so only symbol is defaulted. An exception thrown inside the constructor
        // surfaces wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            coinId, symbol,
            currentPrice, currentPriceText,
            marketCap, marketCapText,
            fdv, fdvText,
            fullyDilutedValuation, fullyDilutedValuationText,
            volume24h, volume24hText,
            totalVolume24h, totalVolume24hText,
            volume24hChangePercentage, volume24hChangePercentageText,
            volume7d, volume7dText,
            volume7dChangePercentage, volume7dChangePercentageText,
            circulatingSupply, circulatingSupplyText, circulatingSupplyDesc,
            totalSupply, totalSupplyText,
            maxSupply, maxSupplyText,
            minedRatio, minedRatioText,
            marketCapRank, marketCapRankText,
            marketShare, marketShareText,
            marketShareChangePercentage, marketShareChangePercentageText,
            ath, athText,
            athChangePercentage, athChangePercentageText,
            athToCurrentChangePercentage, athToCurrentChangePercentageText,
            atl, atlText,
            atlChangePercentage, atlChangePercentageText,
            atlToCurrentChangePercentage, atlToCurrentChangePercentageText,
            priceChangePercentage24h, priceChangePercentage24hText,
            priceChangePercentage1h, priceChangePercentage1hText,
            priceChangePercentage7d, priceChangePercentage7dText,
            priceChangePercentage14d, priceChangePercentage14dText,
            priceChangePercentage30d, priceChangePercentage30dText,
            priceChangePercentage90d, priceChangePercentage90dText,
            priceChangePercentageYtd, priceChangePercentageYtdText,
            priceChangePercentage1y, priceChangePercentage1yText,
            priceChanges, updatedAt, lastUpdated,
            mask0, mask1, mask2,
            null,
        )
    }

    /**
     * Writes all 66 properties in the same order as the options table, each through the adapter
     * for its type. Nothing is skipped or defaulted here. When the writer keeps nulls, reading the
     * output back sees every key and takes the direct constructor path.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: CoinProjectMarketDataDto?,
    ) {
        // A null DTO is refused with NullPointerException. Wrapping the adapter with nullSafe()
        // makes it write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Opens a single output object per call. The keys written inside it are exactly the 66
        // names fromJson recognizes, so no unknown keys are emitted.
        writer.beginObject()
        // Each key is written with name() immediately before its value. The two calls must stay
        // paired because JsonWriter expects a value after every name.
        writer.name("coin_id"); stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol"); stringAdapter.toJson(writer, value_.symbol)
        // Nullable numbers go through nullableDoubleAdapter. For a null value, the JsonWriter
        // either writes null or, when serializeNulls is off, drops the key entirely. The output
        // can therefore lack keys that fromJson later fills from class defaults.
        writer.name("current_price"); nullableDoubleAdapter.toJson(writer, value_.currentPrice)
        writer.name("current_price_text"); stringAdapter.toJson(writer, value_.currentPriceText)
        writer.name("market_cap"); nullableDoubleAdapter.toJson(writer, value_.marketCap)
        writer.name("market_cap_text"); stringAdapter.toJson(writer, value_.marketCapText)
        writer.name("fdv"); nullableDoubleAdapter.toJson(writer, value_.fdv)
        writer.name("fdv_text"); stringAdapter.toJson(writer, value_.fdvText)
        writer.name("fully_diluted_valuation"); nullableDoubleAdapter.toJson(writer, value_.fullyDilutedValuation)
        writer.name("fully_diluted_valuation_text"); stringAdapter.toJson(writer, value_.fullyDilutedValuationText)
        writer.name("volume_24h"); nullableDoubleAdapter.toJson(writer, value_.volume24h)
        writer.name("volume_24h_text"); stringAdapter.toJson(writer, value_.volume24hText)
        writer.name("total_volume_24h"); nullableDoubleAdapter.toJson(writer, value_.totalVolume24h)
        writer.name("total_volume_24h_text"); stringAdapter.toJson(writer, value_.totalVolume24hText)
        writer.name("volume_24h_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.volume24hChangePercentage)
        writer.name("volume_24h_change_percentage_text"); stringAdapter.toJson(writer, value_.volume24hChangePercentageText)
        writer.name("volume_7d"); nullableDoubleAdapter.toJson(writer, value_.volume7d)
        writer.name("volume_7d_text"); stringAdapter.toJson(writer, value_.volume7dText)
        writer.name("volume_7d_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.volume7dChangePercentage)
        writer.name("volume_7d_change_percentage_text"); stringAdapter.toJson(writer, value_.volume7dChangePercentageText)
        writer.name("circulating_supply"); nullableDoubleAdapter.toJson(writer, value_.circulatingSupply)
        writer.name("circulating_supply_text"); stringAdapter.toJson(writer, value_.circulatingSupplyText)
        writer.name("circulating_supply_desc"); stringAdapter.toJson(writer, value_.circulatingSupplyDesc)
        writer.name("total_supply"); nullableDoubleAdapter.toJson(writer, value_.totalSupply)
        writer.name("total_supply_text"); stringAdapter.toJson(writer, value_.totalSupplyText)
        writer.name("max_supply"); nullableDoubleAdapter.toJson(writer, value_.maxSupply)
        writer.name("max_supply_text"); stringAdapter.toJson(writer, value_.maxSupplyText)
        writer.name("mined_ratio"); nullableDoubleAdapter.toJson(writer, value_.minedRatio)
        writer.name("mined_ratio_text"); stringAdapter.toJson(writer, value_.minedRatioText)
        // marketCapRank goes out through the Int adapter, so it is written as a JSON integer with
        // no decimal point.
        writer.name("market_cap_rank"); nullableIntAdapter.toJson(writer, value_.marketCapRank)
        writer.name("market_cap_rank_text"); stringAdapter.toJson(writer, value_.marketCapRankText)
        writer.name("market_share"); nullableDoubleAdapter.toJson(writer, value_.marketShare)
        writer.name("market_share_text"); stringAdapter.toJson(writer, value_.marketShareText)
        writer.name("market_share_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.marketShareChangePercentage)
        writer.name("market_share_change_percentage_text"); stringAdapter.toJson(writer, value_.marketShareChangePercentageText)
        writer.name("ath"); nullableDoubleAdapter.toJson(writer, value_.ath)
        writer.name("ath_text"); stringAdapter.toJson(writer, value_.athText)
        writer.name("ath_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.athChangePercentage)
        writer.name("ath_change_percentage_text"); stringAdapter.toJson(writer, value_.athChangePercentageText)
        writer.name("ath_to_current_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.athToCurrentChangePercentage)
        writer.name("ath_to_current_change_percentage_text"); stringAdapter.toJson(writer, value_.athToCurrentChangePercentageText)
        writer.name("atl"); nullableDoubleAdapter.toJson(writer, value_.atl)
        writer.name("atl_text"); stringAdapter.toJson(writer, value_.atlText)
        writer.name("atl_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.atlChangePercentage)
        writer.name("atl_change_percentage_text"); stringAdapter.toJson(writer, value_.atlChangePercentageText)
        writer.name("atl_to_current_change_percentage"); nullableDoubleAdapter.toJson(writer, value_.atlToCurrentChangePercentage)
        writer.name("atl_to_current_change_percentage_text"); stringAdapter.toJson(writer, value_.atlToCurrentChangePercentageText)
        writer.name("price_change_percentage_24h"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage24h)
        writer.name("price_change_percentage_24h_text"); stringAdapter.toJson(writer, value_.priceChangePercentage24hText)
        writer.name("price_change_percentage_1h"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage1h)
        writer.name("price_change_percentage_1h_text"); stringAdapter.toJson(writer, value_.priceChangePercentage1hText)
        writer.name("price_change_percentage_7d"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage7d)
        writer.name("price_change_percentage_7d_text"); stringAdapter.toJson(writer, value_.priceChangePercentage7dText)
        writer.name("price_change_percentage_14d"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage14d)
        writer.name("price_change_percentage_14d_text"); stringAdapter.toJson(writer, value_.priceChangePercentage14dText)
        writer.name("price_change_percentage_30d"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage30d)
        writer.name("price_change_percentage_30d_text"); stringAdapter.toJson(writer, value_.priceChangePercentage30dText)
        writer.name("price_change_percentage_90d"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage90d)
        writer.name("price_change_percentage_90d_text"); stringAdapter.toJson(writer, value_.priceChangePercentage90dText)
        writer.name("price_change_percentage_ytd"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentageYtd)
        writer.name("price_change_percentage_ytd_text"); stringAdapter.toJson(writer, value_.priceChangePercentageYtdText)
        writer.name("price_change_percentage_1y"); nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage1y)
        writer.name("price_change_percentage_1y_text"); stringAdapter.toJson(writer, value_.priceChangePercentage1yText)
        // The list adapter writes a JSON array, encoding each element through
        // CoinProjectPriceChangeDto's adapter. An empty list becomes [].
        writer.name("price_changes"); listOfCoinProjectPriceChangeDtoAdapter.toJson(writer, value_.priceChanges)
        // updated_at and last_updated are written as plain strings, exactly as held. This adapter
        // neither parses nor formats them as times.
        writer.name("updated_at"); stringAdapter.toJson(writer, value_.updatedAt)
        writer.name("last_updated"); stringAdapter.toJson(writer, value_.lastUpdated)
        // Closes the object. JsonWriter throws if a name was left without a value, which catches a
        // dropped value call in the sequence above.
        writer.endObject()
    }
}
