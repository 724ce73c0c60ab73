/*
 * Reads and writes TopUserStanceStatisticsDto as a JSON object holding a total and three stance
 * objects. Each stance value goes through the TopUserStanceItemDto adapter from the same Moshi
 * instance, so nested items follow that adapter's own default and null rules. fromJson records
 * which keys are present in a mask and builds either directly or through a cached reflective
 * defaults constructor. toJson always writes all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "RedundantNullableReturnType")
class TopUserStanceStatisticsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopUserStanceStatisticsDto>() {
    /**
     * Index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "bullish", "bearish", "neutral")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")
    /**
     * Shared by all three stance fields and resolved once from moshi when this adapter is built.
     */
    private val topUserStanceItemDtoAdapter: JsonAdapter<TopUserStanceItemDto> =
        moshi.adapter(TopUserStanceItemDto::class.java, emptySet(), "bullish")

    @Volatile
    private var constructorRef: Constructor<TopUserStanceStatisticsDto>? = null

    override fun fromJson(reader: JsonReader): TopUserStanceStatisticsDto {
        // Each field read clears its bit; remaining set bits mark parameters that take their default.
        var mask = -1
        // total starts at 0 rather than null because newInstance cannot unbox null into its
        // primitive Int slot. The three item variables may stay null, since the mask makes the
        // constructor use their defaults.
        var total: Int? = 0
        var bullish: TopUserStanceItemDto? = null
        var bearish: TopUserStanceItemDto? = null
        var neutral: TopUserStanceItemDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    // A null stance value throws instead of taking the default. Only an absent key
                    // defaults.
                    bullish = topUserStanceItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bullish", "bullish", reader)
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    bearish = topUserStanceItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearish", "bearish", reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    neutral = topUserStanceItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("neutral", "neutral", reader)
                    mask = mask and (0x8.inv())
                }
                -1 -> {
                    // Keys outside options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four fields present: use the primary constructor directly.
        return if (mask == -16) {
            // Clearing four bits from -1 gives -16, not 0xF. If, say, neutral is absent, bit 0x8
            // stays set, mask is -8, and the reflective branch runs.
            TopUserStanceStatisticsDto(
                total = total!!,
                bullish = bullish!!,
                bearish = bearish!!,
                neutral = neutral!!,
            )
        } else {
            // The parameter list mirrors the defaults constructor: the four fields, the Int mask,
            // then the marker passed as null.
            val ctor =
                constructorRef
                    ?: TopUserStanceStatisticsDto::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        TopUserStanceItemDto::class.java,
                        TopUserStanceItemDto::class.java,
                        TopUserStanceItemDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            ctor.newInstance(
                total,
                bullish,
                bearish,
                neutral,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopUserStanceStatisticsDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("bullish")
        topUserStanceItemDtoAdapter.toJson(writer, value_.bullish)
        writer.name("bearish")
        topUserStanceItemDtoAdapter.toJson(writer, value_.bearish)
        writer.name("neutral")
        topUserStanceItemDtoAdapter.toJson(writer, value_.neutral)
        writer.endObject()
    }

    /**
     * Capacity 48 equals the text length: 21 for the prefix, 26 for the type name, and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) { append("GeneratedJsonAdapter(TopUserStanceStatisticsDto)") }
}
