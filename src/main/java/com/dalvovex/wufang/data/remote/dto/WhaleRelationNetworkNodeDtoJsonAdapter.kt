/*
 * Reads and writes WhaleRelationNetworkNodeDto as a JSON object with 25 snake_case keys. fromJson
 * walks the object once, stores each recognised value in a local and clears that key's bit in a
 * mask. When the object ends, the mask decides the path: if every key was seen, the primary
 * constructor is called directly; otherwise a cached synthetic constructor fills defaults for the
 * missing keys. toJson writes all 25 keys back in options order. Five delegate adapters, one per
 * value type, are shared across the fields.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleRelationNetworkNodeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleRelationNetworkNodeDto>() {
  /**
   * Position in this table is both the selectName result and the bit number in mask0, so "rank_no"
   * at index 24 clears bit 24; inserting or reordering a key shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("node_id",
      "node_type",
      "node_address",
      "node_name",
      "node_category",
      "protocol_name",
      "blockchain",
      "interaction_count",
      "portfolio_value_usd",
      "portfolio_value_display",
      "interaction_value_usd",
      "interaction_value_display",
      "inflow_usd",
      "outflow_usd",
      "net_flow_usd",
      "net_flow_display",
      "relation_score",
      "relation_score_display",
      "first_interaction_at",
      "last_interaction_at",
      "evidence_sources",
      "source",
      "fetched_at",
      "is_center",
      "rank_no")

  /**
   * Each delegate is created once per adapter instance and reused for every field of its type, so
   * this String adapter also reads nodeType, source and the other text fields; the name passed
   * last is simply the first property that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nodeId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "interactionCount")

  /**
   * Amounts and scores go through the boxed Double adapter, so a JSON null stays null rather than
   * becoming 0.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "portfolioValueUsd")

  /**
   * Elements of evidence_sources are read as untyped values, so each entry keeps the JSON shape it
   * arrived with (object, array, string, number or boolean).
   */
  private val listOfNullableAnyAdapter: JsonAdapter<List<Any?>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "evidenceSources")

  /**
   * is_center is typed Any?, so whatever JSON value arrives is kept as read; Moshi's untyped
   * reading turns numbers into Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "isCenter")

  // Cached synthetic constructor that applies the defaults of absent properties.
  @Volatile
  private var constructorRef: Constructor<WhaleRelationNetworkNodeDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WhaleRelationNetworkNodeDto)"

  /**
   * Keys may come in any order and unknown keys are skipped; a repeated key overwrites the earlier
   * value, while its mask bit simply stays cleared.
   */
  override fun fromJson(reader: JsonReader): WhaleRelationNetworkNodeDto {
    var nodeId: String? = null
    var nodeType: String? = null
    var nodeAddress: String? = null
    var nodeName: String? = null
    var nodeCategory: String? = null
    var protocolName: String? = null
    var blockchain: String? = null
    var interactionCount: Int? = null
    var portfolioValueUsd: Double? = null
    var portfolioValueDisplay: String? = null
    var interactionValueUsd: Double? = null
    var interactionValueDisplay: String? = null
    var inflowUsd: Double? = null
    var outflowUsd: Double? = null
    var netFlowUsd: Double? = null
    var netFlowDisplay: String? = null
    var relationScore: Double? = null
    var relationScoreDisplay: String? = null
    var firstInteractionAt: String? = null
    var lastInteractionAt: String? = null
    var evidenceSources: List<Any?>? = null
    var source: String? = null
    var fetchedAt: String? = null
    var isCenter: Any? = null
    var rankNo: Int? = null
    // Bit n is cleared once the property at index n has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nodeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          nodeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          nodeAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          nodeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          nodeCategory = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          protocolName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          blockchain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          interactionCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          portfolioValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          portfolioValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          interactionValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          interactionValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          inflowUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          outflowUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          netFlowUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          netFlowDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          relationScore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          relationScoreDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          firstInteractionAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          lastInteractionAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          // A literal null for evidence_sources fails here with an exception naming both
          // evidenceSources and evidence_sources. An absent key never reaches this branch and is
          // left to the constructor default.
          evidenceSources = listOfNullableAnyAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("evidenceSources",
          "evidence_sources", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          fetchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          isCenter = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          rankNo = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace before construction leaves the reader positioned after this
    // object for the caller.
    reader.endObject()
    // All 25 properties were present, so no defaults are needed.
    if (mask0 == ((1 shl 25) - 1).inv()) {
      // This path is reached only when bits 0 through 24 are all cleared, meaning mask0 equals
      // 0xFE000000 (-33554432). Here evidenceSources is non-null, because branch 20 either
      // assigned a list or threw, so the cast cannot fail.
      return WhaleRelationNetworkNodeDto(
          nodeId = nodeId,
          nodeType = nodeType,
          nodeAddress = nodeAddress,
          nodeName = nodeName,
          nodeCategory = nodeCategory,
          protocolName = protocolName,
          blockchain = blockchain,
          interactionCount = interactionCount,
          portfolioValueUsd = portfolioValueUsd,
          portfolioValueDisplay = portfolioValueDisplay,
          interactionValueUsd = interactionValueUsd,
          interactionValueDisplay = interactionValueDisplay,
          inflowUsd = inflowUsd,
          outflowUsd = outflowUsd,
          netFlowUsd = netFlowUsd,
          netFlowDisplay = netFlowDisplay,
          relationScore = relationScore,
          relationScoreDisplay = relationScoreDisplay,
          firstInteractionAt = firstInteractionAt,
          lastInteractionAt = lastInteractionAt,
          evidenceSources = evidenceSources as List<Any?>,
          source = source,
          fetchedAt = fetchedAt,
          isCenter = isCenter,
          rankNo = rankNo,
      )
    }
    // Any missing key leads here. The Kotlin synthetic constructor takes the 25 property types,
    // then an int bitmask, then a marker parameter. It is looked up on first use and stored in
    // constructorRef; two threads racing would each look it up and store an equivalent
    // constructor.
    val localConstructor: Constructor<WhaleRelationNetworkNodeDto> = this.constructorRef
        ?: WhaleRelationNetworkNodeDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, List::class.java,
            String::class.java, String::class.java, Any::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    // mask0 tells the synthetic constructor which parameters to replace with their declared
    // defaults. For example, an object lacking only rank_no leaves mask0 = 0xFF000000 with bit 24
    // still set, so only rankNo takes its default and the other 24 values are used as read. The
    // trailing null fills the marker slot.
    return localConstructor.newInstance(
        nodeId,
        nodeType,
        nodeAddress,
        nodeName,
        nodeCategory,
        protocolName,
        blockchain,
        interactionCount,
        portfolioValueUsd,
        portfolioValueDisplay,
        interactionValueUsd,
        interactionValueDisplay,
        inflowUsd,
        outflowUsd,
        netFlowUsd,
        netFlowDisplay,
        relationScore,
        relationScoreDisplay,
        firstInteractionAt,
        lastInteractionAt,
        evidenceSources,
        source,
        fetchedAt,
        isCenter,
        rankNo,
        mask0,
        null,
    )
  }

  /**
   * Writes all 25 keys in the same order as options. Null properties are handed to the delegates
   * as nulls, so whether a null key appears in the output follows the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleRelationNetworkNodeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("node_id")
    nullableStringAdapter.toJson(writer, value_.nodeId)
    writer.name("node_type")
    nullableStringAdapter.toJson(writer, value_.nodeType)
    writer.name("node_address")
    nullableStringAdapter.toJson(writer, value_.nodeAddress)
    writer.name("node_name")
    nullableStringAdapter.toJson(writer, value_.nodeName)
    writer.name("node_category")
    nullableStringAdapter.toJson(writer, value_.nodeCategory)
    writer.name("protocol_name")
    nullableStringAdapter.toJson(writer, value_.protocolName)
    writer.name("blockchain")
    nullableStringAdapter.toJson(writer, value_.blockchain)
    writer.name("interaction_count")
    nullableIntAdapter.toJson(writer, value_.interactionCount)
    writer.name("portfolio_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.portfolioValueUsd)
    writer.name("portfolio_value_display")
    nullableStringAdapter.toJson(writer, value_.portfolioValueDisplay)
    writer.name("interaction_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.interactionValueUsd)
    writer.name("interaction_value_display")
    nullableStringAdapter.toJson(writer, value_.interactionValueDisplay)
    writer.name("inflow_usd")
    nullableDoubleAdapter.toJson(writer, value_.inflowUsd)
    writer.name("outflow_usd")
    nullableDoubleAdapter.toJson(writer, value_.outflowUsd)
    writer.name("net_flow_usd")
    nullableDoubleAdapter.toJson(writer, value_.netFlowUsd)
    writer.name("net_flow_display")
    nullableStringAdapter.toJson(writer, value_.netFlowDisplay)
    writer.name("relation_score")
    nullableDoubleAdapter.toJson(writer, value_.relationScore)
    writer.name("relation_score_display")
    nullableStringAdapter.toJson(writer, value_.relationScoreDisplay)
    writer.name("first_interaction_at")
    nullableStringAdapter.toJson(writer, value_.firstInteractionAt)
    writer.name("last_interaction_at")
    nullableStringAdapter.toJson(writer, value_.lastInteractionAt)
    writer.name("evidence_sources")
    // Each element of evidenceSources is written by the untyped list adapter according to its
    // runtime type.
    listOfNullableAnyAdapter.toJson(writer, value_.evidenceSources)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("fetched_at")
    nullableStringAdapter.toJson(writer, value_.fetchedAt)
    writer.name("is_center")
    // isCenter is written according to its runtime type, so a value read as the Double 1.0 goes
    // back out as a number, not a boolean.
    nullableAnyAdapter.toJson(writer, value_.isCenter)
    writer.name("rank_no")
    nullableIntAdapter.toJson(writer, value_.rankNo)
    writer.endObject()
  }
}
