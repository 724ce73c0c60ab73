/*
 * Converts ExchangeCexRankingItemDto objects to and from JSON objects with Moshi. Each JSON name
 * is matched against a fixed options table, and its value is read by a delegate adapter fetched
 * from the Moshi instance at construction time, including the adapter for the nested
 * ExchangeCexRankingValueDto. While reading, a bitmask records which of the fifteen properties
 * appeared. That mask decides between calling the primary constructor directly and calling the
 * Kotlin defaults constructor through a cached reflective Constructor. Writing emits every
 * property under its snake_case name in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeCexRankingItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeCexRankingItemDto>() {
  /**
   * Index order here is what the when branches in fromJson and the mask bits rely on: the name at
   * index n is handled by branch n and clears bit n, so reordering entries without renumbering
   * both would misassign values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rank", "name", "logo",
      "desc", "total_volume", "spot_volume", "derivative_volume", "market_share",
      "market_share_text", "coins", "coins_text", "reserve", "rating", "country")

  /**
   * One instance serves all eight non-null String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rank")

  /**
   * Reused for all four nested objects: total_volume, spot_volume, derivative_volume and reserve.
   */
  private val exchangeCexRankingValueDtoAdapter: JsonAdapter<ExchangeCexRankingValueDto> =
      moshi.adapter(ExchangeCexRankingValueDto::class.java, emptySet(), "totalVolume")

  /**
   * The boxed Double type gives an adapter that decodes a JSON null to a Kotlin null instead of
   * failing; coins uses the boxed Int type for the same reason.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "marketShare")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "coins")

  @Volatile
  private var constructorRef: Constructor<ExchangeCexRankingItemDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ExchangeCexRankingItemDto").append(')') }

  /**
   * Explicit nulls for non-null properties throw, unknown names are ignored, and a repeated name
   * overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): ExchangeCexRankingItemDto {
    var id: String? = null
    // Starts at 0 rather than null because the defaults constructor takes rank as a primitive int,
    // and a null could not be unboxed into that slot.
    var rank: Int? = 0
    var name: String? = null
    var logo: String? = null
    var desc: String? = null
    var totalVolume: ExchangeCexRankingValueDto? = null
    var spotVolume: ExchangeCexRankingValueDto? = null
    var derivativeVolume: ExchangeCexRankingValueDto? = null
    var marketShare: Double? = null
    var marketShareText: String? = null
    var coins: Int? = null
    var coinsText: String? = null
    var reserve: ExchangeCexRankingValueDto? = null
    var rating: String? = null
    var country: String? = null
    // Starts with all 32 bits set, and reading the name at index n clears bit n. For example, if
    // only id and rank arrive, mask0 ends as 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the reader would be misaligned for the next
          // selectName.
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          totalVolume = exchangeCexRankingValueDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("totalVolume", "total_volume", reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        6 -> {
          spotVolume = exchangeCexRankingValueDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("spotVolume", "spot_volume", reader)
          mask0 = mask0 and (0x00000040).inv()
        }
        7 -> {
          derivativeVolume = exchangeCexRankingValueDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("derivativeVolume", "derivative_volume", reader)
          mask0 = mask0 and (0x00000080).inv()
        }
        8 -> {
          // An explicit JSON null is accepted here and still clears bit 8, so the null is passed
          // on instead of any constructor default.
          marketShare = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000100).inv()
        }
        9 -> {
          marketShareText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("marketShareText", "market_share_text", reader)
          mask0 = mask0 and (0x00000200).inv()
        }
        10 -> {
          coins = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000400).inv()
        }
        11 -> {
          coinsText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("coinsText", "coins_text", reader)
          mask0 = mask0 and (0x00000800).inv()
        }
        12 -> {
          reserve = exchangeCexRankingValueDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reserve", "reserve", reader)
          mask0 = mask0 and (0x00001000).inv()
        }
        13 -> {
          rating = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
              reader)
          mask0 = mask0 and (0x00002000).inv()
        }
        14 -> {
          country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
              "country", reader)
          mask0 = mask0 and (0x00004000).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFF8000 is -1 with its low 15 bits cleared, one per options entry, so this branch runs
    // only when every name appeared. Each non-null cast then holds, because a bit is cleared only
    // after a non-null value was stored.
    if (mask0 == 0xFFFF8000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeCexRankingItemDto(
        id = id as String,
        rank = rank as Int,
        name = name as String,
        logo = logo as String,
        desc = desc as String,
        totalVolume = totalVolume as ExchangeCexRankingValueDto,
        spotVolume = spotVolume as ExchangeCexRankingValueDto,
        derivativeVolume = derivativeVolume as ExchangeCexRankingValueDto,
        marketShare = marketShare,
        marketShareText = marketShareText as String,
        coins = coins,
        coinsText = coinsText as String,
        reserve = reserve as ExchangeCexRankingValueDto,
        rating = rating as String,
        country = country as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExchangeCexRankingItemDto> =
          this.constructorRef ?:
          ExchangeCexRankingItemDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, ExchangeCexRankingValueDto::class.java,
              ExchangeCexRankingValueDto::class.java, ExchangeCexRankingValueDto::class.java,
              Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
              String::class.java, ExchangeCexRankingValueDto::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Arguments follow the declared parameter order. mask0 comes next, and its still-set bits
      // tell the defaults constructor which parameters to replace with their defaults. The final
      // null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          rank,
          name,
          logo,
          desc,
          totalVolume,
          spotVolume,
          derivativeVolume,
          marketShare,
          marketShareText,
          coins,
          coinsText,
          reserve,
          rating,
          country,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all fifteen properties in options order. A null value_ throws instead of writing JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: ExchangeCexRankingItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("rank")
    intAdapter.toJson(writer, value_.rank)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("total_volume")
    exchangeCexRankingValueDtoAdapter.toJson(writer, value_.totalVolume)
    writer.name("spot_volume")
    exchangeCexRankingValueDtoAdapter.toJson(writer, value_.spotVolume)
    writer.name("derivative_volume")
    exchangeCexRankingValueDtoAdapter.toJson(writer, value_.derivativeVolume)
    writer.name("market_share")
    nullableDoubleAdapter.toJson(writer, value_.marketShare)
    writer.name("market_share_text")
    stringAdapter.toJson(writer, value_.marketShareText)
    writer.name("coins")
    nullableIntAdapter.toJson(writer, value_.coins)
    writer.name("coins_text")
    stringAdapter.toJson(writer, value_.coinsText)
    writer.name("reserve")
    exchangeCexRankingValueDtoAdapter.toJson(writer, value_.reserve)
    writer.name("rating")
    stringAdapter.toJson(writer, value_.rating)
    writer.name("country")
    stringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
