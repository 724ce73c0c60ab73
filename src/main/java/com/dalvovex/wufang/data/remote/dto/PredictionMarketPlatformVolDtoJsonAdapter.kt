/*
 * Reads and writes the JSON object for PredictionMarketPlatformVolDto, mapping eight snake_case
 * keys to its properties through String, Long and Double adapters fetched once from Moshi.
 * fromJson walks the object and records in a bitmask which keys it saw. It then builds the value
 * with the primary constructor when all eight keys arrived. Otherwise it uses the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef. toJson always writes all eight
 * keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketPlatformVolDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PredictionMarketPlatformVolDto>() {
  /**
   * The position of each name here is the index selectName returns in fromJson, and that index
   * also picks which mask bit the branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("platform", "platform_name",
      "total_volume", "total_volume_text", "total_volume_percent", "latest_day_volume",
      "latest_day_volume_text", "latest_day_volume_percent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "platform")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "totalVolume")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "totalVolumePercent")

  /**
   * Set on the first object that lacks a key and reused after that; two threads racing here both
   * resolve the same constructor, so whichever write lands last caches the same value.
   */
  @Volatile
  private var constructorRef: Constructor<PredictionMarketPlatformVolDto>? = null

  /**
   * Capacity 52 is the exact length: 21 characters of prefix, 30 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PredictionMarketPlatformVolDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PredictionMarketPlatformVolDto {
    var platform: String? = null
    var platformName: String? = null
    // Primitive slots start at zero rather than null so newInstance can unbox them when the key is
    // absent; the defaults constructor ignores that zero because the matching mask bit is still
    // set.
    var totalVolume: Long? = 0L
    var totalVolumeText: String? = null
    var totalVolumePercent: Double? = 0.0
    var latestDayVolume: Long? = 0L
    var latestDayVolumeText: String? = null
    var latestDayVolumePercent: Double? = 0.0
    // All 32 bits set means no key seen yet; each branch clears the bit matching its options
    // index, and a bit still set tells the defaults constructor to use that property's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default; a repeated
          // key overwrites the earlier value and clears a bit that is already clear.
          platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform",
              "platform", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          platformName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformName",
              "platform_name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          totalVolume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVolume",
              "total_volume", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          totalVolumeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVolumeText",
              "total_volume_text", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          totalVolumePercent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVolumePercent",
              "total_volume_percent", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          latestDayVolume = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestDayVolume",
              "latest_day_volume", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          latestDayVolumeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestDayVolumeText",
              "latest_day_volume_text", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          latestDayVolumePercent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latestDayVolumePercent",
              "latest_day_volume_percent", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all eight keys arrive, the mask equals 0xffffff00. An object holding only platform and
    // total_volume gives 0xfffffffa instead, with bits 0 and 2 cleared, so the reflective path
    // runs and the other six properties take their defaults.
    return if (mask0 == 0xffffff00.toInt()) {
      // All properties are present, so we call the primary constructor directly.
      PredictionMarketPlatformVolDto(
        platform = platform as String,
        platformName = platformName as String,
        totalVolume = totalVolume as Long,
        totalVolumeText = totalVolumeText as String,
        totalVolumePercent = totalVolumePercent as Double,
        latestDayVolume = latestDayVolume as Long,
        latestDayVolumeText = latestDayVolumeText as String,
        latestDayVolumePercent = latestDayVolumePercent as Double
      )
    } else {
      // Reflectively invoke the synthetic constructor (can't use named arguments).
      val constructor = this.constructorRef ?:
          PredictionMarketPlatformVolDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaPrimitiveType, String::class.java,
          Double::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 is passed unchanged, so its bit order must match the constructor's parameter order;
      // the trailing null fills the marker parameter.
      constructor.newInstance(
          platform,
          platformName,
          totalVolume,
          totalVolumeText,
          totalVolumePercent,
          latestDayVolume,
          latestDayVolumeText,
          latestDayVolumePercent,
          mask0,
          null,
      )
    }
  }

  /**
   * Every property is written, defaults included, so the output always has all eight keys; a null
   * value throws before anything is written.
   */
  override fun toJson(writer: JsonWriter, value_: PredictionMarketPlatformVolDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.name("platform_name")
    stringAdapter.toJson(writer, value_.platformName)
    writer.name("total_volume")
    longAdapter.toJson(writer, value_.totalVolume)
    writer.name("total_volume_text")
    stringAdapter.toJson(writer, value_.totalVolumeText)
    writer.name("total_volume_percent")
    doubleAdapter.toJson(writer, value_.totalVolumePercent)
    writer.name("latest_day_volume")
    longAdapter.toJson(writer, value_.latestDayVolume)
    writer.name("latest_day_volume_text")
    stringAdapter.toJson(writer, value_.latestDayVolumeText)
    writer.name("latest_day_volume_percent")
    doubleAdapter.toJson(writer, value_.latestDayVolumePercent)
    writer.endObject()
  }
}
