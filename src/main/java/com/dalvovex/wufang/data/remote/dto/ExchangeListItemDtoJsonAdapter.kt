/*
 * Converts between JSON objects and ExchangeListItemDto using seventeen snake_case keys, with
 * per-type delegate adapters taken from the Moshi instance once at construction. fromJson walks
 * the object key by key. It stores each recognized value in a local and clears that key's bit in
 * an int mask, so after the loop the mask records exactly which keys were absent. When nothing is
 * missing, the primary constructor is called directly; otherwise a reflectively found constructor
 * receives the mask so the class's own defaults fill the gaps. toJson writes every property back
 * in the same key order as the options table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeListItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeListItemDto>() {
    /**
     * Position in this table is both the number selectName returns and the mask bit the key owns
     * (key i clears bit i), so reordering or inserting keys means renumbering every when-branch
     * and mask constant together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "rank", "name", "logo", "type",
        "trade_volume_24h", "trade_volume_24h_value", "volume_percent", "reserve", "reserve_value",
        "por_verified", "por_verify_text", "trust_score", "rating", "coins", "pairs",
        "change_percent_7d")

    /**
     * One instance serves every required string key (id, name, logo, type, trade_volume_24h,
     * reserve, rating); the trailing name only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "rank")

    /**
     * The boxed Double type gives an adapter that maps JSON null to Kotlin null; it serves all
     * four optional double keys.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "tradeVolume24hValue")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "porVerified")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "porVerifyText")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "trustScore")

    @Volatile
    private var constructorRef: Constructor<ExchangeListItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeListItemDto)"
    override fun fromJson(reader: JsonReader): ExchangeListItemDto {
        var id: String? = null
        // rank and porVerified start at 0 and false, not null, because the reflective constructor
        // takes them as primitive int and boolean and cannot unbox null; when their key is absent
        // these placeholders are overridden by the class default.
        var rank: Int? = 0
        var name: String? = null
        var logo: String? = null
        var type: String? = null
        var tradeVolume24h: String? = null
        var tradeVolume24hValue: Double? = null
        var volumePercent: Double? = null
        var reserve: String? = null
        var reserveValue: Double? = null
        var porVerified: Boolean? = false
        var porVerifyText: String? = null
        var trustScore: Int? = null
        var rating: String? = null
        var coins: Int? = null
        var pairs: Int? = null
        var changePercent7d: Double? = null
        // All bits set: every parameter still counts as missing until its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last occurrence wins and the mask is
            // unaffected.
            when (reader.selectName(options)) {
                0 -> {
                    // Required keys turn an explicit JSON null into a JsonDataException naming
                    // both the property and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // -2 is ~1, clearing bit 0; each later branch clears bit i with ~(1 shl i),
                    // e.g. -65537 is ~65536 for bit 16.
                    mask = mask and -2
                }

                1 -> {
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank",
                        reader)
                    mask = mask and -3
                }

                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and -5
                }

                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                        "logo", reader)
                    mask = mask and -9
                }

                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    mask = mask and -17
                }

                5 -> {
                    tradeVolume24h = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tradeVolume24h", "trade_volume_24h", reader)
                    mask = mask and -33
                }

                6 -> {
                    // Optional keys accept null and still clear their bit, so an explicit null
                    // reaches the DTO as null rather than as the class default.
                    tradeVolume24hValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -65
                }

                7 -> {
                    volumePercent = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -129
                }

                8 -> {
                    reserve = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reserve",
                        "reserve", reader)
                    mask = mask and -257
                }

                9 -> {
                    reserveValue = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -513
                }

                10 -> {
                    porVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "porVerified", "por_verified", reader)
                    mask = mask and -1025
                }

                11 -> {
                    porVerifyText = nullableStringAdapter.fromJson(reader)
                    mask = mask and -2049
                }

                12 -> {
                    trustScore = nullableIntAdapter.fromJson(reader)
                    mask = mask and -4097
                }

                13 -> {
                    rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating",
                        "rating", reader)
                    mask = mask and -8193
                }

                14 -> {
                    coins = nullableIntAdapter.fromJson(reader)
                    mask = mask and -16385
                }

                15 -> {
                    pairs = nullableIntAdapter.fromJson(reader)
                    mask = mask and -32769
                }

                16 -> {
                    changePercent7d = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and -65537
                }

                -1 -> {
                    // An unmatched name is not consumed by selectName, so it is skipped before its
                    // value; unknown keys are ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFE0000 is the mask with bits 0 to 16 all cleared, meaning every key appeared, so the
        // !! calls cannot fail. If only rating (bit 13) is missing, the mask is 0xFFFE2000 and the
        // else branch runs.
        return if (mask == 0xFFFE0000.toInt()) {
            ExchangeListItemDto(id!!, rank!!, name!!, logo!!, type!!, tradeVolume24h!!,
                    tradeVolume24hValue, volumePercent, reserve!!, reserveValue, porVerified!!,
                    porVerifyText, trustScore, rating!!, coins, pairs, changePercent7d)
        } else {
            // The trailing int and marker parameters match Kotlin's synthetic defaults
            // constructor, where a set mask bit means use that parameter's declared default and
            // ignore the passed value.
            val localConstructor: Constructor<ExchangeListItemDto> = constructorRef
                ?: ExchangeListItemDto::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, Double::class.javaObjectType,
                        Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                        Int::class.javaObjectType, Double::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            localConstructor.newInstance(id, rank, name, logo, type, tradeVolume24h,
                    tradeVolume24hValue, volumePercent, reserve, reserveValue, porVerified,
                    porVerifyText, trustScore, rating, coins, pairs, changePercent7d, mask, null)
        }
    }

    /**
     * Every key is written unconditionally; null optional values go out as JSON null, which the
     * writer keeps or drops according to its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ExchangeListItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("rank")
        intAdapter.toJson(writer, value.rank)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("trade_volume_24h")
        stringAdapter.toJson(writer, value.tradeVolume24h)
        writer.name("trade_volume_24h_value")
        nullableDoubleAdapter.toJson(writer, value.tradeVolume24hValue)
        writer.name("volume_percent")
        nullableDoubleAdapter.toJson(writer, value.volumePercent)
        writer.name("reserve")
        stringAdapter.toJson(writer, value.reserve)
        writer.name("reserve_value")
        nullableDoubleAdapter.toJson(writer, value.reserveValue)
        writer.name("por_verified")
        booleanAdapter.toJson(writer, value.porVerified)
        writer.name("por_verify_text")
        nullableStringAdapter.toJson(writer, value.porVerifyText)
        writer.name("trust_score")
        nullableIntAdapter.toJson(writer, value.trustScore)
        writer.name("rating")
        stringAdapter.toJson(writer, value.rating)
        writer.name("coins")
        nullableIntAdapter.toJson(writer, value.coins)
        writer.name("pairs")
        nullableIntAdapter.toJson(writer, value.pairs)
        writer.name("change_percent_7d")
        nullableDoubleAdapter.toJson(writer, value.changePercent7d)
        writer.endObject()
    }
}
