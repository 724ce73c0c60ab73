/*
 * Converts MarketOverviewMetricsDto to and from JSON objects. fromJson accepts keys in any order
 * by matching them against a fixed list of names. It decodes each value through one of two shared
 * nullable adapters and records in a bit mask which fields appeared. With all ten present it calls
 * the primary constructor; otherwise it calls the defaults constructor reflectively, passing the
 * mask so absent fields take their declared defaults. toJson writes all ten keys in declaration
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MarketOverviewMetricsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarketOverviewMetricsDto>() {
  /**
   * The index of each name here is its case number in fromJson's when, and bit N of mask0 belongs
   * to the name at index N, so reordering this list breaks both mappings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("btc_dominance", "fear_greed",
      "altcoin_index", "long_percent", "short_percent", "long_short_ratio", "safe_gas_price",
      "propose_gas_price", "fast_gas_price", "rsi")

  /**
   * This one adapter serves all eight Double properties; the boxed class is requested so a field
   * can hold null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "btcDominance")

  /**
   * Shared by fearGreed and altcoinIndex, the two Int properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fearGreed")

  @Volatile
  private var constructorRef: Constructor<MarketOverviewMetricsDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("MarketOverviewMetricsDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MarketOverviewMetricsDto {
    var btcDominance: Double? = null
    var fearGreed: Int? = null
    var altcoinIndex: Int? = null
    var longPercent: Double? = null
    var shortPercent: Double? = null
    var longShortRatio: Double? = null
    var safeGasPrice: Double? = null
    var proposeGasPrice: Double? = null
    var fastGasPrice: Double? = null
    var rsi: Double? = null
    // Starts with every bit set; each recognized key clears its own bit, so a bit still set among
    // the low ten marks a property that was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
          btcDominance = nullableDoubleAdapter.fromJson(reader)
          // Clears bit 0; the later cases clear bits 1 through 9 in turn, and a JSON null still
          // clears its bit and passes null explicitly.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          fearGreed = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          altcoinIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          longPercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          shortPercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          longShortRatio = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          safeGasPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          proposeGasPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          fastGasPrice = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          rsi = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value lets extra keys be ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffc00 only when bits 0 through 9 are all cleared; a body with just
    // fear_greed and rsi leaves 0xfffffdfd and takes the reflective path.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MarketOverviewMetricsDto(
          btcDominance = btcDominance,
          fearGreed = fearGreed,
          altcoinIndex = altcoinIndex,
          longPercent = longPercent,
          shortPercent = shortPercent,
          longShortRatio = longShortRatio,
          safeGasPrice = safeGasPrice,
          proposeGasPrice = proposeGasPrice,
          fastGasPrice = fastGasPrice,
          rsi = rsi
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MarketOverviewMetricsDto> =
          this.constructorRef ?:
          MarketOverviewMetricsDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caching happens only on this branch, so objects with every key present never trigger
            // reflection.
            this.constructorRef = it
          }
      // Arguments follow the constructor's parameter order, then the mask naming the slots to
      // replace with defaults, then null for the marker parameter.
      return localConstructor.newInstance(
          btcDominance,
          fearGreed,
          altcoinIndex,
          longPercent,
          shortPercent,
          longShortRatio,
          safeGasPrice,
          proposeGasPrice,
          fastGasPrice,
          rsi,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MarketOverviewMetricsDto?) {
    // A null value is rejected here, as the message says: nullable DTOs must be written through
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written; for a null property the nested adapter writes a JSON null, and whether
    // that name survives depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("btc_dominance")
    nullableDoubleAdapter.toJson(writer, value_.btcDominance)
    writer.name("fear_greed")
    nullableIntAdapter.toJson(writer, value_.fearGreed)
    writer.name("altcoin_index")
    nullableIntAdapter.toJson(writer, value_.altcoinIndex)
    writer.name("long_percent")
    nullableDoubleAdapter.toJson(writer, value_.longPercent)
    writer.name("short_percent")
    nullableDoubleAdapter.toJson(writer, value_.shortPercent)
    writer.name("long_short_ratio")
    nullableDoubleAdapter.toJson(writer, value_.longShortRatio)
    writer.name("safe_gas_price")
    nullableDoubleAdapter.toJson(writer, value_.safeGasPrice)
    writer.name("propose_gas_price")
    nullableDoubleAdapter.toJson(writer, value_.proposeGasPrice)
    writer.name("fast_gas_price")
    nullableDoubleAdapter.toJson(writer, value_.fastGasPrice)
    writer.name("rsi")
    nullableDoubleAdapter.toJson(writer, value_.rsi)
    writer.endObject()
  }
}
