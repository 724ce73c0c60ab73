/*
 * Converts between JSON objects and WhalePositionHeatItemDto for Moshi, covering 24 snake_case
 * keys that run from "symbol" to "fetched_at". Only four child adapters exist, and each is shared
 * by every property of its type, so for example all Double fields read and write through
 * nullableDoubleAdapter. Only symbol and fetched_at must be non-null. fromJson clears one mask bit
 * per key it sees, and that 24-bit mask decides whether the constructor is called directly or
 * through reflection with defaults. toJson writes all 24 keys back in the options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePositionHeatItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhalePositionHeatItemDto>() {
  /**
   * Index i in this list is both the selectName result and bit i of mask0, so inserting a name in
   * the middle shifts every later branch and mask constant.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "market_cap",
      "market_cap_rank", "long_value_usd", "long_value_display", "short_value_usd",
      "short_value_display", "long_pct", "long_pct_display", "short_pct", "short_pct_display",
      "whale_accounts", "total_position_usd", "total_position_display", "position_status",
      "dominant_side", "dominant_pct", "dominant_pct_display", "token_price_usd",
      "token_price_display", "token_price_change_24h", "token_price_change_24h_display", "source", "fetched_at")

  /**
   * This non-null String adapter serves both symbol and fetched_at; the non-null rule is enforced
   * by the ?: throw at each use.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  /**
   * Double::class.javaObjectType is the boxed type, so JSON null reads as a Kotlin null instead of
   * failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "marketCap")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "marketCapRank")

  /**
   * This one adapter handles every optional string field, including the display strings,
   * position_status, dominant_side and source.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "longValueDisplay")

  /**
   * The reflective constructor is cached on first need, so the 26-parameter lookup does not repeat
   * for later payloads that are missing keys.
   */
  @Volatile
  private var constructorRef: Constructor<WhalePositionHeatItemDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WhalePositionHeatItemDto").append(')') }

  /**
   * Each of the 24 locals starts null and is assigned only when its key appears. If a key is
   * repeated, the last value wins, and its bit is simply cleared again.
   */
  override fun fromJson(reader: JsonReader): WhalePositionHeatItemDto {
    var symbol: String? = null
    var marketCap: Double? = null
    var marketCapRank: Int? = null
    var longValueUsd: Double? = null
    var longValueDisplay: String? = null
    var shortValueUsd: Double? = null
    var shortValueDisplay: String? = null
    var longPct: Double? = null
    var longPctDisplay: String? = null
    var shortPct: Double? = null
    var shortPctDisplay: String? = null
    var whaleAccounts: Int? = null
    var totalPositionUsd: Double? = null
    var totalPositionDisplay: String? = null
    var positionStatus: String? = null
    var dominantSide: String? = null
    var dominantPct: Double? = null
    var dominantPctDisplay: String? = null
    var tokenPriceUsd: Double? = null
    var tokenPriceDisplay: String? = null
    var tokenPriceChange24h: Double? = null
    var tokenPriceChange24hDisplay: String? = null
    var source: String? = null
    var fetchedAt: String? = null
    // Bits 0–23 track the 24 keys and bits 24–31 are never touched, which is why the full-match
    // value below is 0xff000000.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // When a name is unknown, both the name and its whole value, including any nested object or
      // array, are skipped so the reader stays aligned on the next key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null symbol throws at once instead of being deferred to the constructor.
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Nullable fields accept an explicit JSON null and still clear their bit, so null
          // overrides any declared default.
          marketCap = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          marketCapRank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          longValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          longValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          shortValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          shortValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          longPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          longPctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          shortPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          shortPctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // whale_accounts reads through the Int? adapter, so a JSON null here is accepted and
          // stored as null.
          whaleAccounts = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          totalPositionUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          totalPositionDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          positionStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          dominantSide = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          dominantPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          dominantPctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          tokenPriceUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          tokenPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          tokenPriceChange24h = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          tokenPriceChange24hDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          // fetched_at is the second required field. The exception names the property fetchedAt
          // and the JSON key fetched_at, which is why the two names differ here.
          fetchedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fetchedAt",
              "fetched_at", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: a payload missing only "source" leaves bit 22 set, so mask0 is 0xff400000, the
    // direct call is skipped, and the defaults constructor supplies source.
    if (mask0 == 0xff000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WhalePositionHeatItemDto(
        symbol = symbol as String,
        marketCap = marketCap,
        marketCapRank = marketCapRank,
        longValueUsd = longValueUsd,
        longValueDisplay = longValueDisplay,
        shortValueUsd = shortValueUsd,
        shortValueDisplay = shortValueDisplay,
        longPct = longPct,
        longPctDisplay = longPctDisplay,
        shortPct = shortPct,
        shortPctDisplay = shortPctDisplay,
        whaleAccounts = whaleAccounts,
        totalPositionUsd = totalPositionUsd,
        totalPositionDisplay = totalPositionDisplay,
        positionStatus = positionStatus,
        dominantSide = dominantSide,
        dominantPct = dominantPct,
        dominantPctDisplay = dominantPctDisplay,
        tokenPriceUsd = tokenPriceUsd,
        tokenPriceDisplay = tokenPriceDisplay,
        tokenPriceChange24h = tokenPriceChange24h,
        tokenPriceChange24hDisplay = tokenPriceChange24hDisplay,
        source = source,
        fetchedAt = fetchedAt as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WhalePositionHeatItemDto> =
          this.constructorRef ?: WhalePositionHeatItemDto::class.java.getDeclaredConstructor(
          String::class.java, Double::class.javaObjectType, Int::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor found on the first miss is stored, so concurrent callers may race here
          // but each stores an equivalent constructor.
          this.constructorRef = it
        }
      // The arguments are the 24 values in declaration order, then the mask, then null for the
      // marker parameter. Absent symbol or fetchedAt pass null here, and the constructor then
      // relies on mask bits 0 or 23 to apply defaults.
      return localConstructor.newInstance(
          symbol,
          marketCap,
          marketCapRank,
          longValueUsd,
          longValueDisplay,
          shortValueUsd,
          shortValueDisplay,
          longPct,
          longPctDisplay,
          shortPct,
          shortPctDisplay,
          whaleAccounts,
          totalPositionUsd,
          totalPositionDisplay,
          positionStatus,
          dominantSide,
          dominantPct,
          dominantPctDisplay,
          tokenPriceUsd,
          tokenPriceDisplay,
          tokenPriceChange24h,
          tokenPriceChange24hDisplay,
          source,
          fetchedAt,
          mask0,
          null
      )
    }
  }

  /**
   * A null top-level value throws instead of writing JSON null; callers that need that behavior
   * use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WhalePositionHeatItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each through the same shared adapter that
    // reads it, so a value read by fromJson writes back under the same key.
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("market_cap")
    nullableDoubleAdapter.toJson(writer, value_.marketCap)
    writer.name("market_cap_rank")
    nullableIntAdapter.toJson(writer, value_.marketCapRank)
    writer.name("long_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.longValueUsd)
    writer.name("long_value_display")
    nullableStringAdapter.toJson(writer, value_.longValueDisplay)
    writer.name("short_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.shortValueUsd)
    writer.name("short_value_display")
    nullableStringAdapter.toJson(writer, value_.shortValueDisplay)
    writer.name("long_pct")
    nullableDoubleAdapter.toJson(writer, value_.longPct)
    writer.name("long_pct_display")
    nullableStringAdapter.toJson(writer, value_.longPctDisplay)
    writer.name("short_pct")
    nullableDoubleAdapter.toJson(writer, value_.shortPct)
    writer.name("short_pct_display")
    nullableStringAdapter.toJson(writer, value_.shortPctDisplay)
    writer.name("whale_accounts")
    nullableIntAdapter.toJson(writer, value_.whaleAccounts)
    writer.name("total_position_usd")
    nullableDoubleAdapter.toJson(writer, value_.totalPositionUsd)
    writer.name("total_position_display")
    nullableStringAdapter.toJson(writer, value_.totalPositionDisplay)
    writer.name("position_status")
    nullableStringAdapter.toJson(writer, value_.positionStatus)
    writer.name("dominant_side")
    nullableStringAdapter.toJson(writer, value_.dominantSide)
    writer.name("dominant_pct")
    nullableDoubleAdapter.toJson(writer, value_.dominantPct)
    writer.name("dominant_pct_display")
    nullableStringAdapter.toJson(writer, value_.dominantPctDisplay)
    writer.name("token_price_usd")
    nullableDoubleAdapter.toJson(writer, value_.tokenPriceUsd)
    writer.name("token_price_display")
    nullableStringAdapter.toJson(writer, value_.tokenPriceDisplay)
    writer.name("token_price_change_24h")
    nullableDoubleAdapter.toJson(writer, value_.tokenPriceChange24h)
    writer.name("token_price_change_24h_display")
    nullableStringAdapter.toJson(writer, value_.tokenPriceChange24hDisplay)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("fetched_at")
    // fetchedAt is written through the non-null adapter and closes the object, the mirror of its
    // required handling in fromJson.
    stringAdapter.toJson(writer, value_.fetchedAt)
    writer.endObject()
  }
}
