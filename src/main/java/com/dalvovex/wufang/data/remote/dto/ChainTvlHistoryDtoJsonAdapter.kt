/*
 * Reads and writes ChainTvlHistoryDto as JSON for Moshi, mapping the snake_case keys in the
 * options table to the data class properties. One adapter per value type is fetched from the Moshi
 * instance at construction and reused for every field of that type. fromJson records which keys it
 * saw in a bitmask. When all eleven keys arrive, it calls the primary constructor directly.
 * Otherwise it passes the mask to Kotlin's defaults constructor, found by reflection and cached,
 * so absent keys take the data class defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainTvlHistoryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChainTvlHistoryDto>() {
  /**
   * Position here is the contract for selectName: key i maps to branch i of the when in fromJson
   * and to bit i of the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chain_name", "gecko_id",
      "symbol", "days", "interval", "current", "current_display", "change_24h", "change_24h_display",
      "count", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "geckoId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "days")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "current")

  private val listOfChainTvlHistoryPointDtoAdapter:
      JsonAdapter<List<ChainTvlHistoryPointDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChainTvlHistoryPointDto::class.java),
      emptySet(), "list")

  /**
   * Volatile so a constructor found on one thread is visible to others; concurrent first calls may
   * each do the lookup, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ChainTvlHistoryDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChainTvlHistoryDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainTvlHistoryDto {
    var chainName: String? = null
    var geckoId: String? = null
    var symbol: String? = null
    // Primitive slots start at 0 rather than null; if the key is absent, the defaults constructor
    // ignores this value and applies the declared default.
    var days: Int? = 0
    var interval: String? = null
    var current: Double? = null
    var currentDisplay: String? = null
    var change24h: Double? = null
    var change24hDisplay: String? = null
    var count: Int? = 0
    var list: List<ChainTvlHistoryPointDto>? = null
    // All bits start set, meaning absent; each matched key clears its own bit, e.g. gecko_id
    // clears bit 1 with 0xfffffffd.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for chain_name throws, while a missing chain_name falls back to
          // the empty-string default.
          chainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName",
              "chain_name", reader)
          mask = mask and (0xfffffffe.toInt())
        }
        1 -> {
          geckoId = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xfffffffd.toInt())
        }
        2 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xfffffffb.toInt())
        }
        3 -> {
          // Null for days or count throws because both properties are non-null Int, yet either key
          // may be omitted.
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          mask = mask and (0xfffffff7.toInt())
        }
        4 -> {
          interval = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffef.toInt())
        }
        5 -> {
          current = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (0xffffffdf.toInt())
        }
        6 -> {
          currentDisplay = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffbf.toInt())
        }
        7 -> {
          change24h = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (0xffffff7f.toInt())
        }
        8 -> {
          change24hDisplay = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xfffffeff.toInt())
        }
        9 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask = mask and (0xfffffdff.toInt())
        }
        10 -> {
          // A null list throws; an absent list becomes emptyList() through the defaults
          // constructor.
          list = listOfChainTvlHistoryPointDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask = mask and (0xfffffbff.toInt())
        }
        -1 -> {
          // Unknown keys are skipped along with their values; a repeated known key just overwrites
          // the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eleven fields present: no defaults needed
    if (mask == 0xfffff800.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ChainTvlHistoryDto(
        chainName = chainName as String,
        geckoId = geckoId,
        symbol = symbol,
        days = days as Int,
        interval = interval,
        current = current,
        currentDisplay = currentDisplay,
        change24h = change24h,
        change24hDisplay = change24hDisplay,
        count = count as Int,
        list = list as List<ChainTvlHistoryPointDto>
      )
    }
    // The parameter types are the eleven property types, then the int mask and the marker. For
    // example, if only chain_name and list arrive, the mask is 0xfffffbfe, so bits 1 to 9 stay set
    // and those nine properties take their defaults.
    val localConstructor: Constructor<ChainTvlHistoryDto> = constructorRef ?:
        ChainTvlHistoryDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, String::class.java,
        Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
        String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter, which exists only to make this constructor
    // signature distinct.
    return localConstructor.newInstance(chainName, geckoId, symbol, days, interval, current,
        currentDisplay, change24h, change24hDisplay, count, list, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: ChainTvlHistoryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is named, nullable ones included, in the same order as options.
    writer.beginObject()
    writer.name("chain_name")
    stringAdapter.toJson(writer, value_.chainName)
    writer.name("gecko_id")
    nullableStringAdapter.toJson(writer, value_.geckoId)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("days")
    intAdapter.toJson(writer, value_.days)
    writer.name("interval")
    nullableStringAdapter.toJson(writer, value_.interval)
    writer.name("current")
    nullableDoubleAdapter.toJson(writer, value_.current)
    writer.name("current_display")
    nullableStringAdapter.toJson(writer, value_.currentDisplay)
    writer.name("change_24h")
    nullableDoubleAdapter.toJson(writer, value_.change24h)
    writer.name("change_24h_display")
    nullableStringAdapter.toJson(writer, value_.change24hDisplay)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("list")
    listOfChainTvlHistoryPointDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
