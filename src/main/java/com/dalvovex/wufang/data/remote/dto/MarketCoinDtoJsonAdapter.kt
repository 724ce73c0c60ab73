/*
 * Converts between JSON objects and MarketCoinDto values with Moshi, reading 33 string properties
 * and one int property by their snake_case JSON names. fromJson matches each key against a fixed
 * option table and hands the value to a shared string or int adapter. It records which properties
 * it saw in two bit masks. When every property was seen it calls the constructor directly;
 * otherwise it uses a cached reflective constructor that takes the masks, so absent properties
 * receive their defaults. toJson writes all 34 keys in the same order, and the only state that
 * changes after construction is that cached constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can serve any number of reads and writes; its adapters and option table are fixed
 * when it is built, and only constructorRef is assigned later.
 */
class MarketCoinDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MarketCoinDto>() {
    /**
     * The position of each name here is the index selectName returns, and fromJson's branches and
     * the bits they clear depend on it: indexes 0 to 31 map to bits 0 to 31 of mask0, and 32 and
     * 33 map to bits 0 and 1 of mask1. Inserting or reordering a name means renumbering those
     * branches and masks together.
     */
    private val options = JsonReader.Options.of(
        "id",
        "symbol",
        "name",
        "image",
        "platform_image",
        "current_price",
        "high_24h",
        "low_24h",
        "ath",
        "atl",
        "price_change_percentage_1h",
        "price_change_percentage_4h",
        "price_change_percentage_24h",
        "price_change_percentage_7d",
        "price_change_percentage_30d",
        "price_change_percentage_60d",
        "price_change_percentage_90d",
        "price_change_percentage_year",
        "total_value_locked",
        "market_cap",
        "fully_diluted_valuation",
        "total_turnover",
        "total_volume",
        "volume_7d",
        "volume_30d",
        "circulating_supply",
        "total_supply",
        "max_supply",
        "ath_price_percentage",
        "atl_price_percentage",
        "liquidity",
        "market_share",
        "life_period",
        "rank"
    )

