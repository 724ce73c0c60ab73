/*
 * Converts WhaleListItemDto objects to and from JSON with Moshi, mapping 38 JSON keys onto the
 * class's properties. fromJson matches each key against the options table and reads its value with
 * one of the shared per-type adapters. It then clears that key's bit in one of two int masks. The
 * masks decide whether the plain constructor can be called or the reflective defaults constructor
 * must fill in absent properties. toJson writes the same keys back in the same fixed order, and
 * the cached constructor reference is the only state kept between calls.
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
 * Uses the Moshi instance only to look up the nested adapters once, at construction; every
 * fromJson and toJson call reuses them.
 */
class WhaleListItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleListItemDto>() {
  /**
   * Each name's position here is the index selectName returns, so it must line up with the when
   * branches in fromJson and with the bit each branch clears. For example, index 0 "rank" clears
   * bit 0 of mask0, and index 32 "label_type" clears bit 0 of mask1. Inserting a key in the middle
   * shifts every later index and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "logo", "blockchain",
      "address", "address_display", "display_name", "status", "status_display", "rating",
      "wallet_value_usd", "wallet_value_display", "unrealized_pnl_usd", "unrealized_pnl_display",
      "pnl_7d_usd", "pnl_7d_display", "return_7d_pct", "return_7d_display", "pnl_30d_usd",
      "pnl_30d_display", "return_30d_pct", "return_30d_display", "win_rate_pct", "win_rate_display",
      "position_count", "events_30d", "last_event_time", "trade_frequency",
      "trade_frequency_display", "holding_symbols", "current_position_usd",
      "current_position_display", "category", "label_type", "labels", "trend_status", "source",
      "fetched_at", "sparkline")

  /**
   * One adapter per Java type is shared by every property of that type, and the third argument
   * only names a property for Moshi's diagnostics. So this adapter, requested for "rank", also
   * serves position_count and events_30d.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "walletValueUsd")

  /**
   * An explicit JSON null for holding_symbols yields a null list rather than an error.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "holdingSymbols")

  /**
   * Declared with element type Any, so each label comes back as whatever Moshi's default object
   * adapter produces: maps, lists, strings, doubles, booleans or null.
   */
  private val nullableListOfNullableAnyAdapter: JsonAdapter<List<Any?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
      "labels")

  /**
   * This is the same String type as nullableStringAdapter; fromJson enforces the non-null rule for
   * fetched_at by throwing on null, not through this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fetchedAt")

  /**
   * Reads each sparkline element through Moshi's adapter for WhaleTrend7dPointDto; unlike the
   * other list fields, fromJson rejects a null here.
   */
  private val listOfWhaleTrend7dPointDtoAdapter:
      JsonAdapter<List<WhaleTrend7dPointDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhaleTrend7dPointDto::class.java),
      emptySet(), "sparkline")

  // Cached synthetic constructor that applies defaults for absent fields.
  @Volatile
  private var constructorRef: Constructor<WhaleListItemDto>? = null

  /**
   * Capacity 38 is exactly the length of the produced text: 21 characters of prefix, 16 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WhaleListItemDto").append(')') }

  /**
   * Reads one JSON object whose keys may come in any order; unknown keys are skipped, and a
   * repeated key overwrites the earlier value. All locals start null, so by value alone a key
   * present with JSON null looks the same as an absent key. Only the masks tell the two apart: a
   * present null reaches the constructor as null instead of triggering the default. Throws
   * JsonDataException if fetched_at or sparkline is an explicit null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): WhaleListItemDto {
    var rank: Int? = null
    var logo: String? = null
    var blockchain: String? = null
    var address: String? = null
    var addressDisplay: String? = null
    var displayName: String? = null
    var status: String? = null
    var statusDisplay: String? = null
    var rating: String? = null
    var walletValueUsd: Double? = null
    var walletValueDisplay: String? = null
    var unrealizedPnlUsd: Double? = null
    var unrealizedPnlDisplay: String? = null
    var pnl7dUsd: Double? = null
    var pnl7dDisplay: String? = null
    var return7dPct: Double? = null
    var return7dDisplay: String? = null
    var pnl30dUsd: Double? = null
    var pnl30dDisplay: String? = null
    var return30dPct: Double? = null
    var return30dDisplay: String? = null
    var winRatePct: Double? = null
    var winRateDisplay: String? = null
    var positionCount: Int? = null
    var events30d: Int? = null
    var lastEventTime: String? = null
    var tradeFrequency: String? = null
    var tradeFrequencyDisplay: String? = null
    var holdingSymbols: List<String>? = null
    var currentPositionUsd: Double? = null
    var currentPositionDisplay: String? = null
    var category: String? = null
    var labelType: String? = null
    var labels: List<Any?>? = null
    var trendStatus: String? = null
    var source: String? = null
    var fetchedAt: String? = null
    var sparkline: List<WhaleTrend7dPointDto>? = null
    // Each mask starts as -1, with all 32 bits set to mean "not seen". mask0 covers indices 0–31
    // and mask1 covers indices 32–37, one bit per property. A bit still set later tells the
    // defaults constructor to use the declared default for that parameter.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 when the key is not in the list.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // ends up positioned at the next key.
          reader.skipValue()
        }
        0 -> {
          rank = nullableIntAdapter.fromJson(reader)
          // 0xfffffffe has only bit 0 clear, so this marks rank as seen. Each later branch clears
          // the bit equal to its index; for example, index 9 uses 0xfffffdff to clear bit 9.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          blockchain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          addressDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          statusDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          rating = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          walletValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          walletValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          unrealizedPnlUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          unrealizedPnlDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          pnl7dUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          pnl7dDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          return7dPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          return7dDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          pnl30dUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          pnl30dDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          return30dPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          return30dDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          winRatePct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          winRateDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          positionCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          events30d = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          lastEventTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          tradeFrequency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          tradeFrequencyDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          holdingSymbols = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          currentPositionUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          currentPositionDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          category = nullableStringAdapter.fromJson(reader)
          // Bit 31 is the sign bit, and 0x7fffffff already fits in an Int, so no toInt() is
          // needed. Once all keys with indices 0–31 have appeared, mask0 is exactly 0.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          labelType = nullableStringAdapter.fromJson(reader)
          // Indices from 32 onward restart at bit 0 of the second mask: index 32 maps to bit 0 and
          // index 37 to bit 5.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          labels = nullableListOfNullableAnyAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          trendStatus = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          // A present but null fetched_at fails here immediately. An absent one leaves bit 4 of
          // mask1 set (36 − 32 = 4) and is left to the defaults constructor.
          fetchedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fetchedAt",
              "fetched_at", reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          // Same rule for sparkline, which is tracked by bit 5 of mask1.
          sparkline = listOfWhaleTrend7dPointDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sparkline", "sparkline", reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
      }
    }
    // Consumes the closing brace and checks that the object actually ends here.
    reader.endObject()
    // The direct path needs every key seen. mask0 equal to 0 means bits 0–31 are all cleared.
    // mask1 equal to 0xffffffc0 means its low six bits, for indices 32–37, are cleared while the
    // 26 unused upper bits stay set. Example: a payload missing only "logo" leaves mask0 = 2 and
    // takes the else branch.
    if (mask0 == 0 && mask1 == 0xffffffc0.toInt()) {
      // Reaching here means both non-null keys were read and passed their null checks, so the
      // casts of fetchedAt and sparkline never see null.
      return WhaleListItemDto(
        rank = rank,
        logo = logo,
        blockchain = blockchain,
        address = address,
        addressDisplay = addressDisplay,
        displayName = displayName,
        status = status,
        statusDisplay = statusDisplay,
        rating = rating,
        walletValueUsd = walletValueUsd,
        walletValueDisplay = walletValueDisplay,
        unrealizedPnlUsd = unrealizedPnlUsd,
        unrealizedPnlDisplay = unrealizedPnlDisplay,
        pnl7dUsd = pnl7dUsd,
        pnl7dDisplay = pnl7dDisplay,
        return7dPct = return7dPct,
        return7dDisplay = return7dDisplay,
        pnl30dUsd = pnl30dUsd,
        pnl30dDisplay = pnl30dDisplay,
        return30dPct = return30dPct,
        return30dDisplay = return30dDisplay,
        winRatePct = winRatePct,
        winRateDisplay = winRateDisplay,
        positionCount = positionCount,
        events30d = events30d,
        lastEventTime = lastEventTime,
        tradeFrequency = tradeFrequency,
        tradeFrequencyDisplay = tradeFrequencyDisplay,
        holdingSymbols = holdingSymbols,
        currentPositionUsd = currentPositionUsd,
        currentPositionDisplay = currentPositionDisplay,
        category = category,
        labelType = labelType,
        labels = labels as List<Any>?,
        trendStatus = trendStatus,
        source = source,
        fetchedAt = fetchedAt as String,
        sparkline = sparkline as List<WhaleTrend7dPointDto>,
      )
    } else {
      // Some fields were absent: use the synthetic defaults constructor with the bit masks.
      val localConstructor: Constructor<WhaleListItemDto> = this.constructorRef ?:
          WhaleListItemDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          List::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The first call finds the constructor by reflection, using the 38 property types, two
      // primitive Int masks and the marker type, and caches it in constructorRef. Concurrent first
      // calls may each look it up and store it. Arguments follow that parameter order: the
      // property values, then mask0 and mask1, then null for the marker. Every property whose bit
      // is still set gets the class's default, whatever value is passed for it.
      return localConstructor.newInstance(
        rank,
        logo,
        blockchain,
        address,
        addressDisplay,
        displayName,
        status,
        statusDisplay,
        rating,
        walletValueUsd,
        walletValueDisplay,
        unrealizedPnlUsd,
        unrealizedPnlDisplay,
        pnl7dUsd,
        pnl7dDisplay,
        return7dPct,
        return7dDisplay,
        pnl30dUsd,
        pnl30dDisplay,
        return30dPct,
        return30dDisplay,
        winRatePct,
        winRateDisplay,
        positionCount,
        events30d,
        lastEventTime,
        tradeFrequency,
        tradeFrequencyDisplay,
        holdingSymbols,
        currentPositionUsd,
        currentPositionDisplay,
        category,
        labelType,
        labels,
        trendStatus,
        source,
        fetchedAt,
        sparkline,
        mask0,
        mask1,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property in the options order. Whether a null property still produces its key
   * depends on the writer's serializeNulls setting, because the nullable adapters just write null.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleListItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    nullableIntAdapter.toJson(writer, value_.rank)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("blockchain")
    nullableStringAdapter.toJson(writer, value_.blockchain)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("address_display")
    nullableStringAdapter.toJson(writer, value_.addressDisplay)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("status_display")
    nullableStringAdapter.toJson(writer, value_.statusDisplay)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("wallet_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.walletValueUsd)
    writer.name("wallet_value_display")
    nullableStringAdapter.toJson(writer, value_.walletValueDisplay)
    writer.name("unrealized_pnl_usd")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedPnlUsd)
    writer.name("unrealized_pnl_display")
    nullableStringAdapter.toJson(writer, value_.unrealizedPnlDisplay)
    writer.name("pnl_7d_usd")
    nullableDoubleAdapter.toJson(writer, value_.pnl7dUsd)
    writer.name("pnl_7d_display")
    nullableStringAdapter.toJson(writer, value_.pnl7dDisplay)
    writer.name("return_7d_pct")
    nullableDoubleAdapter.toJson(writer, value_.return7dPct)
    writer.name("return_7d_display")
    nullableStringAdapter.toJson(writer, value_.return7dDisplay)
    writer.name("pnl_30d_usd")
    nullableDoubleAdapter.toJson(writer, value_.pnl30dUsd)
    writer.name("pnl_30d_display")
    nullableStringAdapter.toJson(writer, value_.pnl30dDisplay)
    writer.name("return_30d_pct")
    nullableDoubleAdapter.toJson(writer, value_.return30dPct)
    writer.name("return_30d_display")
    nullableStringAdapter.toJson(writer, value_.return30dDisplay)
    writer.name("win_rate_pct")
    nullableDoubleAdapter.toJson(writer, value_.winRatePct)
    writer.name("win_rate_display")
    nullableStringAdapter.toJson(writer, value_.winRateDisplay)
    writer.name("position_count")
    nullableIntAdapter.toJson(writer, value_.positionCount)
    writer.name("events_30d")
    nullableIntAdapter.toJson(writer, value_.events30d)
    writer.name("last_event_time")
    nullableStringAdapter.toJson(writer, value_.lastEventTime)
    writer.name("trade_frequency")
    nullableStringAdapter.toJson(writer, value_.tradeFrequency)
    writer.name("trade_frequency_display")
    nullableStringAdapter.toJson(writer, value_.tradeFrequencyDisplay)
    writer.name("holding_symbols")
    nullableListOfStringAdapter.toJson(writer, value_.holdingSymbols)
    writer.name("current_position_usd")
    nullableDoubleAdapter.toJson(writer, value_.currentPositionUsd)
    writer.name("current_position_display")
    nullableStringAdapter.toJson(writer, value_.currentPositionDisplay)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("label_type")
    nullableStringAdapter.toJson(writer, value_.labelType)
    writer.name("labels")
    nullableListOfNullableAnyAdapter.toJson(writer, value_.labels)
    writer.name("trend_status")
    nullableStringAdapter.toJson(writer, value_.trendStatus)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("fetched_at")
    // fetchedAt and sparkline are non-null properties, so they go through the non-nullable
    // adapters.
    stringAdapter.toJson(writer, value_.fetchedAt)
    writer.name("sparkline")
    listOfWhaleTrend7dPointDtoAdapter.toJson(writer, value_.sparkline)
    writer.endObject()
  }
}
