/*
 * Converts ChainTokenDto values to and from JSON objects with Moshi, mapping fifteen snake_case
 * keys such as "is_native" and "price_change_percentage_24h" onto its properties. fromJson matches
 * each key by its index in options and reads its value with one of four delegate adapters. It
 * clears one bit of a mask for each key it reads, and at the end the mask chooses between calling
 * the constructor directly and reflectively calling Kotlin's defaults constructor, so absent keys
 * take their declared defaults. toJson writes all fifteen keys in a fixed order, and the
 * reflective constructor is looked up once and cached in a volatile field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION_ERROR")
public class ChainTokenDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainTokenDto>() {
  /**
   * Order matters here: selectName returns a key's position in this list, and the when branches
   * and mask bits in fromJson are numbered by that same position. Inserting or reordering a name
   * means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "is_native", "coin_id",
      "symbol", "name", "logo", "current_price", "current_price_display", "price",
      "price_display", "price_change_percentage_24h", "price_change_percentage_24h_display",
      "market_cap", "market_cap_rank", "last_updated")

  /**
   * This adapter is non-null, so a JSON null for "rank" makes fromJson throw rather than return
   * null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isNative")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "coinId")

  /**
   * javaObjectType requests the boxed Double, so a JSON null can come back as null instead of
   * being rejected as a primitive double would be.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "currentPrice")

  /**
   * Volatile so that a constructor found by one thread is seen by others; a race at worst repeats
   * the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChainTokenDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChainTokenDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainTokenDto {
    var rank: Int? = 0
    var isNative: Boolean? = false
    var coinId: String? = null
    var symbol: String? = null
    var name: String? = null
    var logo: String? = null
    var currentPrice: Double? = null
    var currentPriceDisplay: String? = null
    var price: Double? = null
    var priceDisplay: String? = null
    var priceChangePercentage24h: Double? = null
    var priceChangePercentage24hDisplay: String? = null
    var marketCap: Double? = null
    var marketCapRank: String? = null
    var lastUpdated: String? = null
    // Bits 0 to 14 each stand for one option index and all start set; reading key i clears bit i.
    // For example, reading only "rank" (bit 0) and "symbol" (bit 3) leaves 0xfffffff6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws JsonDataException naming both the property and the key, so a null
          // rank never reaches the non-null constructor parameter.
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isNative = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNative",
              "is_native", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Nullable fields accept JSON null and still clear their bit, so an explicit null
          // replaces the default while an absent key keeps it.
          coinId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          currentPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          currentPriceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          priceDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          priceChangePercentage24h = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          priceChangePercentage24hDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          marketCap = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          marketCapRank = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          lastUpdated = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unknown key together with its whole value, nested objects included, so extra
          // fields in the payload do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is -1 with its low 15 bits cleared, meaning every one of the fifteen keys
    // appeared. Only then are rank and isNative certain to be set, and the direct call avoids
    // reflection.
    if (mask0 == 0xffff8000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChainTokenDto(
        rank!!,
        isNative!!,
        coinId,
        symbol,
        name,
        logo,
        currentPrice,
        currentPriceDisplay,
        price,
        priceDisplay,
        priceChangePercentage24h,
        priceChangePercentage24hDisplay,
        marketCap,
        marketCapRank,
        lastUpdated
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChainTokenDto> = this.constructorRef ?:
          ChainTokenDto::class.java.getDeclaredConstructor(Int::class.java, Boolean::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The defaults constructor takes the fifteen values, then mask0, then a null marker. Each
      // set bit in mask0 tells it to ignore the passed value at that position and use the declared
      // default instead. In the 0xfffffff6 example, the thirteen missing fields get their
      // defaults.
      return localConstructor.newInstance(
        rank,
        isNative,
        coinId,
        symbol,
        name,
        logo,
        currentPrice,
        currentPriceDisplay,
        price,
        priceDisplay,
        priceChangePercentage24h,
        priceChangePercentage24hDisplay,
        marketCap,
        marketCapRank,
        lastUpdated,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null is rejected rather than written as JSON null. The key names written below must stay
   * identical to options so that the output reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: ChainTokenDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("is_native")
    booleanAdapter.toJson(writer, value_.isNative)
    writer.name("coin_id")
    nullableStringAdapter.toJson(writer, value_.coinId)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("current_price")
    nullableDoubleAdapter.toJson(writer, value_.currentPrice)
    writer.name("current_price_display")
    nullableStringAdapter.toJson(writer, value_.currentPriceDisplay)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("price_display")
    nullableStringAdapter.toJson(writer, value_.priceDisplay)
    writer.name("price_change_percentage_24h")
    nullableDoubleAdapter.toJson(writer, value_.priceChangePercentage24h)
    writer.name("price_change_percentage_24h_display")
    nullableStringAdapter.toJson(writer, value_.priceChangePercentage24hDisplay)
    writer.name("market_cap")
    nullableDoubleAdapter.toJson(writer, value_.marketCap)
    writer.name("market_cap_rank")
    nullableStringAdapter.toJson(writer, value_.marketCapRank)
    writer.name("last_updated")
    nullableStringAdapter.toJson(writer, value_.lastUpdated)
    writer.endObject()
  }
}
