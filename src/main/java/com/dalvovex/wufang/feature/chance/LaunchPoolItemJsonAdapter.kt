/*
 * Converts LaunchPoolItem to and from JSON objects with Moshi. fromJson matches each key to an
 * index through options and reads its value with one of two shared String adapters. It records in
 * a bitmask which fields it has seen. If all twelve were seen, it calls the primary constructor;
 * otherwise a cached reflective defaults constructor fills the gaps. toJson writes every field
 * back under its JSON key, and the cached constructor is the only state kept between calls.
 */
package com.dalvovex.wufang.feature.chance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LaunchPoolItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LaunchPoolItem>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson and the bit assigned to each field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "symbol",
        "project_name",
        "logo",
        "exchange_name",
        "exchange_icon",
        "mining_status",
        "start_date",
        "mining_period_days_display",
        "total_reward_amount_display",
        "total_reward_symbol",
        "rank",
        "url",
    )

    /**
     * This one adapter serves all eleven non-null fields. The trailing name only labels the lookup
     * and does not restrict which field it reads.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "symbol")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Caches the reflective constructor lookup across calls. Volatile makes a written reference
     * visible to other threads, so at worst concurrent first calls each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LaunchPoolItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LaunchPoolItem)"

    /**
     * Reads one JSON object in a single pass and keeps every value in a local variable until the
     * end. It then picks a construction path from mask0.
     */
    override fun fromJson(reader: JsonReader): LaunchPoolItem {
        var symbol: String? = null
        var projectName: String? = null
        var logo: String? = null
        var exchangeName: String? = null
        var exchangeIcon: String? = null
        var miningStatus: String? = null
        var startDate: String? = null
        var miningPeriodDays: String? = null
        var totalRewardAmount: String? = null
        var totalRewardSymbol: String? = null
        var rank: String? = null
        var url: String? = null
        // All bits start set. Bit i stays set while the field at options index i is missing, which
        // the defaults constructor reads as "use the declared default".
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws instead of falling back to the default.
                    // Only a key that is absent gets the default.
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    // The bit is cleared only after a non-null value is stored, which is why the
                    // !! checks below cannot fail on the full-mask path.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    projectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectName", "project_name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    exchangeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeName", "exchange_name", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    exchangeIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exchangeIcon", "exchange_icon", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    miningStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miningStatus", "mining_status", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "start_date", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    miningPeriodDays = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("miningPeriodDays", "mining_period_days_display", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    totalRewardAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRewardAmount", "total_reward_amount_display", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    totalRewardSymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRewardSymbol", "total_reward_symbol", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    rank = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    // Unlike the other fields, a JSON null is accepted here. It still clears the
                    // bit, so an explicit null and a missing key both end as null.
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                -1 -> {
                    // selectName returns -1 for a key not listed in options. Both the name and its
                    // value are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With all twelve low bits cleared, the mask is -1 with 0xFFF removed, which is -4096.
        if (mask0 == -4096) {
            // Every field was present, so the declared defaults are not needed and no reflection
            // is used.
            return LaunchPoolItem(
                symbol = symbol!!,
                projectName = projectName!!,
                logo = logo!!,
                exchangeName = exchangeName!!,
                exchangeIcon = exchangeIcon!!,
                miningStatus = miningStatus!!,
                startDate = startDate!!,
                miningPeriodDays = miningPeriodDays!!,
                totalRewardAmount = totalRewardAmount!!,
                totalRewardSymbol = totalRewardSymbol!!,
                rank = rank!!,
                url = url,
            )
        }

        // Some fields were absent: the synthetic defaults constructor fills in
        // the declared defaults for every bit still set in the mask.
        val localRef = constructorRef
            ?: LaunchPoolItem::class.java.getDeclaredConstructor(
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
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // The Int argument is the mask, and the trailing null fills the marker parameter. For
        // example, JSON missing logo and rank gives -4096 | 4 | 1024 = -3068. The null values
        // passed in those two slots are ignored, and both fields become empty strings.
        return localRef.newInstance(
            symbol,
            projectName,
            logo,
            exchangeName,
            exchangeIcon,
            miningStatus,
            startDate,
            miningPeriodDays,
            totalRewardAmount,
            totalRewardSymbol,
            rank,
            url,
            mask0,
            null,
        )
    }

    /**
     * Writes all twelve keys in a fixed order, including url when it is null. Absent values are
     * never omitted from the output.
     */
    override fun toJson(writer: JsonWriter, value_: LaunchPoolItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol"); stringAdapter.toJson(writer, value_.symbol)
        writer.name("project_name"); stringAdapter.toJson(writer, value_.projectName)
        writer.name("logo"); stringAdapter.toJson(writer, value_.logo)
        writer.name("exchange_name"); stringAdapter.toJson(writer, value_.exchangeName)
        writer.name("exchange_icon"); stringAdapter.toJson(writer, value_.exchangeIcon)
        writer.name("mining_status"); stringAdapter.toJson(writer, value_.miningStatus)
        writer.name("start_date"); stringAdapter.toJson(writer, value_.startDate)
        writer.name("mining_period_days_display"); stringAdapter.toJson(writer, value_.miningPeriodDays)
        writer.name("total_reward_amount_display"); stringAdapter.toJson(writer, value_.totalRewardAmount)
        writer.name("total_reward_symbol"); stringAdapter.toJson(writer, value_.totalRewardSymbol)
        writer.name("rank"); stringAdapter.toJson(writer, value_.rank)
        writer.name("url"); nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
