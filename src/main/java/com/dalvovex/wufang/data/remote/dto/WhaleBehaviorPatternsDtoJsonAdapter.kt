/*
 * Converts WhaleBehaviorPatternsDto to and from JSON with Moshi, using child adapters fetched once
 * from the Moshi instance at construction. fromJson walks the object's keys through a fixed name
 * table and stores each recognized value in a local. It clears a bit in a mask for each key it
 * reads, then calls either the plain constructor or a cached, reflectively found defaults
 * constructor. toJson writes the same six keys in a fixed order through the same child adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleBehaviorPatternsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WhaleBehaviorPatternsDto>() {
    /**
     * The index order here is what selectName returns and must match the when branches in
     * fromJson: 0 is address, and so on up to 5 for chain_distribution.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address",
            "blockchain", "period_key", "activity_heatmap", "protocol_preferences",
            "chain_distribution")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")

    private val nullableWhaleActivityHeatmapDtoAdapter:
            JsonAdapter<WhaleActivityHeatmapDto?> = moshi.adapter(WhaleActivityHeatmapDto::class.java,
        emptySet(), "activityHeatmap")

    private val nullableWhaleBehaviorProtocolPreferencesDtoAdapter:
            JsonAdapter<WhaleBehaviorProtocolPreferencesDto?> =
        moshi.adapter(WhaleBehaviorProtocolPreferencesDto::class.java, emptySet(),
            "protocolPreferences")

    private val nullableWhaleChainDistributionDtoAdapter:
            JsonAdapter<WhaleChainDistributionDto?> = moshi.adapter(WhaleChainDistributionDto::class.java,
        emptySet(), "chainDistribution")

    @Volatile
    private var constructorRef: Constructor<WhaleBehaviorPatternsDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WhaleBehaviorPatternsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WhaleBehaviorPatternsDto {
        var address: String? = null
        var blockchain: String? = null
        var periodKey: String? = null
        var activityHeatmap: WhaleActivityHeatmapDto? = null
        var protocolPreferences: WhaleBehaviorProtocolPreferencesDto? = null
        var chainDistribution: WhaleChainDistributionDto? = null
        // Starts with all 32 bits set; bits 0 through 5 stand for the six properties in
        // declaration order, and a bit still set means that key was never seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped, name then value, so extra fields in the payload
                    // don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null; a repeated key
                    // overwrites the earlier value and clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    blockchain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    periodKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    activityHeatmap = nullableWhaleActivityHeatmapDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    protocolPreferences =
                        nullableWhaleBehaviorProtocolPreferencesDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    chainDistribution = nullableWhaleChainDistributionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning every key appeared; for example,
        // seeing only address and blockchain leaves 0xfffffffc, which takes the reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WhaleBehaviorPatternsDto(
                address = address,
                blockchain = blockchain,
                periodKey = periodKey,
                activityHeatmap = activityHeatmap,
                protocolPreferences = protocolPreferences,
                chainDistribution = chainDistribution
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WhaleBehaviorPatternsDto> =
                this.constructorRef ?:
                    WhaleBehaviorPatternsDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, WhaleActivityHeatmapDto::class.java,
                        WhaleBehaviorProtocolPreferencesDto::class.java,
                        WhaleChainDistributionDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The synthetic constructor takes the six values, the mask and a null marker;
            // properties whose bit is still set get their declared default instead of the value
            // passed.
            return localConstructor.newInstance(
                address,
                blockchain,
                periodKey,
                activityHeatmap,
                protocolPreferences,
                chainDistribution,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WhaleBehaviorPatternsDto?) {
        // This adapter rejects a null DTO outright; a caller that needs null written must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six names are written every time in this order; whether null values are kept depends
        // on the writer's serializeNulls setting.
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value_.blockchain)
        writer.name("period_key")
        nullableStringAdapter.toJson(writer, value_.periodKey)
        writer.name("activity_heatmap")
        nullableWhaleActivityHeatmapDtoAdapter.toJson(writer, value_.activityHeatmap)
        writer.name("protocol_preferences")
        nullableWhaleBehaviorProtocolPreferencesDtoAdapter.toJson(writer, value_.protocolPreferences)
        writer.name("chain_distribution")
        nullableWhaleChainDistributionDtoAdapter.toJson(writer, value_.chainDistribution)
        writer.endObject()
    }
}
