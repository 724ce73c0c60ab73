/*
 * Converts ProjectRatingOverviewCoinDto to and from a JSON object whose eleven snake_case keys
 * each hold a string. fromJson reads the object once. It stores each recognised value in a local
 * and clears that key's bit in an int mask. After the object closes, the mask chooses between the
 * plain constructor and a cached reflective constructor that also receives the mask. toJson writes
 * the same eleven keys in the same order, taking each value from the object's properties. The
 * options table, the when branches and the bit values must stay in step.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingOverviewCoinDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectRatingOverviewCoinDto>() {

    /**
     * Key order here fixes the index that selectName returns, so index 0 is coin_id and index 10
     * is short_summary. Adding or reordering a key means renumbering its when branch and its mask
     * bit to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_id",
        "logo",
        "symbol",
        "name",
        "score",
        "score_grade",
        "price",
        "price_change_percentage_24h",
        "market_cap",
        "holding_rate",
        "short_summary",
    )

    /**
     * One string adapter reads and writes every property, since all eleven values are strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "coinId")

    @Volatile
    private var constructorRef: Constructor<ProjectRatingOverviewCoinDto>? = null

    /**
     * Fails with Moshi's unexpected-null error, naming both the property and the JSON key, when
     * any key is present with a JSON null. A key that is absent is not an error here; it only
     * leaves its bit set.
     */
    override fun fromJson(reader: JsonReader): ProjectRatingOverviewCoinDto {
        // Each bit cleared marks a property that was present in the JSON.
        var mask = -1
        // These locals stay null for absent keys, and the mask, not the nulls, records which keys
        // were seen.
        var coinId: String? = null
        var logo: String? = null
        var symbol: String? = null
        var name: String? = null
        var score: String? = null
        var scoreGrade: String? = null
        var price: String? = null
        var priceChangePercentage24h: String? = null
        var marketCap: String? = null
        var holdingRate: String? = null
        var shortSummary: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the current key against options and returns its index, or -1 for a key that
            // is not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id", reader)
                    // The key at index n clears bit 1 shl n, here bit 0. A repeated key overwrites
                    // the earlier value and leaves its already-cleared bit unchanged.
                    mask = mask and 1.inv()
                }
                1 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    score = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    scoreGrade = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreGrade", "score_grade", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    price = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    priceChangePercentage24h = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "priceChangePercentage24h",
                        "price_change_percentage_24h",
                        reader,
                    )
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    marketCap = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap", "market_cap", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    holdingRate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("holdingRate", "holding_rate", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    shortSummary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shortSummary",
                        "short_summary",
                        reader,
                    )
                    mask = mask and 0x400.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // response do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All eleven properties present: call the primary constructor directly.
        if (mask == -2048) {
            // With all eleven keys seen, bits 0 to 10 are cleared and -1 and 0x7FF.inv() gives
            // -2048. If only market_cap is missing, bit 8 stays set, the mask is -1792, and this
            // path is skipped. The casts here are reached only when every bit shows that a value
            // was read.
            return ProjectRatingOverviewCoinDto(
                coinId = coinId as String,
                logo = logo as String,
                symbol = symbol as String,
                name = name as String,
                score = score as String,
                scoreGrade = scoreGrade as String,
                price = price as String,
                priceChangePercentage24h = priceChangePercentage24h as String,
                marketCap = marketCap as String,
                holdingRate = holdingRate as String,
                shortSummary = shortSummary as String,
            )
        }

        // Otherwise use the synthetic defaults constructor so missing properties get their default values.
        val localConstructor = this.constructorRef ?: ProjectRatingOverviewCoinDto::class.java.getDeclaredConstructor(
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
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The mask is passed as the int parameter, and its still-set bits name the parameters that
        // were absent. The final null fills the marker parameter that this constructor's signature
        // requires.
        return localConstructor.newInstance(
            coinId,
            logo,
            symbol,
            name,
            score,
            scoreGrade,
            price,
            priceChangePercentage24h,
            marketCap,
            holdingRate,
            shortSummary,
            mask,
            null,
        )
    }

    /**
     * Throws NullPointerException for a null value instead of writing JSON null; a caller that
     * needs null output wraps the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ProjectRatingOverviewCoinDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order and spelling as the options table that fromJson
        // matches against.
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value.coinId)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("score")
        stringAdapter.toJson(writer, value.score)
        writer.name("score_grade")
        stringAdapter.toJson(writer, value.scoreGrade)
        writer.name("price")
        stringAdapter.toJson(writer, value.price)
        writer.name("price_change_percentage_24h")
        stringAdapter.toJson(writer, value.priceChangePercentage24h)
        writer.name("market_cap")
        stringAdapter.toJson(writer, value.marketCap)
        writer.name("holding_rate")
        stringAdapter.toJson(writer, value.holdingRate)
        writer.name("short_summary")
        stringAdapter.toJson(writer, value.shortSummary)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProjectRatingOverviewCoinDto)"
}
