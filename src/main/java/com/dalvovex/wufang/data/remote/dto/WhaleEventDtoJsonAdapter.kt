/*
 * Converts WhaleEventDto to and from a JSON object with snake_case keys, using Moshi's streaming
 * reader and writer. Reading matches each key to a slot in a fixed name table, decodes the value
 * with one of four shared adapters, and records which properties were seen in two bitmasks. When
 * every property was seen, the DTO is built with its normal constructor. Otherwise a constructor
 * that takes the masks is found once, cached, and called reflectively so the missing properties
 * get their Kotlin defaults. Writing emits all 41 keys in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A WhaleEventDto adapter that only reads and writes non-null top-level values; the Moshi instance
 * is used only during construction, to look up the element adapters.
 */
class WhaleEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleEventDto>() {
  /**
   * Positions in this table are the indices that selectName returns, so the when branches in
   * fromJson and the bit they clear depend on this exact order; inserting a key in the middle
   * shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event_id", "event_time",
      "event_ago_seconds", "event_ago_display", "address", "address_display", "logo",
      "entity_name", "rating", "platform", "symbol", "trading_pair", "event_type",
      "event_type_name", "side", "action_name", "position_size", "event_value_usd",
      "event_value_display", "entry_price", "entry_price_display", "liquidation_price",
      "liquidation_price_display", "leverage", "leverage_display", "mark_price",
      "mark_price_display", "margin_mode", "margin_balance_usd", "margin_balance_display",
      "current_position_value_usd", "current_position_value_display", "unrealized_pnl_usd",
      "unrealized_pnl_display", "funding_fee_usd", "funding_fee_display", "position_opened_at",
      "holding_seconds", "holding_display", "source", "fetched_at")

  /**
   * One adapter per value type is shared by all properties of that type; the name passed here only
   * labels the adapter. Non-null strings still come back as null for a JSON null, which is why
   * fromJson checks the result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  /**
   * The boxed Long type lets a JSON null decode to a null Long? instead of failing as a primitive
   * would.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "eventAgoSeconds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventAgoDisplay")

  /**
   * The boxed Double is used so a JSON null becomes a null Double? instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "positionSize")

  /**
   * Filled lazily on the first read that lacks a property; the volatile write makes the cached
   * constructor visible to other threads, and concurrent first reads can at worst each do the
   * lookup and overwrite it.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleEventDto>? = null

  /**
   * The capacity of 35 is the exact length of the built text: 21 characters for
   * "GeneratedJsonAdapter(", 13 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WhaleEventDto").append(')') }

  /**
   * Returns a fully built DTO or throws; JSON null at the top level isn't handled here and needs
   * nullSafe(). Duplicate keys are all read, and the last value wins.
   */
  override fun fromJson(reader: JsonReader): WhaleEventDto? {
    var eventId: String? = null
    var eventTime: String? = null
    var eventAgoSeconds: Long? = null
    var eventAgoDisplay: String? = null
    var address: String? = null
    var addressDisplay: String? = null
    var logo: String? = null
    var entityName: String? = null
    var rating: String? = null
    var platform: String? = null
    var symbol: String? = null
    var tradingPair: String? = null
    var eventType: String? = null
    var eventTypeName: String? = null
    var side: String? = null
    var actionName: String? = null
    var positionSize: Double? = null
    var eventValueUsd: Double? = null
    var eventValueDisplay: String? = null
    var entryPrice: Double? = null
    var entryPriceDisplay: String? = null
    var liquidationPrice: Double? = null
    var liquidationPriceDisplay: String? = null
    var leverage: Double? = null
    var leverageDisplay: String? = null
    var markPrice: Double? = null
    var markPriceDisplay: String? = null
    var marginMode: String? = null
    var marginBalanceUsd: Double? = null
    var marginBalanceDisplay: String? = null
    var currentPositionValueUsd: Double? = null
    var currentPositionValueDisplay: String? = null
    var unrealizedPnlUsd: Double? = null
    var unrealizedPnlDisplay: String? = null
    var fundingFeeUsd: Double? = null
    var fundingFeeDisplay: String? = null
    var positionOpenedAt: String? = null
    var holdingSeconds: Long? = null
    var holdingDisplay: String? = null
    var source: String? = null
    var fetchedAt: String? = null
    // Every bit starts set, meaning "not seen"; reading a key clears its bit. Indices 0–31 use
    // mask0 and indices 32–40 use mask1, because an Int holds 32 bits.
    var mask0 = -1
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader lined up on the next key, so
          // extra server fields are tolerated.
          reader.skipValue()
        }
        // A JSON null for a required string throws a JsonDataException naming both the Kotlin and
        // JSON names and the reader's path.
        0 -> {
          eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
              "event_id", reader)
          // For example, -1 and (1 shl 0).inv(), which is -2, gives -2: only bit 0 is cleared,
          // marking event_id as present.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          eventTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTime",
              "event_time", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // A JSON null is stored as null but still clears the bit, so an explicit null is treated
          // as present, not as missing.
          eventAgoSeconds = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          eventAgoDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          addressDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          entityName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          rating = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          platform = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          tradingPair = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          eventType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          eventTypeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          side = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          actionName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          positionSize = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          eventValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          eventValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          entryPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          entryPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          liquidationPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          liquidationPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          leverage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          leverageDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          markPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          markPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          marginMode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          marginBalanceUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          marginBalanceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          currentPositionValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        // 1 shl 31 is Int.MIN_VALUE, so its inverse 0x7fffffff clears the sign bit, the last free
        // slot in mask0.
        31 -> {
          currentPositionValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 31).inv()
        }
        // Index 32 moves to mask1 bit 0; from here on the index minus 32 gives the bit.
        32 -> {
          unrealizedPnlUsd = nullableDoubleAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 0).inv()
        }
        33 -> {
          unrealizedPnlDisplay = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 1).inv()
        }
        34 -> {
          fundingFeeUsd = nullableDoubleAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 2).inv()
        }
        35 -> {
          fundingFeeDisplay = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 3).inv()
        }
        36 -> {
          positionOpenedAt = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 4).inv()
        }
        37 -> {
          holdingSeconds = nullableLongAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 5).inv()
        }
        38 -> {
          holdingDisplay = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 6).inv()
        }
        39 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 7).inv()
        }
        // fetched_at is a required string like event_id, and it holds mask1 bit 8, the highest bit
        // this adapter uses.
        40 -> {
          fetchedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fetchedAt",
              "fetched_at", reader)
          mask1 = mask1 and (1 shl 8).inv()
        }
      }
    }
    // endObject fails if the object isn't fully consumed, so it must come after the loop and
    // before either constructor call.
    reader.endObject()
    // All 41 keys were present only when mask0 has no bits left and mask1 has exactly its low nine
    // bits cleared. 0xfffffe00 keeps bits 9–31, which no property uses, still set. If only "logo"
    // (index 6) is absent, mask0 is 64, this test fails, and the reflective path runs.
    if (mask0 == 0 && mask1 == 0xfffffe00.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return WhaleEventDto(
        eventId = eventId!!,
        eventTime = eventTime!!,
        eventAgoSeconds = eventAgoSeconds,
        eventAgoDisplay = eventAgoDisplay,
        address = address,
        addressDisplay = addressDisplay,
        logo = logo,
        entityName = entityName,
        rating = rating,
        platform = platform,
        symbol = symbol,
        tradingPair = tradingPair,
        eventType = eventType,
        eventTypeName = eventTypeName,
        side = side,
        actionName = actionName,
        positionSize = positionSize,
        eventValueUsd = eventValueUsd,
        eventValueDisplay = eventValueDisplay,
        entryPrice = entryPrice,
        entryPriceDisplay = entryPriceDisplay,
        liquidationPrice = liquidationPrice,
        liquidationPriceDisplay = liquidationPriceDisplay,
        leverage = leverage,
        leverageDisplay = leverageDisplay,
        markPrice = markPrice,
        markPriceDisplay = markPriceDisplay,
        marginMode = marginMode,
        marginBalanceUsd = marginBalanceUsd,
        marginBalanceDisplay = marginBalanceDisplay,
        currentPositionValueUsd = currentPositionValueUsd,
        currentPositionValueDisplay = currentPositionValueDisplay,
        unrealizedPnlUsd = unrealizedPnlUsd,
        unrealizedPnlDisplay = unrealizedPnlDisplay,
        fundingFeeUsd = fundingFeeUsd,
        fundingFeeDisplay = fundingFeeDisplay,
        positionOpenedAt = positionOpenedAt,
        holdingSeconds = holdingSeconds,
        holdingDisplay = holdingDisplay,
        source = source,
        fetchedAt = fetchedAt!!,
      )
    } else {
      // The parameter types must match the DTO's properties in order, followed by two Int masks
      // and the marker class that the Kotlin default-argument constructor takes; any mismatch
      // makes getDeclaredConstructor throw NoSuchMethodException.
      val localConstructor: Constructor<WhaleEventDto> = this.constructorRef ?:
          WhaleEventDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java,
          String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit in the masks tells the constructor to use that parameter's default value
      // instead of the argument passed, so the nulls held for absent keys are ignored. The final
      // null fills the marker slot.
      return localConstructor.newInstance(eventId, eventTime, eventAgoSeconds, eventAgoDisplay,
          address, addressDisplay, logo, entityName, rating, platform, symbol, tradingPair,
          eventType, eventTypeName, side, actionName, positionSize, eventValueUsd,
          eventValueDisplay, entryPrice, entryPriceDisplay, liquidationPrice,
          liquidationPriceDisplay, leverage, leverageDisplay, markPrice, markPriceDisplay,
          marginMode, marginBalanceUsd, marginBalanceDisplay, currentPositionValueUsd,
          currentPositionValueDisplay, unrealizedPnlUsd, unrealizedPnlDisplay, fundingFeeUsd,
          fundingFeeDisplay, positionOpenedAt, holdingSeconds, holdingDisplay, source, fetchedAt,
          mask0, mask1, null)
    }
  }

  /**
   * Throws on a null DTO rather than writing JSON null; wrapping with nullSafe() handles that
   * case.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table; whether a null property appears as
    // null or is dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("event_id")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("event_time")
    stringAdapter.toJson(writer, value_.eventTime)
    writer.name("event_ago_seconds")
    nullableLongAdapter.toJson(writer, value_.eventAgoSeconds)
    writer.name("event_ago_display")
    nullableStringAdapter.toJson(writer, value_.eventAgoDisplay)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("address_display")
    nullableStringAdapter.toJson(writer, value_.addressDisplay)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("entity_name")
    nullableStringAdapter.toJson(writer, value_.entityName)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("trading_pair")
    nullableStringAdapter.toJson(writer, value_.tradingPair)
    writer.name("event_type")
    nullableStringAdapter.toJson(writer, value_.eventType)
    writer.name("event_type_name")
    nullableStringAdapter.toJson(writer, value_.eventTypeName)
    writer.name("side")
    nullableStringAdapter.toJson(writer, value_.side)
    writer.name("action_name")
    nullableStringAdapter.toJson(writer, value_.actionName)
    writer.name("position_size")
    nullableDoubleAdapter.toJson(writer, value_.positionSize)
    writer.name("event_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.eventValueUsd)
    writer.name("event_value_display")
    nullableStringAdapter.toJson(writer, value_.eventValueDisplay)
    writer.name("entry_price")
    nullableDoubleAdapter.toJson(writer, value_.entryPrice)
    writer.name("entry_price_display")
    nullableStringAdapter.toJson(writer, value_.entryPriceDisplay)
    writer.name("liquidation_price")
    nullableDoubleAdapter.toJson(writer, value_.liquidationPrice)
    writer.name("liquidation_price_display")
    nullableStringAdapter.toJson(writer, value_.liquidationPriceDisplay)
    writer.name("leverage")
    nullableDoubleAdapter.toJson(writer, value_.leverage)
    writer.name("leverage_display")
    nullableStringAdapter.toJson(writer, value_.leverageDisplay)
    writer.name("mark_price")
    nullableDoubleAdapter.toJson(writer, value_.markPrice)
    writer.name("mark_price_display")
    nullableStringAdapter.toJson(writer, value_.markPriceDisplay)
    writer.name("margin_mode")
    nullableStringAdapter.toJson(writer, value_.marginMode)
    writer.name("margin_balance_usd")
    nullableDoubleAdapter.toJson(writer, value_.marginBalanceUsd)
    writer.name("margin_balance_display")
    nullableStringAdapter.toJson(writer, value_.marginBalanceDisplay)
    writer.name("current_position_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.currentPositionValueUsd)
    writer.name("current_position_value_display")
    nullableStringAdapter.toJson(writer, value_.currentPositionValueDisplay)
    writer.name("unrealized_pnl_usd")
    nullableDoubleAdapter.toJson(writer, value_.unrealizedPnlUsd)
    writer.name("unrealized_pnl_display")
    nullableStringAdapter.toJson(writer, value_.unrealizedPnlDisplay)
    writer.name("funding_fee_usd")
    nullableDoubleAdapter.toJson(writer, value_.fundingFeeUsd)
    writer.name("funding_fee_display")
    nullableStringAdapter.toJson(writer, value_.fundingFeeDisplay)
    writer.name("position_opened_at")
    nullableStringAdapter.toJson(writer, value_.positionOpenedAt)
    writer.name("holding_seconds")
    nullableLongAdapter.toJson(writer, value_.holdingSeconds)
    writer.name("holding_display")
    nullableStringAdapter.toJson(writer, value_.holdingDisplay)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("fetched_at")
    stringAdapter.toJson(writer, value_.fetchedAt)
    writer.endObject()
  }
}
