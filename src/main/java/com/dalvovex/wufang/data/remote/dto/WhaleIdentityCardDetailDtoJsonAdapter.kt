/*
 * Converts WhaleIdentityCardDetailDto objects to and from JSON, mapping thirty snake_case keys to
 * its properties. fromJson walks the object once and decodes each known key with one of seven
 * shared adapters. It clears that key's bit in a 32-bit mask, and list values are checked for null
 * on the spot. After the object closes, the mask decides between the primary constructor (every
 * key present) and a reflected constructor that fills absent properties from their defaults.
 * toJson writes the thirty keys back in option-list order, nesting the fund-source and
 * protocol-usage adapters for their lists.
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
 * The Moshi instance is used only at construction to fetch element adapters. The list adapters for
 * WhaleFundSourceEntryDto and WhaleProtocolUsageDto therefore resolve through whatever adapters
 * that Moshi has for those types.
 */
class WhaleIdentityCardDetailDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleIdentityCardDetailDto>() {
  /**
   * Each key's index is both its when branch and its mask bit; the 30 keys fill bits 0 to 29.
   * Inserting or reordering a key means moving the matching branch, bit, constructor parameter and
   * toJson line too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "wallet_address", "chain",
      "identity_category", "title", "subtitle", "description", "type", "confidence",
      "confidence_score", "confidence_pct", "confidence_level", "tags", "related_protocols",
      "related_tokens", "based_trade_count", "created_at", "sub_labels", "evidence", "narrative",
      "top_source", "cex_ratio", "cex_ratio_pct", "entries", "label", "peak_hours", "dominant",
      "defi_ratio", "defi_ratio_pct", "usages")

  /**
   * One adapter per value type is shared by every property of that type. The last argument is only
   * the property name Moshi reports if the lookup fails.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "walletAddress")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "confidence")

  /**
   * Typed as non-null, unlike the scalar adapters, to match list properties that the constructor
   * takes as non-null. This is why fromJson rejects a JSON null for them.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  /**
   * Each list element is delegated to the adapter Moshi resolves for WhaleFundSourceEntryDto.
   */
  private val listOfWhaleFundSourceEntryDtoAdapter: JsonAdapter<List<WhaleFundSourceEntryDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WhaleFundSourceEntryDto::class.java), emptySet(), "entries")

  /**
   * The list is typed with boxed Int because generic type arguments cannot be primitives.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "peakHours")

  private val listOfWhaleProtocolUsageDtoAdapter: JsonAdapter<List<WhaleProtocolUsageDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhaleProtocolUsageDto::class.java),
      emptySet(), "usages")

  /**
   * Caches the reflected defaults constructor so the reflection lookup is normally paid once.
   * Volatile makes a stored value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleIdentityCardDetailDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WhaleIdentityCardDetailDto").append(')') }

  /**
   * Reads the object in a single pass and accepts keys in any order, with a repeated key keeping
   * its last value. A malformed value stops parsing with whatever exception the reader or element
   * adapter throws.
   */
  override fun fromJson(reader: JsonReader): WhaleIdentityCardDetailDto {
    var id: Int? = null
    var walletAddress: String? = null
    var chain: String? = null
    var identityCategory: String? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var type: String? = null
    var confidence: Double? = null
    var confidenceScore: Double? = null
    var confidencePct: Double? = null
    var confidenceLevel: String? = null
    var tags: List<String>? = null
    var relatedProtocols: List<String>? = null
    var relatedTokens: List<String>? = null
    var basedTradeCount: Int? = null
    var createdAt: String? = null
    var subLabels: List<String>? = null
    var evidence: List<String>? = null
    var narrative: String? = null
    var topSource: String? = null
    var cexRatio: Double? = null
    var cexRatioPct: Double? = null
    var entries: List<WhaleFundSourceEntryDto>? = null
    var label: String? = null
    var peakHours: List<Int>? = null
    var dominant: String? = null
    var defiRatio: Double? = null
    var defiRatioPct: Double? = null
    var usages: List<WhaleProtocolUsageDto>? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the option list are skipped together with their whole value, nested
          // objects included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here is stored and still counts as present, so it replaces any default
          // value for id.
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          walletAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          chain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          identityCategory = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          confidence = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          confidenceScore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          confidencePct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          confidenceLevel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          // A list key given as JSON null fails at once via unexpectedNull, which names both the
          // Kotlin property and the JSON key. An absent list key instead falls through to its
          // default.
          tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
              reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          relatedProtocols = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("relatedProtocols", "related_protocols", reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          relatedTokens = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("relatedTokens", "related_tokens", reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          basedTradeCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 32768.inv()
        }
        16 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 65536.inv()
        }
        17 -> {
          subLabels = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subLabels", "sub_labels", reader)
          mask0 = mask0 and 131072.inv()
        }
        18 -> {
          evidence = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("evidence", "evidence", reader)
          mask0 = mask0 and 262144.inv()
        }
        19 -> {
          narrative = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 524288.inv()
        }
        20 -> {
          topSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1048576.inv()
        }
        21 -> {
          cexRatio = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 2097152.inv()
        }
        22 -> {
          cexRatioPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 4194304.inv()
        }
        23 -> {
          // Each element is decoded by the nested adapter, so one bad entry fails the whole card.
          entries = listOfWhaleFundSourceEntryDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("entries", "entries", reader)
          mask0 = mask0 and 8388608.inv()
        }
        24 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16777216.inv()
        }
        25 -> {
          peakHours = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("peakHours",
              "peak_hours", reader)
          mask0 = mask0 and 33554432.inv()
        }
        26 -> {
          dominant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 67108864.inv()
        }
        27 -> {
          defiRatio = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 134217728.inv()
        }
        28 -> {
          defiRatioPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 268435456.inv()
        }
        29 -> {
          usages = listOfWhaleProtocolUsageDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("usages", "usages", reader)
          mask0 = mask0 and 536870912.inv()
        }
      }
    }
    reader.endObject()
    // 0xc0000000 is -1 with bits 0 to 29 cleared, meaning all thirty keys appeared. For example,
    // missing only usages leaves bit 29 set, giving 0xe0000000 and the defaults path.
    if (mask0 == 0xc0000000.toInt()) {
      // The non-null assertions on the list variables cannot fail here. A full mask means each
      // list key was read, and a null for any of them already threw.
      return WhaleIdentityCardDetailDto(
        id = id,
        walletAddress = walletAddress,
        chain = chain,
        identityCategory = identityCategory,
        title = title,
        subtitle = subtitle,
        description = description,
        type = type,
        confidence = confidence,
        confidenceScore = confidenceScore,
        confidencePct = confidencePct,
        confidenceLevel = confidenceLevel,
        tags = tags!!,
        relatedProtocols = relatedProtocols!!,
        relatedTokens = relatedTokens!!,
        basedTradeCount = basedTradeCount,
        createdAt = createdAt,
        subLabels = subLabels!!,
        evidence = evidence!!,
        narrative = narrative,
        topSource = topSource,
        cexRatio = cexRatio,
        cexRatioPct = cexRatioPct,
        entries = entries!!,
        label = label,
        peakHours = peakHours!!,
        dominant = dominant,
        defiRatio = defiRatio,
        defiRatioPct = defiRatioPct,
        usages = usages!!,
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the mask
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WhaleIdentityCardDetailDto> = this.constructorRef ?:
          WhaleIdentityCardDetailDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaObjectType,
          String::class.java, List::class.java, List::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          List::class.java, String::class.java, List::class.java, String::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Absent lists arrive here as null with their bit still set, so the constructor substitutes
      // the declared default rather than keeping null. The argument order must match the reflected
      // signature above, ending with the mask and a null marker.
      return localConstructor.newInstance(
      id,
      walletAddress,
      chain,
      identityCategory,
      title,
      subtitle,
      description,
      type,
      confidence,
      confidenceScore,
      confidencePct,
      confidenceLevel,
      tags,
      relatedProtocols,
      relatedTokens,
      basedTradeCount,
      createdAt,
      subLabels,
      evidence,
      narrative,
      topSource,
      cexRatio,
      cexRatioPct,
      entries,
      label,
      peakHours,
      dominant,
      defiRatio,
      defiRatioPct,
      usages,
      mask0,
      null,
      )
    }
  }

  /**
   * Throws on a null object rather than writing JSON null. Wrapping this adapter with nullSafe
   * handles that case before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleIdentityCardDetailDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in option-list order, and the list adapters always receive non-null values.
    // Null scalars follow the writer's serializeNulls setting, so output read back may lack those
    // keys and pick up their defaults instead of null.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("wallet_address")
    nullableStringAdapter.toJson(writer, value_.walletAddress)
    writer.name("chain")
    nullableStringAdapter.toJson(writer, value_.chain)
    writer.name("identity_category")
    nullableStringAdapter.toJson(writer, value_.identityCategory)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("confidence")
    nullableDoubleAdapter.toJson(writer, value_.confidence)
    writer.name("confidence_score")
    nullableDoubleAdapter.toJson(writer, value_.confidenceScore)
    writer.name("confidence_pct")
    nullableDoubleAdapter.toJson(writer, value_.confidencePct)
    writer.name("confidence_level")
    nullableStringAdapter.toJson(writer, value_.confidenceLevel)
    writer.name("tags")
    listOfStringAdapter.toJson(writer, value_.tags)
    writer.name("related_protocols")
    listOfStringAdapter.toJson(writer, value_.relatedProtocols)
    writer.name("related_tokens")
    listOfStringAdapter.toJson(writer, value_.relatedTokens)
    writer.name("based_trade_count")
    nullableIntAdapter.toJson(writer, value_.basedTradeCount)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("sub_labels")
    listOfStringAdapter.toJson(writer, value_.subLabels)
    writer.name("evidence")
    listOfStringAdapter.toJson(writer, value_.evidence)
    writer.name("narrative")
    nullableStringAdapter.toJson(writer, value_.narrative)
    writer.name("top_source")
    nullableStringAdapter.toJson(writer, value_.topSource)
    writer.name("cex_ratio")
    nullableDoubleAdapter.toJson(writer, value_.cexRatio)
    writer.name("cex_ratio_pct")
    nullableDoubleAdapter.toJson(writer, value_.cexRatioPct)
    writer.name("entries")
    // Nested entries are written by the element adapter, one JSON object per
    // WhaleFundSourceEntryDto.
    listOfWhaleFundSourceEntryDtoAdapter.toJson(writer, value_.entries)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("peak_hours")
    listOfIntAdapter.toJson(writer, value_.peakHours)
    writer.name("dominant")
    nullableStringAdapter.toJson(writer, value_.dominant)
    writer.name("defi_ratio")
    nullableDoubleAdapter.toJson(writer, value_.defiRatio)
    writer.name("defi_ratio_pct")
    nullableDoubleAdapter.toJson(writer, value_.defiRatioPct)
    writer.name("usages")
    listOfWhaleProtocolUsageDtoAdapter.toJson(writer, value_.usages)
    writer.endObject()
  }
}
