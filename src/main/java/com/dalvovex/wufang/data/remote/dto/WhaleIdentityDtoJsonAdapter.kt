/*
 * Converts between JSON objects and WhaleIdentityDto with Moshi, mapping snake_case keys to the
 * Kotlin properties. Nested objects, the card list and scalar values are each handed to an adapter
 * obtained once from the Moshi instance. On reading, fromJson records in a bit mask which keys
 * appeared. It then calls the public constructor when all ten keys were present, or else a
 * reflective defaults constructor, cached in constructorRef, so that Kotlin default values fill in
 * the missing ones. On writing, toJson emits the ten keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleIdentityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleIdentityDto>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson and also the
   * bit cleared in mask0, so reordering this list must be matched in both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "chain", "identity",
      "fund_source", "timezone", "protocol_preference", "cards", "ai_summary", "based_trade_count",
      "analyzed_at")

  /**
   * One String adapter serves address, chain, ai_summary and analyzed_at.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  private val nullableWhaleIdentityInfoDtoAdapter: JsonAdapter<WhaleIdentityInfoDto?> =
      moshi.adapter(WhaleIdentityInfoDto::class.java, emptySet(), "identity")

  private val nullableWhaleFundSourceDtoAdapter: JsonAdapter<WhaleFundSourceDto?> =
      moshi.adapter(WhaleFundSourceDto::class.java, emptySet(), "fundSource")

  private val nullableWhaleTimezoneDtoAdapter: JsonAdapter<WhaleTimezoneDto?> =
      moshi.adapter(WhaleTimezoneDto::class.java, emptySet(), "timezone")

  private val nullableWhaleProtocolPreferenceDtoAdapter: JsonAdapter<WhaleProtocolPreferenceDto?> =
      moshi.adapter(WhaleProtocolPreferenceDto::class.java, emptySet(), "protocolPreference")

  private val listOfWhaleIdentityCardDtoAdapter: JsonAdapter<List<WhaleIdentityCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhaleIdentityCardDto::class.java),
      emptySet(), "cards")

  /**
   * The boxed Integer type lets based_trade_count be read as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "basedTradeCount")

  @Volatile
  private var constructorRef: Constructor<WhaleIdentityDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WhaleIdentityDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleIdentityDto {
    var address: String? = null
    var chain: String? = null
    var identity: WhaleIdentityInfoDto? = null
    var fundSource: WhaleFundSourceDto? = null
    var timezone: WhaleTimezoneDto? = null
    var protocolPreference: WhaleProtocolPreferenceDto? = null
    var cards: List<WhaleIdentityCardDto>? = null
    var aiSummary: String? = null
    var basedTradeCount: Int? = null
    var analyzedAt: String? = null
    // Starts with all bits set, and each key read clears its own bit (bit 0 for address up to bit
    // 9 for analyzed_at), so a bit that is still set marks a parameter that should take its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          chain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          identity = nullableWhaleIdentityInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fundSource = nullableWhaleFundSourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          timezone = nullableWhaleTimezoneDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          protocolPreference = nullableWhaleProtocolPreferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // Unlike the other keys, an explicit null for cards throws, since the property is a
          // non-null list; a missing cards key is accepted and falls back to the empty list.
          cards = listOfWhaleIdentityCardDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("cards", "cards", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          aiSummary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          basedTradeCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          analyzedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // is left at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has only the low ten bits clear, meaning every key appeared. A key present with a
    // JSON null still clears its bit, so the explicit null is passed through rather than replaced
    // by a default.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WhaleIdentityDto(
          address = address,
          chain = chain,
          identity = identity,
          fundSource = fundSource,
          timezone = timezone,
          protocolPreference = protocolPreference,
          cards = cards!!,
          aiSummary = aiSummary,
          basedTradeCount = basedTradeCount,
          analyzedAt = analyzedAt
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructor = this.constructorRef ?:
        WhaleIdentityDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        WhaleIdentityInfoDto::class.java, WhaleFundSourceDto::class.java, WhaleTimezoneDto::class.java,
        WhaleProtocolPreferenceDto::class.java, List::class.java, String::class.java,
        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it } 
    // The mask tells the defaults constructor which arguments to replace. For example, JSON with
    // only address and cards gives mask0 = 0xffffffbe, so bits 1–5 and 7–9 stay set and those
    // eight parameters take their defaults. The trailing null fills the marker parameter.
    return constructor.newInstance(address, chain, identity, fundSource, timezone, protocolPreference,
        cards, aiSummary, basedTradeCount, analyzedAt, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: WhaleIdentityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written, null ones included; whether a null pair actually appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("chain")
    nullableStringAdapter.toJson(writer, value_.chain)
    writer.name("identity")
    nullableWhaleIdentityInfoDtoAdapter.toJson(writer, value_.identity)
    writer.name("fund_source")
    nullableWhaleFundSourceDtoAdapter.toJson(writer, value_.fundSource)
    writer.name("timezone")
    nullableWhaleTimezoneDtoAdapter.toJson(writer, value_.timezone)
    writer.name("protocol_preference")
    nullableWhaleProtocolPreferenceDtoAdapter.toJson(writer, value_.protocolPreference)
    writer.name("cards")
    listOfWhaleIdentityCardDtoAdapter.toJson(writer, value_.cards)
    writer.name("ai_summary")
    nullableStringAdapter.toJson(writer, value_.aiSummary)
    writer.name("based_trade_count")
    nullableIntAdapter.toJson(writer, value_.basedTradeCount)
    writer.name("analyzed_at")
    nullableStringAdapter.toJson(writer, value_.analyzedAt)
    writer.endObject()
  }
}