    /**
     * Every string property reads and writes through this one adapter; the "id" argument only
     * names the first property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Requested with the primitive int type, and only rank goes through it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "rank"
    )

    @Volatile
    private var constructorRef: Constructor<MarketCoinDto>? = null

    /**
     * The capacity 35 is exactly the length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 13 for "MarketCoinDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MarketCoinDto").append(')')
    }

    /**
     * Reads one JSON object, with its keys in any order, and the reader must be at the start of an
     * object. An explicit null for a known key throws through Util.unexpectedNull, naming both the
     * property and the JSON key. A missing key is not an error here and is left to the DTO's
     * default, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MarketCoinDto {
        // Every local starts null and stays null when its key is absent; on the reflective path
        // that null is passed in but not used, because the matching mask bit is still set.
        var id: String? = null
        var symbol: String? = null
        var name: String? = null
        var image: String? = null
        var platformImage: String? = null
        var currentPrice: String? = null
        var high24h: String? = null
        var low24h: String? = null
        var ath: String? = null
        var atl: String? = null
        var priceChangePercentage1h: String? = null
        var priceChangePercentage4h: String? = null
        var priceChangePercentage24h: String? = null
        var priceChangePercentage7d: String? = null
        var priceChangePercentage30d: String? = null
        var priceChangePercentage60d: String? = null
        var priceChangePercentage90d: String? = null
        var priceChangePercentageYear: String? = null
        var totalValueLocked: String? = null
        var marketCap: String? = null
        var fullyDilutedValuation: String? = null
        var totalTurnover: String? = null
        var totalVolume: String? = null
        var volume7d: String? = null
        var volume30d: String? = null
        var circulatingSupply: String? = null
        var totalSupply: String? = null
        var maxSupply: String? = null
        var athPricePercentage: String? = null
        var atlPricePercentage: String? = null
        var liquidity: String? = null
        var marketShare: String? = null
        var lifePeriod: String? = null
        // Starts at 0 rather than null because rank goes to a primitive int parameter of the
        // reflective constructor, where unboxing null would fail; the 0 is replaced by the default
        // whenever bit 1 of mask1 stays set.
        var rank: Int? = 0
        // A set bit marks a parameter absent from the JSON, so its default value is used
        var mask0 = -1
        // Only bit 0 (life_period) and bit 1 (rank) of this mask are ever cleared; its other 30
        // bits stay set for the whole read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the option index for a known key and -1 for any other key.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the unknown name and its whole value, including any nested object or
                    // array, are consumed, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                    // The bit is cleared only after a non-null value was stored, since a null
                    // throws first, so a cleared bit always means its local holds a value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    symbol = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                            "symbol", reader)
                    // 0xfffffffd has every bit set except bit 1, so the AND clears only the flag
                    // for index 1; each branch follows this pattern, e.g. index 10 uses 0xfffffbff
                    // to clear bit 10.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                            "image", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    platformImage = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformImage",
                            "platform_image", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    currentPrice = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPrice",
                            "current_price", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    high24h = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("high24h",
                            "high_24h", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    low24h = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("low24h",
                            "low_24h", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    ath = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ath", "ath",
                            reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    atl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("atl", "atl",
                            reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    priceChangePercentage1h = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage1h",
                            "price_change_percentage_1h", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    priceChangePercentage4h = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage4h",
                            "price_change_percentage_4h", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    priceChangePercentage24h = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage24h",
                            "price_change_percentage_24h", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    priceChangePercentage7d = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage7d",
                            "price_change_percentage_7d", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    priceChangePercentage30d = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage30d",
                            "price_change_percentage_30d", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    priceChangePercentage60d = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage60d",
                            "price_change_percentage_60d", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    priceChangePercentage90d = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentage90d",
                            "price_change_percentage_90d", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    priceChangePercentageYear = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceChangePercentageYear",
                            "price_change_percentage_year", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    totalValueLocked = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalValueLocked", "total_value_locked",
                            reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    marketCap = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap",
                            "market_cap", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    fullyDilutedValuation = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fullyDilutedValuation",
                            "fully_diluted_valuation", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    totalTurnover = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalTurnover", "total_turnover",
                            reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    totalVolume = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVolume",
                            "total_volume", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    volume7d = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume7d",
                            "volume_7d", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    volume30d = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume30d",
                            "volume_30d", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    circulatingSupply = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circulatingSupply",
                            "circulating_supply", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    totalSupply = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalSupply",
                            "total_supply", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    maxSupply = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxSupply",
                            "max_supply", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    athPricePercentage = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("athPricePercentage",
                            "ath_price_percentage", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    atlPricePercentage = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("atlPricePercentage",
                            "atl_price_percentage", reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    liquidity = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liquidity",
                            "liquidity", reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    marketShare = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketShare",
                            "market_share", reader)
                    // Bit 31 is the sign bit, and 0x7fffffff already fits in an Int, so no toInt
                    // conversion is needed; once this and the other 31 bits are cleared, mask0 is
                    // 0.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    lifePeriod = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lifePeriod",
                            "life_period", reader)
                    // From index 32 on, the flags move to mask1 and start again at bit 0, because
                    // one Int holds only 32 of them.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    rank = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank",
                            reader)
                    // 0xfffffffd clears bit 1 of mask1; with bit 0 also cleared, mask1 becomes
                    // 0xfffffffc, which is -4 as an Int.
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
            }
        }
        // Consumes the closing brace, so the reader ends just past this object, e.g. ready for the
        // next element when the object sits inside an array.
        reader.endObject()
        // True only when all 34 keys were read: 32 cleared bits make mask0 0, and clearing bits 0
        // and 1 of an all-ones mask1 leaves -4. If only rank is missing, mask1 is -1 with bit 0
        // cleared, which is -2, so the reflective path is taken.
        if (mask0 == 0 && mask1 == -4) {
            // Each !! holds because every bit was cleared, and a bit is cleared only after its
            // local received a non-null value; this path needs no reflection and no defaults.
            return MarketCoinDto(id = id!!, symbol = symbol!!, name = name!!, image = image!!,
                    platformImage = platformImage!!, currentPrice = currentPrice!!, high24h =
                    high24h!!, low24h = low24h!!, ath = ath!!, atl = atl!!, priceChangePercentage1h
                    = priceChangePercentage1h!!, priceChangePercentage4h =
                    priceChangePercentage4h!!, priceChangePercentage24h =
                    priceChangePercentage24h!!, priceChangePercentage7d =
                    priceChangePercentage7d!!, priceChangePercentage30d =
                    priceChangePercentage30d!!, priceChangePercentage60d =
                    priceChangePercentage60d!!, priceChangePercentage90d =
                    priceChangePercentage90d!!, priceChangePercentageYear =
                    priceChangePercentageYear!!, totalValueLocked = totalValueLocked!!, marketCap =
                    marketCap!!, fullyDilutedValuation = fullyDilutedValuation!!, totalTurnover =
                    totalTurnover!!, totalVolume = totalVolume!!, volume7d = volume7d!!, volume30d
                    = volume30d!!, circulatingSupply = circulatingSupply!!, totalSupply =
                    totalSupply!!, maxSupply = maxSupply!!, athPricePercentage =
                    athPricePercentage!!, atlPricePercentage = atlPricePercentage!!, liquidity =
                    liquidity!!, marketShare = marketShare!!, lifePeriod = lifePeriod!!, rank = rank!!)
        }
        // The parameter list is the 33 String types, then three primitive ints for rank, mask0 and
        // mask1, then the marker's type, in that order, and it must line up with the newInstance
        // arguments below. getDeclaredConstructor throws NoSuchMethodException if MarketCoinDto
        // declares no constructor with exactly this list.
        val localConstructor: Constructor<MarketCoinDto> = this.constructorRef
                ?: MarketCoinDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Storing the constructor here means only the first incomplete object pays for
                    // the reflective lookup.
                    this.constructorRef = it
                }
        // The arguments follow the lookup's parameter order, and null fills the marker slot. Each
        // set bit in mask0 or mask1 makes the constructor use its default for that parameter
        // instead of the passed null or 0. For example, if only platform_image is missing, mask0
        // is 0x00000010 and mask1 is -4, so only platformImage gets its default.
        return localConstructor.newInstance(
            id,
            symbol,
            name,
            image,
            platformImage,
            currentPrice,
            high24h,
            low24h,
            ath,
            atl,
            priceChangePercentage1h,
            priceChangePercentage4h,
            priceChangePercentage24h,
            priceChangePercentage7d,
            priceChangePercentage30d,
            priceChangePercentage60d,
            priceChangePercentage90d,
            priceChangePercentageYear,
            totalValueLocked,
            marketCap,
            fullyDilutedValuation,
            totalTurnover,
            totalVolume,
            volume7d,
            volume30d,
            circulatingSupply,
            totalSupply,
            maxSupply,
            athPricePercentage,
            atlPricePercentage,
            liquidity,
            marketShare,
            lifePeriod,
            rank,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes every property, with the same JSON names and in the same order as the option table,
     * so its output always has all 34 keys and reading it back takes fromJson's direct constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: MarketCoinDto?) {
        // A null value is rejected with NullPointerException instead of being written as JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("symbol")
        this.stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("image")
        this.stringAdapter.toJson(writer, value_.image)
        writer.name("platform_image")
        this.stringAdapter.toJson(writer, value_.platformImage)
        writer.name("current_price")
        this.stringAdapter.toJson(writer, value_.currentPrice)
        writer.name("high_24h")
        this.stringAdapter.toJson(writer, value_.high24h)
        writer.name("low_24h")
        this.stringAdapter.toJson(writer, value_.low24h)
        writer.name("ath")
        this.stringAdapter.toJson(writer, value_.ath)
        writer.name("atl")
        this.stringAdapter.toJson(writer, value_.atl)
        writer.name("price_change_percentage_1h")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage1h)
        writer.name("price_change_percentage_4h")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage4h)
        writer.name("price_change_percentage_24h")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage24h)
        writer.name("price_change_percentage_7d")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage7d)
        writer.name("price_change_percentage_30d")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage30d)
        writer.name("price_change_percentage_60d")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage60d)
        writer.name("price_change_percentage_90d")
        this.stringAdapter.toJson(writer, value_.priceChangePercentage90d)
        writer.name("price_change_percentage_year")
        this.stringAdapter.toJson(writer, value_.priceChangePercentageYear)
        writer.name("total_value_locked")
        this.stringAdapter.toJson(writer, value_.totalValueLocked)
        writer.name("market_cap")
        this.stringAdapter.toJson(writer, value_.marketCap)
        writer.name("fully_diluted_valuation")
        this.stringAdapter.toJson(writer, value_.fullyDilutedValuation)
        writer.name("total_turnover")
        this.stringAdapter.toJson(writer, value_.totalTurnover)
        writer.name("total_volume")
        this.stringAdapter.toJson(writer, value_.totalVolume)
        writer.name("volume_7d")
        this.stringAdapter.toJson(writer, value_.volume7d)
        writer.name("volume_30d")
        this.stringAdapter.toJson(writer, value_.volume30d)
        writer.name("circulating_supply")
        this.stringAdapter.toJson(writer, value_.circulatingSupply)
        writer.name("total_supply")
        this.stringAdapter.toJson(writer, value_.totalSupply)
        writer.name("max_supply")
        this.stringAdapter.toJson(writer, value_.maxSupply)
        writer.name("ath_price_percentage")
        this.stringAdapter.toJson(writer, value_.athPricePercentage)
        writer.name("atl_price_percentage")
        this.stringAdapter.toJson(writer, value_.atlPricePercentage)
        writer.name("liquidity")
        this.stringAdapter.toJson(writer, value_.liquidity)
        writer.name("market_share")
        this.stringAdapter.toJson(writer, value_.marketShare)
        writer.name("life_period")
        this.stringAdapter.toJson(writer, value_.lifePeriod)
        writer.name("rank")
        // rank goes through the int adapter and is written as a JSON number; all other values,
        // including prices and supplies, are written as JSON strings.
        this.intAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }
}
