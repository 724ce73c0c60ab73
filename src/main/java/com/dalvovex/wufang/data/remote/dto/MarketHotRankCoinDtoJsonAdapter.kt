/*
 * Reads and writes MarketHotRankCoinDto as a JSON object through Moshi. fromJson walks the object
 * key by key and matches each name against options. It decodes each value with one of four
 * adapters and clears one bit of mask0 for every field it sees. At the end it calls the
 * constructor directly if all twelve keys appeared. Otherwise it fills the gaps with the class
 * defaults through a constructor found by reflection and cached. toJson writes all twelve keys
 * back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketHotRankCoinDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MarketHotRankCoinDto>() {
  /**
   * The order of keys here fixes the index that selectName returns, and so the when branches and
   * mask bits below. Index i maps to bit i, so adding or moving a key means changing all three
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rank", "id", "symbol", "name",
      "logo", "avatar_text", "price", "change_percent", "volume", "market_cap", "market_cap_rank",
      "last_updated")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "rank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * One adapter serves price, changePercent, volume and marketCap. Its result is stored without a
   * null check, so a JSON null leaves these fields null instead of throwing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "price")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "marketCapRank")

  /**
   * Holds the reflective constructor once it has been found. Two threads racing on the first
   * lookup may both resolve it, and each writes an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MarketHotRankCoinDto>? = null

  public override fun fromJson(reader: JsonReader): MarketHotRankCoinDto {
    // Locals start as placeholders. A String still null here is only passed when its mask bit is
    // still set, and then the constructor ignores it and uses the declared default.
    var rank: Int = 0
    var id: String? = null
    var symbol: String? = null
    var name: String? = null
    var logo: String? = null
    var avatarText: String? = null
    var price: Double? = null
    var changePercent: Double? = null
    var volume: Double? = null
    var marketCap: Double? = null
    var marketCapRank: Int? = null
    var lastUpdated: String? = null
    // mask0 starts with every bit set, and clearing bit i records that field i was present.
    // Example: an object holding only rank and id ends at 0xfffffffc, so bits 2 to 11 ask for the
    // defaults of symbol through lastUpdated.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key. A repeated key is
      // decoded again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null field throws through Util.unexpectedNull, which is given
          // both the property name and the JSON key.
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          avatarText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarText",
              "avatar_text", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // A nullable field clears its bit even on an explicit null, so the constructor receives
          // the parsed null rather than the default.
          price = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          changePercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          volume = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          marketCap = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          marketCapRank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          lastUpdated = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastUpdated", "last_updated", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 means the low twelve bits are all clear, so every key appeared. The !! casts then
    // cannot fail, because each string branch either assigned a non-null value or threw.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MarketHotRankCoinDto(
          rank = rank,
          id = id!!,
          symbol = symbol!!,
          name = name!!,
          logo = logo!!,
          avatarText = avatarText!!,
          price = price,
          changePercent = changePercent,
          volume = volume,
          marketCap = marketCap,
          marketCapRank = marketCapRank,
          lastUpdated = lastUpdated!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MarketHotRankCoinDto> = this.constructorRef ?:
          MarketHotRankCoinDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // This constructor takes the twelve properties in declaration order, then the mask and a
      // null marker. A set bit tells it to ignore the passed argument and use that property's
      // default. The lookup's parameter types must match the data class, so reordering or retyping
      // its properties breaks this path.
      return localConstructor.newInstance(
          rank,
          id,
          symbol,
          name,
          logo,
          avatarText,
          price,
          changePercent,
          volume,
          marketCap,
          marketCapRank,
          lastUpdated,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written in the same order as options, using the same adapters as reading.
   */
  public override fun toJson(writer: JsonWriter, value: MarketHotRankCoinDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rank")
    intAdapter.toJson(writer, value.rank)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("symbol")
    stringAdapter.toJson(writer, value.symbol)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value.logo)
    writer.name("avatar_text")
    stringAdapter.toJson(writer, value.avatarText)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value.price)
    writer.name("change_percent")
    nullableDoubleAdapter.toJson(writer, value.changePercent)
    writer.name("volume")
    nullableDoubleAdapter.toJson(writer, value.volume)
    writer.name("market_cap")
    nullableDoubleAdapter.toJson(writer, value.marketCap)
    writer.name("market_cap_rank")
    nullableIntAdapter.toJson(writer, value.marketCapRank)
    writer.name("last_updated")
    stringAdapter.toJson(writer, value.lastUpdated)
    writer.endObject()
  }

  /**
   * Returns a fixed label for debugging; 42 is only the initial buffer capacity.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MarketHotRankCoinDto").append(')') }
}
