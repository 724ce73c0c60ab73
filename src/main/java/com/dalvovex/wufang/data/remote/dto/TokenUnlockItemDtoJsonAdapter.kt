/*
 * Converts between JSON objects with snake_case keys and TokenUnlockItemDto, reading through
 * JsonReader and writing through JsonWriter. fromJson matches each incoming name against the
 * options table, keeps each value in a local variable, and builds the DTO only after the object is
 * closed. id, key, symbol and name must be present and non-null; every other field may be absent
 * or null. mask0 records whether url was seen: if so the primary constructor is called, otherwise
 * a reflected defaults constructor, cached in constructorRef, lets url take its declared default.
 * toJson writes all 33 properties back in the same key order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenUnlockItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenUnlockItemDto>() {
  /**
   * Order matters: selectName returns the position of the matched name in this list, and the when
   * branches in fromJson are keyed by those positions, so inserting or moving a name here means
   * renumbering every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "symbol", "name",
      "logo", "next_unlock_date", "next_unlock_time", "is_today", "price", "price_text", "url",
      "change_percent_24h", "change_percent_24h_text", "market_cap", "market_cap_text",
      "fully_diluted_valuation", "fully_diluted_valuation_text", "circulating_supply",
      "circulating_supply_text", "next_unlock_tokens", "next_unlock_tokens_text", "unlock_value",
      "unlock_value_text", "unlock_market_cap_percent", "unlock_market_cap_percent_text",
      "unlocked_percent", "unlocked_percent_text", "total_supply", "total_supply_text",
      "total_unlocked", "total_unlocked_text", "total_locked", "total_locked_text")

  /**
   * Non-null adapter for id; a JSON null for id is rejected in fromJson with unexpectedNull.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Shared by key, symbol and name, the three required string fields; each treats a null result as
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Shared by every optional string field, so absent and JSON null both end up as a Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  /**
   * Uses the boxed Integer type so is_today can be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isToday")

  /**
   * Uses the boxed Double type and is shared by all optional numeric fields, from price through
   * total_locked.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  @Volatile
  private var constructorRef: Constructor<TokenUnlockItemDto>? = null

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("TokenUnlockItemDto").append(')') }

  /**
   * Unknown keys are skipped. If a key appears twice, the later value overwrites the earlier one
   * because each branch just reassigns its local.
   */
  override fun fromJson(reader: JsonReader): TokenUnlockItemDto {
    // Every local starts null so that, after the loop, null means the key was absent or carried a
    // JSON null; for the required fields these two cases raise different errors.
    var id: Long? = null
    var key: String? = null
    var symbol: String? = null
    var name: String? = null
    var logo: String? = null
    var nextUnlockDate: String? = null
    var nextUnlockTime: String? = null
    var isToday: Int? = null
    var price: Double? = null
    var priceText: String? = null
    var url: String? = null
    var changePercent24h: Double? = null
    var changePercent24hText: String? = null
    var marketCap: Double? = null
    var marketCapText: String? = null
    var fullyDilutedValuation: Double? = null
    var fullyDilutedValuationText: String? = null
    var circulatingSupply: Double? = null
    var circulatingSupplyText: String? = null
    var nextUnlockTokens: Double? = null
    var nextUnlockTokensText: String? = null
    var unlockValue: Double? = null
    var unlockValueText: String? = null
    var unlockMarketCapPercent: Double? = null
    var unlockMarketCapPercentText: String? = null
    var unlockedPercent: Double? = null
    var unlockedPercentText: String? = null
    var totalSupply: Double? = null
    var totalSupplyText: String? = null
    var totalUnlocked: Double? = null
    var totalUnlockedText: String? = null
    var totalLocked: Double? = null
    var totalLockedText: String? = null
    // Bit mask of parameters with defaults; a cleared bit means the value was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails at once with unexpectedNull. An absent field only
        // fails after endObject, with missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
            "symbol", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // Optional fields are stored as read, with no mask change, because none of them has a
        // default that the mask has to track.
        4 -> logo = nullableStringAdapter.fromJson(reader)
        5 -> nextUnlockDate = nullableStringAdapter.fromJson(reader)
        6 -> nextUnlockTime = nullableStringAdapter.fromJson(reader)
        7 -> isToday = nullableIntAdapter.fromJson(reader)
        8 -> price = nullableDoubleAdapter.fromJson(reader)
        9 -> priceText = nullableStringAdapter.fromJson(reader)
        10 -> {
          url = nullableStringAdapter.fromJson(reader)
          // Clears bit 10 (value 1024), matching url's position in the constructor. The bit is
          // cleared even when the value is JSON null, so an explicit null overrides url's default
          // while an absent key keeps it.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> changePercent24h = nullableDoubleAdapter.fromJson(reader)
        12 -> changePercent24hText = nullableStringAdapter.fromJson(reader)
        13 -> marketCap = nullableDoubleAdapter.fromJson(reader)
        14 -> marketCapText = nullableStringAdapter.fromJson(reader)
        15 -> fullyDilutedValuation = nullableDoubleAdapter.fromJson(reader)
        16 -> fullyDilutedValuationText = nullableStringAdapter.fromJson(reader)
        17 -> circulatingSupply = nullableDoubleAdapter.fromJson(reader)
        18 -> circulatingSupplyText = nullableStringAdapter.fromJson(reader)
        19 -> nextUnlockTokens = nullableDoubleAdapter.fromJson(reader)
        20 -> nextUnlockTokensText = nullableStringAdapter.fromJson(reader)
        21 -> unlockValue = nullableDoubleAdapter.fromJson(reader)
        22 -> unlockValueText = nullableStringAdapter.fromJson(reader)
        23 -> unlockMarketCapPercent = nullableDoubleAdapter.fromJson(reader)
        24 -> unlockMarketCapPercentText = nullableStringAdapter.fromJson(reader)
        25 -> unlockedPercent = nullableDoubleAdapter.fromJson(reader)
        26 -> unlockedPercentText = nullableStringAdapter.fromJson(reader)
        27 -> totalSupply = nullableDoubleAdapter.fromJson(reader)
        28 -> totalSupplyText = nullableStringAdapter.fromJson(reader)
        29 -> totalUnlocked = nullableDoubleAdapter.fromJson(reader)
        30 -> totalUnlockedText = nullableStringAdapter.fromJson(reader)
        31 -> totalLocked = nullableDoubleAdapter.fromJson(reader)
        32 -> totalLockedText = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before the value, otherwise the reader would be left in the
          // wrong state for the next hasNext call.
          reader.skipValue()
        }
      }
    }
    // endObject must come before the constructor calls, so the reader is positioned past this
    // object even when the result is built without error.
    reader.endObject()
    // 0xfffffbff is -1 with bit 10 cleared, which is -1025. Example: if url was read, mask0 is -1
    // and -1025, giving -1025, and this branch runs; if url was absent, mask0 stays -1 and the
    // code falls through to the reflective path.
    if (mask0 == 0xfffffbff.toInt()) {
      // All parameters with defaults are set, call the primary constructor directly.
      return TokenUnlockItemDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          key = key ?: throw Util.missingProperty("key", "key", reader),
          symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          logo = logo,
          nextUnlockDate = nextUnlockDate,
          nextUnlockTime = nextUnlockTime,
          isToday = isToday,
          price = price,
          priceText = priceText,
          url = url,
          changePercent24h = changePercent24h,
          changePercent24hText = changePercent24hText,
          marketCap = marketCap,
          marketCapText = marketCapText,
          fullyDilutedValuation = fullyDilutedValuation,
          fullyDilutedValuationText = fullyDilutedValuationText,
          circulatingSupply = circulatingSupply,
          circulatingSupplyText = circulatingSupplyText,
          nextUnlockTokens = nextUnlockTokens,
          nextUnlockTokensText = nextUnlockTokensText,
          unlockValue = unlockValue,
          unlockValueText = unlockValueText,
          unlockMarketCapPercent = unlockMarketCapPercent,
          unlockMarketCapPercentText = unlockMarketCapPercentText,
          unlockedPercent = unlockedPercent,
          unlockedPercentText = unlockedPercentText,
          totalSupply = totalSupply,
          totalSupplyText = totalSupplyText,
          totalUnlocked = totalUnlocked,
          totalUnlockedText = totalUnlockedText,
          totalLocked = totalLocked,
          totalLockedText = totalLockedText,
      )
    }
    // Some defaulted parameters are missing, use the synthetic defaults constructor.
    val localConstructor: Constructor<TokenUnlockItemDto> = this.constructorRef
        ?: TokenUnlockItemDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType,
            Double::class.javaObjectType, String::class.java, String::class.java,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Double::class.javaObjectType, String::class.java,
            Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the same 33-parameter order as the lookup above. mask0 still has bit 10
    // set, so url takes its default; the two Int slots are the default bit masks, with -1 for the
    // one past the 32nd parameter, and null fills the marker slot. Required fields are checked
    // again here, so a missing id still throws.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        key ?: throw Util.missingProperty("key", "key", reader),
        symbol ?: throw Util.missingProperty("symbol", "symbol", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        logo,
        nextUnlockDate,
        nextUnlockTime,
        isToday,
        price,
        priceText,
        url,
        changePercent24h,
        changePercent24hText,
        marketCap,
        marketCapText,
        fullyDilutedValuation,
        fullyDilutedValuationText,
        circulatingSupply,
        circulatingSupplyText,
        nextUnlockTokens,
        nextUnlockTokensText,
        unlockValue,
        unlockValueText,
        unlockMarketCapPercent,
        unlockMarketCapPercentText,
        unlockedPercent,
        unlockedPercentText,
        totalSupply,
        totalSupplyText,
        totalUnlocked,
        totalUnlockedText,
        totalLocked,
        totalLockedText,
        mask0,
        -1,
        null,
    )
  }

  /**
   * Emits every property unconditionally, optional ones included. Whether a null optional value
   * appears with its name in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TokenUnlockItemDto?) {
    // This adapter does not accept a null DTO itself; callers that need null support must wrap it
    // with nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key names repeat the options table by hand, so renaming a key means changing it both
    // there and here.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("next_unlock_date")
    nullableStringAdapter.toJson(writer, value_.nextUnlockDate)
    writer.name("next_unlock_time")
    nullableStringAdapter.toJson(writer, value_.nextUnlockTime)
    writer.name("is_today")
    nullableIntAdapter.toJson(writer, value_.isToday)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("price_text")
    nullableStringAdapter.toJson(writer, value_.priceText)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("change_percent_24h")
    nullableDoubleAdapter.toJson(writer, value_.changePercent24h)
    writer.name("change_percent_24h_text")
    nullableStringAdapter.toJson(writer, value_.changePercent24hText)
    writer.name("market_cap")
    nullableDoubleAdapter.toJson(writer, value_.marketCap)
    writer.name("market_cap_text")
    nullableStringAdapter.toJson(writer, value_.marketCapText)
    writer.name("fully_diluted_valuation")
    nullableDoubleAdapter.toJson(writer, value_.fullyDilutedValuation)
    writer.name("fully_diluted_valuation_text")
    nullableStringAdapter.toJson(writer, value_.fullyDilutedValuationText)
    writer.name("circulating_supply")
    nullableDoubleAdapter.toJson(writer, value_.circulatingSupply)
    writer.name("circulating_supply_text")
    nullableStringAdapter.toJson(writer, value_.circulatingSupplyText)
    writer.name("next_unlock_tokens")
    nullableDoubleAdapter.toJson(writer, value_.nextUnlockTokens)
    writer.name("next_unlock_tokens_text")
    nullableStringAdapter.toJson(writer, value_.nextUnlockTokensText)
    writer.name("unlock_value")
    nullableDoubleAdapter.toJson(writer, value_.unlockValue)
    writer.name("unlock_value_text")
    nullableStringAdapter.toJson(writer, value_.unlockValueText)
    writer.name("unlock_market_cap_percent")
    nullableDoubleAdapter.toJson(writer, value_.unlockMarketCapPercent)
    writer.name("unlock_market_cap_percent_text")
    nullableStringAdapter.toJson(writer, value_.unlockMarketCapPercentText)
    writer.name("unlocked_percent")
    nullableDoubleAdapter.toJson(writer, value_.unlockedPercent)
    writer.name("unlocked_percent_text")
    nullableStringAdapter.toJson(writer, value_.unlockedPercentText)
    writer.name("total_supply")
    nullableDoubleAdapter.toJson(writer, value_.totalSupply)
    writer.name("total_supply_text")
    nullableStringAdapter.toJson(writer, value_.totalSupplyText)
    writer.name("total_unlocked")
    nullableDoubleAdapter.toJson(writer, value_.totalUnlocked)
    writer.name("total_unlocked_text")
    nullableStringAdapter.toJson(writer, value_.totalUnlockedText)
    writer.name("total_locked")
    nullableDoubleAdapter.toJson(writer, value_.totalLocked)
    writer.name("total_locked_text")
    nullableStringAdapter.toJson(writer, value_.totalLockedText)
    // Closes the object that beginObject opened; every name/value pair above must sit between
    // these two calls.
    writer.endObject()
  }
}
