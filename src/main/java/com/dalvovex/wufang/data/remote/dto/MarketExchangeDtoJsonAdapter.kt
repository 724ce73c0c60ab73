/*
 * Reads and writes MarketExchangeDto as a JSON object with eight keys, mapping trade_volume_24h,
 * trust_score and ai_rating to camelCase properties. fromJson matches each name against options,
 * decodes it with one of three delegate adapters, and clears that field's bit in a 32-bit mask.
 * Once the object closes, the mask decides between the primary constructor and a reflected
 * default-argument constructor that is cached after first use. toJson writes every property back
 * under the same keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketExchangeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketExchangeDto>() {
    /**
     * Key order here must match the when branches and the mask bits: key i clears bit i, and bit i
     * stands for constructor parameter i.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("rank", "id", "name", "logo", "country",
            "trade_volume_24h", "trust_score", "ai_rating")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "rank")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The boxed Int type gives an adapter that returns null for a JSON null, so trust_score is the
     * only field that accepts null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "trustScore")

    /**
     * Filled on first use; if two threads race, both find the same constructor, and the volatile
     * write lets later calls reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<MarketExchangeDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MarketExchangeDto)"

    override fun fromJson(reader: JsonReader): MarketExchangeDto {
        // rank starts at 0, not null, because a missing rank is still passed by reflection to a
        // primitive int parameter, which cannot take null; the bit left set in mask0 decides the
        // value.
        var rank: Int? = 0
        var id: String? = null
        var name: String? = null
        var logo: String? = null
        var country: String? = null
        var tradeVolume24h: String? = null
        var trustScore: Int? = null
        var aiRating: String? = null
        // All bits start set and each field read clears its own bit, so any bit still set after
        // the loop marks an absent key; a repeated key just overwrites the value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rank = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rank", "rank", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    country = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("country", "country", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    tradeVolume24h = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tradeVolume24h", "trade_volume_24h", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    trustScore = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    aiRating = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("aiRating", "ai_rating", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // selectName returns -1 without consuming the unmatched name, so both calls
                    // are needed to drop the whole pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared, so all eight keys were read and none of
        // the non-null assertions can fail.
        if (mask0 == 0xffffff00.toInt()) {
            return MarketExchangeDto(
                rank = rank!!,
                id = id!!,
                name = name!!,
                logo = logo!!,
                country = country!!,
                tradeVolume24h = tradeVolume24h!!,
                trustScore = trustScore,
                aiRating = aiRating!!,
            )
        } else {
            // Reached when a key was missing; for example, no logo leaves mask0 at 0xffffff08. The
            // default-argument constructor takes the eight values, the mask and a marker, and uses
            // the set bits to pick which parameters take their defaults.
            val localConstructor: Constructor<MarketExchangeDto> = this.constructorRef ?:
                MarketExchangeDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(rank, id, name, logo, country, tradeVolume24h,
                trustScore, aiRating, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketExchangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        intAdapter.toJson(writer, value_.rank)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("trade_volume_24h")
        stringAdapter.toJson(writer, value_.tradeVolume24h)
        writer.name("trust_score")
        nullableIntAdapter.toJson(writer, value_.trustScore)
        writer.name("ai_rating")
        stringAdapter.toJson(writer, value_.aiRating)
        writer.endObject()
    }
}
