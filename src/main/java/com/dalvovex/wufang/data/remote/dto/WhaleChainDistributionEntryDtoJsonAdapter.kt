/*
 * Converts between JSON objects and WhaleChainDistributionEntryDto for Moshi, mapping eight
 * snake_case keys to the eight constructor parameters. fromJson reads the keys in any order, skips
 * unknown ones, and tracks which parameters it saw in an eight-bit mask. It then calls the
 * constructor directly when every parameter was seen; otherwise it calls the reflectively found
 * Kotlin defaults constructor and caches that lookup. toJson writes all eight keys in the same
 * fixed order, with three nullable adapters for String, Int and Double serving every field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "unused", "RedundantProjection")
public class WhaleChainDistributionEntryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleChainDistributionEntryDto>() {
    /**
     * The index order here must match the when branches in fromJson, running from 0 for blockchain
     * to 7 for rank_no.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "blockchain",
        "position_count",
        "asset_value_usd",
        "asset_value_display",
        "allocation_pct",
        "allocation_display",
        "total_value_usd",
        "rank_no",
    )

    /**
     * Serves blockchain, asset_value_display and allocation_display, though the name argument
     * names only blockchain.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "blockchain")

    /**
     * Serves both position_count and rank_no.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "positionCount")

    /**
     * Serves asset_value_usd, allocation_pct and total_value_usd.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "assetValueUsd")

    @Volatile
    private var constructorRef: Constructor<WhaleChainDistributionEntryDto>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("WhaleChainDistributionEntryDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WhaleChainDistributionEntryDto {
        var blockchain: String? = null
        var positionCount: Int? = null
        var assetValueUsd: Double? = null
        var assetValueDisplay: String? = null
        var allocationPct: Double? = null
        var allocationDisplay: String? = null
        var totalValueUsd: Double? = null
        var rankNo: Int? = null
        // Bit i set means parameter i is absent and takes its default; each branch below clears
        // its own bit, so a JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one and its bit is simply
            // cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    // blockchain
                    blockchain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // position_count
                    positionCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // asset_value_usd
                    assetValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // asset_value_display
                    assetValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // allocation_pct
                    allocationPct = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // allocation_display
                    allocationDisplay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // total_value_usd
                    totalValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // rank_no
                    rankNo = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader at the next name, and an unknown
                    // key never changes the mask.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight low bits are cleared; for example
        // {"blockchain":"eth","rank_no":1} gives -1 & ~0x01 & ~0x80 = 0xffffff7e, so the
        // reflective path runs and the six absent fields take their null defaults, the same values
        // a direct call would give them.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            WhaleChainDistributionEntryDto(
                blockchain = blockchain,
                positionCount = positionCount,
                assetValueUsd = assetValueUsd,
                assetValueDisplay = assetValueDisplay,
                allocationPct = allocationPct,
                allocationDisplay = allocationDisplay,
                totalValueUsd = totalValueUsd,
                rankNo = rankNo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    WhaleChainDistributionEntryDto::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaObjectType, Double::class.javaObjectType,
                        String::class.java, Double::class.javaObjectType, String::class.java,
                        Double::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The looked-up parameter types list the eight field types in declaration order, then
            // the Int mask and the marker, so adding or reordering a field means changing that
            // list, the options, the branches and the mask constant together; null fills the
            // marker slot.
            localConstructor.newInstance(
                blockchain, // 0
                positionCount, // 1
                assetValueUsd, // 2
                assetValueDisplay, // 3
                allocationPct, // 4
                allocationDisplay, // 5
                totalValueUsd, // 6
                rankNo, // 7
                mask0, // 8
                null // 9
            )
        }
    }

    /**
     * Writes every key in a fixed order; null fields go to the nullable adapters as null, so the
     * writer's null handling decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleChainDistributionEntryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value_.blockchain)
        writer.name("position_count")
        nullableIntAdapter.toJson(writer, value_.positionCount)
        writer.name("asset_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.assetValueUsd)
        writer.name("asset_value_display")
        nullableStringAdapter.toJson(writer, value_.assetValueDisplay)
        writer.name("allocation_pct")
        nullableDoubleAdapter.toJson(writer, value_.allocationPct)
        writer.name("allocation_display")
        nullableStringAdapter.toJson(writer, value_.allocationDisplay)
        writer.name("total_value_usd")
        nullableDoubleAdapter.toJson(writer, value_.totalValueUsd)
        writer.name("rank_no")
        nullableIntAdapter.toJson(writer, value_.rankNo)
        writer.endObject()
    }
}
