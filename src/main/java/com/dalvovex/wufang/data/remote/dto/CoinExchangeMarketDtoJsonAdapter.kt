/*
 * Converts CoinExchangeMarketDto to and from a JSON object whose 27 snake_case keys map one-to-one
 * onto constructor parameters. Reading matches each key against options by position and decodes it
 * with one of four shared per-type adapters. It then clears the matching bit in a 32-bit mask, and
 * that mask decides between a direct constructor call and a reflective call that lets absent keys
 * take their default values. Writing emits every key in the same fixed order. The cached
 * reflective constructor is the only state kept between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinExchangeMarketDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoinExchangeMarketDto>() {
  /**
   * Key order matters here: selectName returns the index of the matched key, and that index is
   * both the when branch taken and the mask bit cleared in fromJson. Inserting or reordering a key
   * therefore shifts every later branch and bit together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "exchange_id",
      "exchange_name", "exchange", "exchange_logo", "logo", "market_identifier", "pair",
      "trading_pair", "base", "target", "price", "price_text", "volume_24h", "volume_24h_text",
      "base_volume_24h", "base_volume_24h_text", "market_share", "market_share_text", "trust_score",
      "bid_ask_spread_percentage", "bid_ask_spread_percentage_text", "centralized", "trade_url",
      "last_traded_at", "last_fetch_at", "updated_at")

  /**
   * Looked up with the primitive int type; the trailing string only names the property if Moshi
   * reports a failed lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "rank")

  /**
   * One adapter instance is shared by all 19 non-null string keys, and each of their branches in
   * fromJson rejects a null result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exchangeId")

  /**
   * Uses the boxed Double type so a JSON null decodes to null; shared by the five nullable numeric
   * keys price, volume_24h, base_volume_24h, market_share and bid_ask_spread_percentage.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "price")

  /**
   * Boxed Int for trust_score and centralized, the two integer keys that may be null and are never
   * null-checked.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "trustScore")

  @Volatile
  private var constructorRef: Constructor<CoinExchangeMarketDto>? = null

  /**
   * Reads one JSON object in a single pass and accepts its keys in any order.
   */
  override fun fromJson(reader: JsonReader): CoinExchangeMarketDto {
    // Starts at 0 rather than null because the reflective call passes rank to a primitive int
    // parameter, which cannot take null even when the mask tells the constructor to use its
    // default.
    var rank: Int? = 0
    var exchangeId: String? = null
    var exchangeName: String? = null
    var exchange: String? = null
    var exchangeLogo: String? = null
    var logo: String? = null
    var marketIdentifier: String? = null
    var pair: String? = null
    var tradingPair: String? = null
    var base: String? = null
    var target: String? = null
    var price: Double? = null
    var priceText: String? = null
    var volume24h: Double? = null
    var volume24hText: String? = null
    var baseVolume24h: Double? = null
    var baseVolume24hText: String? = null
    var marketShare: Double? = null
    var marketShareText: String? = null
    var trustScore: Int? = null
    var bidAskSpreadPercentage: Double? = null
    var bidAskSpreadPercentageText: String? = null
    var centralized: Int? = null
    var tradeUrl: String? = null
    var lastTradedAt: String? = null
    var lastFetchAt: String? = null
    var updatedAt: String? = null
    // All 32 bits start set, and bit i (0..26) stays set until key i is read, so a set bit means
    // that value was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value; its bit is already clear, so the mask is
      // unchanged.
      when (reader.selectName(options)) {
        0 -> {
          rank = intAdapter.fromJson(reader)
          if (rank == null) {
            // A JSON null for a non-null property fails the whole read, naming both the Kotlin and
            // JSON names, instead of falling back to a default.
            throw Util.unexpectedNull("rank", "rank", reader)
          }
          // 0xfffffffe clears only bit 0, which is the index of rank in options; each branch below
          // clears the bit equal to its own index.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          exchangeId = stringAdapter.fromJson(reader)
          if (exchangeId == null) {
            throw Util.unexpectedNull("exchangeId", "exchange_id", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          exchangeName = stringAdapter.fromJson(reader)
          if (exchangeName == null) {
            throw Util.unexpectedNull("exchangeName", "exchange_name", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          exchange = stringAdapter.fromJson(reader)
          if (exchange == null) {
            throw Util.unexpectedNull("exchange", "exchange", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          exchangeLogo = stringAdapter.fromJson(reader)
          if (exchangeLogo == null) {
            throw Util.unexpectedNull("exchangeLogo", "exchange_logo", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          logo = stringAdapter.fromJson(reader)
          if (logo == null) {
            throw Util.unexpectedNull("logo", "logo", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          marketIdentifier = stringAdapter.fromJson(reader)
          if (marketIdentifier == null) {
            throw Util.unexpectedNull("marketIdentifier", "market_identifier", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          pair = stringAdapter.fromJson(reader)
          if (pair == null) {
            throw Util.unexpectedNull("pair", "pair", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          tradingPair = stringAdapter.fromJson(reader)
          if (tradingPair == null) {
            throw Util.unexpectedNull("tradingPair", "trading_pair", reader)
          }
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          base = stringAdapter.fromJson(reader)
          if (base == null) {
            throw Util.unexpectedNull("base", "base", reader)
          }
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          target = stringAdapter.fromJson(reader)
          if (target == null) {
            throw Util.unexpectedNull("target", "target", reader)
          }
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // An explicit null still clears bit 11, so the constructor receives null rather than its
          // default for price; the same holds for every nullable key below.
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          priceText = stringAdapter.fromJson(reader)
          if (priceText == null) {
            throw Util.unexpectedNull("priceText", "price_text", reader)
          }
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          volume24h = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          volume24hText = stringAdapter.fromJson(reader)
          if (volume24hText == null) {
            throw Util.unexpectedNull("volume24hText", "volume_24h_text", reader)
          }
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          baseVolume24h = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          baseVolume24hText = stringAdapter.fromJson(reader)
          if (baseVolume24hText == null) {
            throw Util.unexpectedNull("baseVolume24hText", "base_volume_24h_text", reader)
          }
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          marketShare = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          marketShareText = stringAdapter.fromJson(reader)
          if (marketShareText == null) {
            throw Util.unexpectedNull("marketShareText", "market_share_text", reader)
          }
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          trustScore = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          bidAskSpreadPercentage = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          bidAskSpreadPercentageText = stringAdapter.fromJson(reader)
          if (bidAskSpreadPercentageText == null) {
            throw Util.unexpectedNull("bidAskSpreadPercentageText",
                "bid_ask_spread_percentage_text", reader)
          }
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          centralized = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          tradeUrl = stringAdapter.fromJson(reader)
          if (tradeUrl == null) {
            throw Util.unexpectedNull("tradeUrl", "trade_url", reader)
          }
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          lastTradedAt = stringAdapter.fromJson(reader)
          if (lastTradedAt == null) {
            throw Util.unexpectedNull("lastTradedAt", "last_traded_at", reader)
          }
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          lastFetchAt = stringAdapter.fromJson(reader)
          if (lastFetchAt == null) {
            throw Util.unexpectedNull("lastFetchAt", "last_fetch_at", reader)
          }
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          updatedAt = stringAdapter.fromJson(reader)
          if (updatedAt == null) {
            throw Util.unexpectedNull("updatedAt", "updated_at", reader)
          }
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys are skipped together with their whole value, nested objects included,
          // so extra keys do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Valid here because the loop only ends once hasNext reports no more names in this object.
    reader.endObject()
    // Only bits 27-31 are set in 0xf8000000, so equality means all 27 keys were read. For example,
    // a body with only rank and exchange_id leaves mask0 at 0xfffffffc, which fails this test and
    // takes the reflective path, where bits 2-26 mark the defaulted parameters. The !! calls below
    // cannot fail, since every non-null key was both present and null-checked.
    if (mask0 == 0xf8000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CoinExchangeMarketDto(
          rank = rank!!,
          exchangeId = exchangeId!!,
          exchangeName = exchangeName!!,
          exchange = exchange!!,
          exchangeLogo = exchangeLogo!!,
          logo = logo!!,
          marketIdentifier = marketIdentifier!!,
          pair = pair!!,
          tradingPair = tradingPair!!,
          base = base!!,
          target = target!!,
          price = price,
          priceText = priceText!!,
          volume24h = volume24h,
          volume24hText = volume24hText!!,
          baseVolume24h = baseVolume24h,
          baseVolume24hText = baseVolume24hText!!,
          marketShare = marketShare,
          marketShareText = marketShareText!!,
          trustScore = trustScore,
          bidAskSpreadPercentage = bidAskSpreadPercentage,
          bidAskSpreadPercentageText = bidAskSpreadPercentageText!!,
          centralized = centralized,
          tradeUrl = tradeUrl!!,
          lastTradedAt = lastTradedAt!!,
          lastFetchAt = lastFetchAt!!,
          updatedAt = updatedAt!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "ReplaceArrayOfWithLiteral")
      val localConstructor: Constructor<CoinExchangeMarketDto> = this.constructorRef ?:
          CoinExchangeMarketDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Double::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Arguments follow the parameter type list above: the 27 values, then mask0, whose set bits
      // tell the constructor which parameters to replace with defaults, then null for the marker
      // parameter. Values in defaulted slots are ignored, so the unread nulls and the placeholder
      // rank never reach the object.
      return localConstructor.newInstance(
          rank,
          exchangeId,
          exchangeName,
          exchange,
          exchangeLogo,
          logo,
          marketIdentifier,
          pair,
          tradingPair,
          base,
          target,
          price,
          priceText,
          volume24h,
          volume24hText,
          baseVolume24h,
          baseVolume24hText,
          marketShare,
          marketShareText,
          trustScore,
          bidAskSpreadPercentage,
          bidAskSpreadPercentageText,
          centralized,
          tradeUrl,
          lastTradedAt,
          lastFetchAt,
          updatedAt,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 27 keys in options order whatever their values. Non-null properties go through
   * stringAdapter or intAdapter, while nullable ones go through the nullable adapters, which pass
   * nulls on to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: CoinExchangeMarketDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("exchange_id")
    stringAdapter.toJson(writer, value_.exchangeId)
    writer.name("exchange_name")
    stringAdapter.toJson(writer, value_.exchangeName)
    writer.name("exchange")
    stringAdapter.toJson(writer, value_.exchange)
    writer.name("exchange_logo")
    stringAdapter.toJson(writer, value_.exchangeLogo)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("market_identifier")
    stringAdapter.toJson(writer, value_.marketIdentifier)
    writer.name("pair")
    stringAdapter.toJson(writer, value_.pair)
    writer.name("trading_pair")
    stringAdapter.toJson(writer, value_.tradingPair)
    writer.name("base")
    stringAdapter.toJson(writer, value_.base)
    writer.name("target")
    stringAdapter.toJson(writer, value_.target)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("price_text")
    stringAdapter.toJson(writer, value_.priceText)
    writer.name("volume_24h")
    nullableDoubleAdapter.toJson(writer, value_.volume24h)
    writer.name("volume_24h_text")
    stringAdapter.toJson(writer, value_.volume24hText)
    writer.name("base_volume_24h")
    nullableDoubleAdapter.toJson(writer, value_.baseVolume24h)
    writer.name("base_volume_24h_text")
    stringAdapter.toJson(writer, value_.baseVolume24hText)
    writer.name("market_share")
    nullableDoubleAdapter.toJson(writer, value_.marketShare)
    writer.name("market_share_text")
    stringAdapter.toJson(writer, value_.marketShareText)
    writer.name("trust_score")
    nullableIntAdapter.toJson(writer, value_.trustScore)
    writer.name("bid_ask_spread_percentage")
    nullableDoubleAdapter.toJson(writer, value_.bidAskSpreadPercentage)
    writer.name("bid_ask_spread_percentage_text")
    stringAdapter.toJson(writer, value_.bidAskSpreadPercentageText)
    writer.name("centralized")
    nullableIntAdapter.toJson(writer, value_.centralized)
    writer.name("trade_url")
    stringAdapter.toJson(writer, value_.tradeUrl)
    writer.name("last_traded_at")
    stringAdapter.toJson(writer, value_.lastTradedAt)
    writer.name("last_fetch_at")
    stringAdapter.toJson(writer, value_.lastFetchAt)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }

  /**
   * Capacity 43 is exactly the length of the result: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CoinExchangeMarketDto").append(')') }
}
