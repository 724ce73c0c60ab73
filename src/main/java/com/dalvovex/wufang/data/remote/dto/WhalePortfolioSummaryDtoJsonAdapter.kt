/*
 * Reads and writes WhalePortfolioSummaryDto as a JSON object with eight fixed keys. fromJson
 * matches each key to its position in the options table and decodes the value with one of three
 * shared nullable adapters. It then clears that key's bit in a mask, and it skips unknown keys. If
 * every key was seen, it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor with the mask, so unseen parameters take their declared defaults. toJson writes all
 * eight keys back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePortfolioSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePortfolioSummaryDto>() {
    /**
     * The order here fixes the index that selectName returns. Index i must match branch i and mask
     * bit 1 shl i, so reordering the keys breaks both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "position_count", "total_value_usd", "total_value_display",
            "token_count", "defi_count", "nft_count", "hidden_count",
            "data_updated_at",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "positionCount")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalValueUsd")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "totalValueDisplay")

    /**
     * Caches the defaults constructor after the first lookup. It is volatile so other threads see
     * the stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WhalePortfolioSummaryDto>? = null

    override fun fromJson(reader: JsonReader): WhalePortfolioSummaryDto {
        reader.beginObject()
        var positionCount: Int? = null
        var totalValueUsd: Double? = null
        var totalValueDisplay: String? = null
        var tokenCount: Int? = null
        var defiCount: Int? = null
        var nftCount: Int? = null
        var hiddenCount: Int? = null
        var dataUpdatedAt: String? = null
        // Starts with every bit set, and bit i is cleared once key i is read. Example: if only
        // position_count and nft_count are present, the mask becomes -1 and ~1 and ~32 =
        // 0xFFFFFFDE, and the other six bits stay set.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit. A repeated
                    // key overwrites the earlier value.
                    positionCount =
                        nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    totalValueUsd =
                        nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    totalValueDisplay =
                        nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    tokenCount =
                        nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    defiCount =
                        nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    nftCount =
                        nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    hiddenCount =
                        nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    dataUpdatedAt =
                        nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                -1 -> {
                    // Skips both the name and the value, so extra fields in the payload do not
                    // fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF00 means all eight low bits were cleared, so every key appeared and no defaults
        // are needed.
        if (mask == 0xFFFFFF00.toInt()) {
            return WhalePortfolioSummaryDto(
                positionCount = positionCount,
                totalValueUsd = totalValueUsd,
                totalValueDisplay = totalValueDisplay,
                tokenCount = tokenCount,
                defiCount = defiCount,
                nftCount = nftCount,
                hiddenCount = hiddenCount,
                dataUpdatedAt = dataUpdatedAt,
            )
        }
        // Looks up the eight property types, then the int mask and the marker, which matches the
        // Kotlin defaults constructor signature.
        val localConstructor = this.constructorRef ?: WhalePortfolioSummaryDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, Double::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // The trailing null fills the marker slot. Each set mask bit makes that parameter use its
        // declared default.
        return localConstructor.newInstance(
            positionCount, totalValueUsd, totalValueDisplay, tokenCount, defiCount, nftCount, hiddenCount, dataUpdatedAt, mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WhalePortfolioSummaryDto?) {
        // Rejects null, so callers must wrap the adapter with nullSafe() to write a null DTO.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Writes every key even when its value is null. The writer's serializeNulls setting
        // decides whether null entries appear in the output.
        writer.name("position_count"); nullableIntAdapter.toJson(writer, value_.positionCount)
        writer.name("total_value_usd"); nullableDoubleAdapter.toJson(writer, value_.totalValueUsd)
        writer.name("total_value_display"); nullableStringAdapter.toJson(writer, value_.totalValueDisplay)
        writer.name("token_count"); nullableIntAdapter.toJson(writer, value_.tokenCount)
        writer.name("defi_count"); nullableIntAdapter.toJson(writer, value_.defiCount)
        writer.name("nft_count"); nullableIntAdapter.toJson(writer, value_.nftCount)
        writer.name("hidden_count"); nullableIntAdapter.toJson(writer, value_.hiddenCount)
        writer.name("data_updated_at"); nullableStringAdapter.toJson(writer, value_.dataUpdatedAt)
        writer.endObject()
    }

    /**
     * A capacity of 46 equals the length of the appended text.
     */
    override fun toString(): String = buildString(capacity = 46) { append("GeneratedJsonAdapter(WhalePortfolioSummaryDto)") }
}
