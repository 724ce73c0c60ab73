/*
 * Converts between JSON objects and MarketWhaleSignalDto with Moshi, reading eleven known keys and
 * writing them back in a fixed order. fromJson matches each key against a prebuilt option table
 * and decodes its value with a shared String or nullable Int adapter. It clears one bit in a mask
 * for each key it sees. When all eleven keys arrived it calls the primary constructor. Otherwise
 * it calls the Kotlin defaults constructor, found by reflection once and then cached, and passes
 * the mask so that set bits mark parameters to take their defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketWhaleSignalDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketWhaleSignalDto>() {
    /**
     * selectName returns the position of a key in this list, and position n clears bit 1 shl n, so
     * "score" at 9 clears 512. Reordering the list means changing the when branches and their
     * masks together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "badge", "name", "action", "symbol", "amount", "description", "rating",
        "confidence", "score", "side",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The boxed Integer type lets a JSON null be read as a null score instead of failing as a
     * primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "score")

    @Volatile
    private var constructorRef: Constructor<MarketWhaleSignalDto>? = null

    override fun fromJson(reader: JsonReader): MarketWhaleSignalDto {
        var id: String? = null
        var badge: String? = null
        var name: String? = null
        var action: String? = null
        var symbol: String? = null
        var amount: String? = null
        var description: String? = null
        var rating: String? = null
        var confidence: String? = null
        var score: Int? = null
        var side: String? = null
        // All bits start set, and bit n is cleared once key n is read, so any bit still set means
        // that key was absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null String field raises a JsonDataException naming
                    // the field and the reader path instead of storing null.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    confidence = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confidence", "confidence", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    // score is the only field that accepts JSON null; an explicit null still
                    // clears its bit, so it counts as present.
                    score = nullableIntAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    side = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("side", "side", reader)
                    mask = mask and 1024.inv()
                }
            }
        }
        reader.endObject()

        // -2048 has every bit set except the low eleven, which means all eleven keys were seen.
        // The !! assertions then hold because each string branch throws on null. If only score is
        // missing, the mask is -2048 or 512 = -1536, and the reflective path runs.
        if (mask == -2048) {
            return MarketWhaleSignalDto(
                id!!, badge!!, name!!, action!!, symbol!!, amount!!, description!!, rating!!,
                confidence!!, score, side!!,
            )
        } else {
            // The parameter types mirror the synthetic constructor: the eleven properties, an int
            // mask, and a DefaultConstructorMarker that is passed as null.
            val ctor = constructorRef ?: MarketWhaleSignalDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return ctor.newInstance(
                id, badge, name, action, symbol, amount, description, rating, confidence, score, side,
                mask, null,
            )
        }
    }

    /**
     * Writes all eleven keys in options order. A null score goes to the nullable adapter, so
     * whether its key appears follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MarketWhaleSignalDto?) {
        // Callers that need null support wrap this adapter with nullSafe(), which handles null
        // before this method is reached.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("badge"); stringAdapter.toJson(writer, value.badge)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("action"); stringAdapter.toJson(writer, value.action)
        writer.name("symbol"); stringAdapter.toJson(writer, value.symbol)
        writer.name("amount"); stringAdapter.toJson(writer, value.amount)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("rating"); stringAdapter.toJson(writer, value.rating)
        writer.name("confidence"); stringAdapter.toJson(writer, value.confidence)
        writer.name("score"); nullableIntAdapter.toJson(writer, value.score)
        writer.name("side"); stringAdapter.toJson(writer, value.side)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MarketWhaleSignalDto)"
}
