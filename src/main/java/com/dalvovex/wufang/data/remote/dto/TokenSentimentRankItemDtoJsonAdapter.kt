/*
 * Maps TokenSentimentRankItemDto to and from a JSON object with eleven names, using one String
 * adapter for the six text fields and one Int adapter for the five counts. fromJson reads fields
 * in any order into locals and clears one mask bit per field. It skips unknown names and rejects
 * JSON nulls. When every field arrived it calls the primary constructor; otherwise it reflectively
 * calls the mask-taking constructor, so missing fields get the data class defaults. toJson writes
 * all eleven names in declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenSentimentRankItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenSentimentRankItemDto>() {
    /**
     * The position in this list is the number selectName returns, so index 2 is "coin_id" and
     * index 10 is "rank"; the when branches and the mask bits follow the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("symbol", "name", "coin_id", "logo", "bullish_count", "bearish_count",
        "count_text", "net_count", "net_percent", "net_percent_text", "rank")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "symbol")

    /**
     * Looked up for the primitive Int type and shared by all five count fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "bullishCount")

    @Volatile
    private var constructorRef: Constructor<TokenSentimentRankItemDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TokenSentimentRankItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenSentimentRankItemDto {
        var symbol: String? = null
        var name: String? = null
        var coinId: String? = null
        var logo: String? = null
        // Counts start at 0 only as placeholders. If a count is absent, its bit stays set and the
        // mask constructor substitutes the declared default, which here is also 0.
        var bullishCount: Int = 0
        var bearishCount: Int = 0
        var countText: String? = null
        var netCount: Int = 0
        var netPercent: Int = 0
        var netPercentText: String? = null
        var rank: Int = 0
        // Bit n is cleared when the name at index n in options is read; the eleven fields use bits
        // 0 through 10 of a single Int.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId",
                        "coin_id", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                        "logo", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // intAdapter returns a nullable Int, so a JSON null is rejected here before it
                    // reaches the primitive local.
                    bullishCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullishCount",
                        "bullish_count", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    bearishCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearishCount",
                        "bearish_count", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    countText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countText",
                        "count_text", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    netCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netCount",
                        "net_count", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    netPercent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netPercent",
                        "net_percent", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    netPercentText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("netPercentText",
                        "net_percent_text", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank",
                        "rank", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xFFFFF800 is -1 with the low eleven bits cleared, which is reached only when all eleven
        // names were read. Example: an object missing only "rank" ends at 0xFFFFFC00, so the else
        // branch runs and rank takes its default of 0.
        if (mask0 == 0xFFFFF800L.toInt()) {
            return TokenSentimentRankItemDto(
                symbol = symbol!!,
                name = name!!,
                coinId = coinId!!,
                logo = logo!!,
                bullishCount = bullishCount,
                bearishCount = bearishCount,
                countText = countText!!,
                netCount = netCount,
                netPercent = netPercent,
                netPercentText = netPercentText!!,
                rank = rank
            )
        } else {
            // The parameter types are the eleven properties in declaration order, then an Int mask
            // and the marker type. getDeclaredConstructor throws if this list does not match the
            // class.
            val localConstructor: Constructor<TokenSentimentRankItemDto> = this.constructorRef ?:
                TokenSentimentRankItemDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                    it }
            // Absent strings are passed as null and absent counts as 0. Their set mask bits tell
            // the constructor to ignore those arguments and use the defaults, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                symbol,
                name,
                coinId,
                logo,
                bullishCount,
                bearishCount,
                countText,
                netCount,
                netPercent,
                netPercentText,
                rank,
                mask0,
                null
            )
        }
    }

    /**
     * Accepts only non-null values; callers that need a JSON null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TokenSentimentRankItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including empty strings and zero counts, so the output always
        // carries all eleven names.
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("bullish_count")
        intAdapter.toJson(writer, value_.bullishCount)
        writer.name("bearish_count")
        intAdapter.toJson(writer, value_.bearishCount)
        writer.name("count_text")
        stringAdapter.toJson(writer, value_.countText)
        writer.name("net_count")
        intAdapter.toJson(writer, value_.netCount)
        writer.name("net_percent")
        intAdapter.toJson(writer, value_.netPercent)
        writer.name("net_percent_text")
        stringAdapter.toJson(writer, value_.netPercentText)
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }
}
