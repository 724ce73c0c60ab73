/*
 * Converts WhaleRelationNetworkSummaryDto to and from JSON objects with snake_case keys, handing
 * each value to a delegate Moshi adapter that is resolved once when the adapter is built. fromJson
 * matches each key against the options table and records which of the fifteen keys it has seen in
 * a bit mask. It then uses the plain constructor when every key appeared, and otherwise a
 * reflective defaults constructor. toJson writes all fifteen keys in a fixed order. The cached
 * constructor reference is the only state kept between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the fields below are initialised, to look up the delegate
 * adapters, and is not kept afterwards.
 */
class WhaleRelationNetworkSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleRelationNetworkSummaryDto>() {
    /**
     * selectName returns an index into this table, so the order must match the when branches in
     * fromJson and the bit each branch clears: index n clears bit 1 shl n, so center_node_id
     * clears bit 0 and fetched_at clears bit 14.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "center_node_id",
        "center_address",
        "center_blockchain",
        "center_name",
        "portfolio_value_usd",
        "portfolio_value_display",
        "node_count",
        "edge_count",
        "total_interaction_count",
        "total_interaction_value_usd",
        "total_interaction_value_display",
        "node_type_counts",
        "evidence_sources",
        "source",
        "fetched_at",
    )

    /**
     * One adapter serves every String field for both reading and writing; a JSON null reads as
     * null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "centerNodeId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "portfolioValueUsd")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "nodeCount")

    private val nullableWhaleRelationNodeTypeCountsDtoAdapter:
        JsonAdapter<WhaleRelationNodeTypeCountsDto?> =
        moshi.adapter(WhaleRelationNodeTypeCountsDto::class.java, emptySet(), "nodeTypeCounts")

    /**
     * Because the elements are typed Any, Moshi's built-in object handling turns each entry into a
     * map, list, string, Double, boolean or null, so numbers in evidence_sources come back as
     * Double.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Any::class.java),
            emptySet(),
            "evidenceSources",
        )

    @Volatile
    private var constructorRef: Constructor<WhaleRelationNetworkSummaryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WhaleRelationNetworkSummaryDto)"

    override fun fromJson(reader: JsonReader): WhaleRelationNetworkSummaryDto {
        reader.beginObject()
        // Every bit starts set. Reading key n clears bit n even when the value is null, so an
        // explicit null replaces the parameter's default, while an absent key keeps it.
        var mask = -1
        var centerNodeId: String? = null
        var centerAddress: String? = null
        var centerBlockchain: String? = null
        var centerName: String? = null
        var portfolioValueUsd: Double? = null
        var portfolioValueDisplay: String? = null
        var nodeCount: Int? = null
        var edgeCount: Int? = null
        var totalInteractionCount: Int? = null
        var totalInteractionValueUsd: Double? = null
        var totalInteractionValueDisplay: String? = null
        var nodeTypeCounts: WhaleRelationNodeTypeCountsDto? = null
        var evidenceSources: List<Any?>? = null
        var source: String? = null
        var fetchedAt: String? = null
        while (reader.hasNext()) {
            // If a key is repeated, the later value overwrites the earlier one, and its bit is
            // already clear, so the mask is unchanged.
            when (reader.selectName(options)) {
                0 -> {
                    centerNodeId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    centerAddress = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    centerBlockchain = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    centerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    portfolioValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    portfolioValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    nodeCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    edgeCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    totalInteractionCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    totalInteractionValueUsd = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    totalInteractionValueDisplay = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    nodeTypeCounts = nullableWhaleRelationNodeTypeCountsDtoAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                12 -> {
                    evidenceSources = listOfNullableAnyAdapter.fromJson(reader)
                    // An explicit null for evidence_sources throws a JsonDataException naming both
                    // the property and the JSON key. An absent key instead leaves the variable
                    // null and bit 12 set, and is handled by the defaults constructor.
                    if (evidenceSources == null) {
                        throw Util.unexpectedNull("evidenceSources", "evidence_sources", reader)
                    }
                    mask = mask and 4096.inv()
                }

                13 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }

                14 -> {
                    fetchedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }

                -1 -> {
                    // Unknown keys are consumed together with their values and ignored, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with the low 15 bits cleared, meaning every key appeared. For example, a
        // body holding only center_node_id and node_count gives -1 and ~1 and ~64 = -66, which
        // falls through to the defaults constructor.
        if (mask == -32768) {
            // The cast of evidenceSources below cannot fail here, because a clear bit 12 means
            // branch 12 ran and rejected null.
            return WhaleRelationNetworkSummaryDto(
                centerNodeId = centerNodeId,
                centerAddress = centerAddress,
                centerBlockchain = centerBlockchain,
                centerName = centerName,
                portfolioValueUsd = portfolioValueUsd,
                portfolioValueDisplay = portfolioValueDisplay,
                nodeCount = nodeCount,
                edgeCount = edgeCount,
                totalInteractionCount = totalInteractionCount,
                totalInteractionValueUsd = totalInteractionValueUsd,
                totalInteractionValueDisplay = totalInteractionValueDisplay,
                nodeTypeCounts = nodeTypeCounts,
                evidenceSources = evidenceSources as List<Any?>,
                source = source,
                fetchedAt = fetchedAt,
            )
        }
        // Kotlin's synthetic defaults constructor takes the fifteen values, then an int mask, then
        // a marker. These parameter types must match that signature exactly, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val ctor = constructorRef ?: WhaleRelationNetworkSummaryDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Double::class.javaObjectType,
            String::class.java,
            WhaleRelationNodeTypeCountsDto::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Each parameter whose bit is still set in mask takes its declared default, so the null
        // placeholders passed for missing keys are ignored; the trailing null fills the marker
        // slot.
        return ctor.newInstance(
            centerNodeId,
            centerAddress,
            centerBlockchain,
            centerName,
            portfolioValueUsd,
            portfolioValueDisplay,
            nodeCount,
            edgeCount,
            totalInteractionCount,
            totalInteractionValueUsd,
            totalInteractionValueDisplay,
            nodeTypeCounts,
            evidenceSources,
            source,
            fetchedAt,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: WhaleRelationNetworkSummaryDto?) {
        // The nullable parameter comes from the JsonAdapter signature; null is refused here and
        // must be handled by a nullSafe wrapper around this adapter.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written on each call in the same order as the options table. Whether null
        // values actually appear in the output is decided by the writer's serializeNulls setting.
        writer.name("center_node_id"); nullableStringAdapter.toJson(writer, value.centerNodeId)
        writer.name("center_address"); nullableStringAdapter.toJson(writer, value.centerAddress)
        writer.name("center_blockchain"); nullableStringAdapter.toJson(writer, value.centerBlockchain)
        writer.name("center_name"); nullableStringAdapter.toJson(writer, value.centerName)
        writer.name("portfolio_value_usd"); nullableDoubleAdapter.toJson(writer, value.portfolioValueUsd)
        writer.name("portfolio_value_display"); nullableStringAdapter.toJson(writer, value.portfolioValueDisplay)
        writer.name("node_count"); nullableIntAdapter.toJson(writer, value.nodeCount)
        writer.name("edge_count"); nullableIntAdapter.toJson(writer, value.edgeCount)
        writer.name("total_interaction_count"); nullableIntAdapter.toJson(writer, value.totalInteractionCount)
        writer.name("total_interaction_value_usd"); nullableDoubleAdapter.toJson(writer, value.totalInteractionValueUsd)
        writer.name("total_interaction_value_display"); nullableStringAdapter.toJson(writer, value.totalInteractionValueDisplay)
        writer.name("node_type_counts"); nullableWhaleRelationNodeTypeCountsDtoAdapter.toJson(writer, value.nodeTypeCounts)
        // The list is written element by element through the Any-typed adapter, so maps and
        // numbers read by fromJson go back out in the same JSON shape.
        writer.name("evidence_sources"); listOfNullableAnyAdapter.toJson(writer, value.evidenceSources)
        writer.name("source"); nullableStringAdapter.toJson(writer, value.source)
        writer.name("fetched_at"); nullableStringAdapter.toJson(writer, value.fetchedAt)
        writer.endObject()
    }
}
