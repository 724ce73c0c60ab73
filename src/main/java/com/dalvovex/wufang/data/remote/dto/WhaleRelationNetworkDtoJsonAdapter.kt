/*
 * Converts WhaleRelationNetworkDto to and from JSON with Moshi, handing each property to a
 * per-type adapter fetched once from the Moshi instance at construction. Reading matches keys
 * against a fixed option table and records which of the eleven properties appeared in a bitmask.
 * When every key appeared it calls the primary constructor; otherwise it calls a defaults
 * constructor, found by reflection and cached, that fills in the absent ones. Writing emits all
 * eleven keys in a fixed order. The option table, the when branches, the bit positions and the
 * constructor parameter order must stay in step.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleRelationNetworkDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhaleRelationNetworkDto>() {
    @Volatile
    private var constructorRef: Constructor<WhaleRelationNetworkDto>? = null

    /**
     * selectName returns a key's position in this list, so index i is both the when branch and the
     * mask bit 1 shl i; reordering this list alone would assign values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "address",
            "blockchain",
            "node_type",
            "minimum_score",
            "node_limit",
            "edge_limit",
            "summary",
            "filters",
            "nodes",
            "edges",
            "ai_analysis",
        )

    /**
     * One String adapter serves address, blockchain and node_type; the last argument only names a
     * property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * The boxed Double type is requested so a JSON null decodes to null instead of being rejected
     * as a primitive; the Int adapter below relies on the same choice.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "minimumScore")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "nodeLimit")

    private val nullableWhaleRelationNetworkSummaryDtoAdapter:
        JsonAdapter<WhaleRelationNetworkSummaryDto?> =
        moshi.adapter(
            WhaleRelationNetworkSummaryDto::class.java,
            emptySet(),
            "summary",
        )

    private val listOfWhaleRelationNetworkFilterDtoAdapter:
        JsonAdapter<List<WhaleRelationNetworkFilterDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WhaleRelationNetworkFilterDto::class.java,
            ),
            emptySet(),
            "filters",
        )

    private val listOfWhaleRelationNetworkNodeDtoAdapter:
        JsonAdapter<List<WhaleRelationNetworkNodeDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                WhaleRelationNetworkNodeDto::class.java,
            ),
            emptySet(),
            "nodes",
        )

    /**
     * Edges have no typed model, so Moshi's general Object adapter decodes each element into maps,
     * lists, strings, doubles, booleans or null.
     */
    private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Any::class.java,
            ),
            emptySet(),
            "edges",
        )

    private val nullableWhaleRelationNetworkAiAnalysisDtoAdapter:
        JsonAdapter<WhaleRelationNetworkAiAnalysisDto?> =
        moshi.adapter(
            WhaleRelationNetworkAiAnalysisDto::class.java,
            emptySet(),
            "aiAnalysis",
        )

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("WhaleRelationNetworkDto").append(')')
        }

    override fun fromJson(reader: JsonReader): WhaleRelationNetworkDto {
        reader.beginObject()
        var address: String? = null
        var blockchain: String? = null
        var nodeType: String? = null
        var minimumScore: Double? = null
        var nodeLimit: Int? = null
        var edgeLimit: Int? = null
        var summary: WhaleRelationNetworkSummaryDto? = null
        var filters: List<WhaleRelationNetworkFilterDto>? = null
        var nodes: List<WhaleRelationNetworkNodeDto>? = null
        var edges: List<Any?>? = null
        var aiAnalysis: WhaleRelationNetworkAiAnalysisDto? = null
        // All bits start set, and each key read clears bit 1 shl its option index. A bit still set
        // among the low eleven means that property was absent and takes its default. A repeated
        // key overwrites the earlier value and clears the same bit again.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    blockchain = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    nodeType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    minimumScore = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nodeLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    edgeLimit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    summary = nullableWhaleRelationNetworkSummaryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // An explicit JSON null is rejected for the three list properties, which are
                    // non-nullable; the thrown error names the property and uses the reader to
                    // locate it.
                    filters =
                        listOfWhaleRelationNetworkFilterDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "filters",
                                "filters",
                                reader,
                            )

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    nodes =
                        listOfWhaleRelationNetworkNodeDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "nodes",
                                "nodes",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    edges =
                        listOfNullableAnyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "edges",
                                "edges",
                                reader,
                            )

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    aiAnalysis = nullableWhaleRelationNetworkAiAnalysisDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 is -1 with the low eleven bits cleared, meaning every key was present; the
        // list casts then cannot fail, since a null list has already thrown. Example: a body with
        // only address and nodes leaves mask0 = 0xfffffefe, so the else branch runs and the other
        // nine properties get their defaults, null or emptyList().
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters have default values, invoke the constructor.
            @Suppress("UNCHECKED_CAST")
            return WhaleRelationNetworkDto(
                address,
                blockchain,
                nodeType,
                minimumScore,
                nodeLimit,
                edgeLimit,
                summary,
                filters as List<WhaleRelationNetworkFilterDto>,
                nodes as List<WhaleRelationNetworkNodeDto>,
                edges as List<Any?>,
                aiAnalysis,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (has DefaultConstructorMarker),
            // using the
            // original constructor so that nullability and default values are both handled.
            val localConstructor: Constructor<WhaleRelationNetworkDto> =
                this.constructorRef
                    ?: WhaleRelationNetworkDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Double::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        WhaleRelationNetworkSummaryDto::class.java,
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        WhaleRelationNetworkAiAnalysisDto::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The trailing arguments are the mask, whose set bits tell the constructor which
            // arguments to replace with defaults, and null for the DefaultConstructorMarker. The
            // nulls passed for absent properties are ignored. The looked-up signature lists the
            // eleven property types, then Int and the marker type, in declaration order.
            return localConstructor
                .newInstance(
                    address,
                    blockchain,
                    nodeType,
                    minimumScore,
                    nodeLimit,
                    edgeLimit,
                    summary,
                    filters,
                    nodes,
                    edges,
                    aiAnalysis,
                    mask0,
                    null,
                )
        }
    }

    /**
     * Writes one object with all eleven keys in declaration order, using the same snake_case names
     * as the option table; each value goes to its adapter unchanged, nulls included.
     */
    override fun toJson(
        writer: JsonWriter,
        value: WhaleRelationNetworkDto?,
    ) {
        // This adapter cannot write a null DTO itself; wrapping it with nullSafe() handles that
        // case before toJson is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("blockchain")
        nullableStringAdapter.toJson(writer, value.blockchain)
        writer.name("node_type")
        nullableStringAdapter.toJson(writer, value.nodeType)
        writer.name("minimum_score")
        nullableDoubleAdapter.toJson(writer, value.minimumScore)
        writer.name("node_limit")
        nullableIntAdapter.toJson(writer, value.nodeLimit)
        writer.name("edge_limit")
        nullableIntAdapter.toJson(writer, value.edgeLimit)
        writer.name("summary")
        nullableWhaleRelationNetworkSummaryDtoAdapter.toJson(writer, value.summary)
        writer.name("filters")
        listOfWhaleRelationNetworkFilterDtoAdapter.toJson(writer, value.filters)
        writer.name("nodes")
        listOfWhaleRelationNetworkNodeDtoAdapter.toJson(writer, value.nodes)
        writer.name("edges")
        listOfNullableAnyAdapter.toJson(writer, value.edges)
        writer.name("ai_analysis")
        nullableWhaleRelationNetworkAiAnalysisDtoAdapter.toJson(writer, value.aiAnalysis)
        writer.endObject()
    }
}
