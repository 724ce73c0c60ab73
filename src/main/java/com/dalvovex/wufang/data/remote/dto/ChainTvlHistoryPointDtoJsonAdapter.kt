/*
 * Converts ChainTvlHistoryPointDto to and from JSON objects with Moshi. fromJson accepts keys in
 * any order, matches them against a fixed option list, and records in a bitmask which properties
 * appeared. A complete object is built through the primary constructor. A partial one goes through
 * Kotlin's synthetic defaults constructor, which is found by reflection once and then cached.
 * toJson writes all nine keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChainTvlHistoryPointDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChainTvlHistoryPointDto>() {
  /**
   * The position of each name here is the number matched in fromJson's when branches, so
   * reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "timestamp", "value",
      "open", "high", "low", "close", "volume", "quote_volume")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  /**
   * One adapter serves all seven nullable Double properties, so a JSON null for any of them yields
   * null instead of an error.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "value")

  /**
   * Concurrent first calls may each do the reflective lookup; that only repeats identical work
   * before one result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ChainTvlHistoryPointDto>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChainTvlHistoryPointDto").append(')') }

  public override fun fromJson(reader: JsonReader): ChainTvlHistoryPointDto {
    var date: String? = null
    var timestamp: Long? = 0L
    var value: Double? = null
    var open: Double? = null
    var high: Double? = null
    var low: Double? = null
    var close: Double? = null
    var volume: Double? = null
    var quoteVolume: Double? = null
    // Starts with every bit set, and reading property n clears bit n, so any low-nine bit still
    // set marks an absent property that must take its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the option list are skipped together with their values, so extra fields
          // do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for date is rejected, but a missing date falls back to the
          // empty-string default.
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timestamp", "timestamp", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          open = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          high = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          low = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        6 -> {
          close = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }
        7 -> {
          volume = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (128.inv())
        }
        8 -> {
          quoteVolume = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (256.inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Every property was present: call the primary constructor directly.
    return if (mask == 0xFFFFFE00.toInt()) {
      ChainTvlHistoryPointDto(
        date = date as String,
        timestamp = timestamp as Long,
        value = value,
        open = open,
        high = high,
        low = low,
        close = close,
        volume = volume,
        quoteVolume = quoteVolume,
      )
    } else {
      // Missing properties fall back to their defaults through the synthetic constructor.
      val localConstructor: Constructor<ChainTvlHistoryPointDto> = this.constructorRef ?:
          ChainTvlHistoryPointDto::class.java.getDeclaredConstructor(String::class.java,
          Long::class.javaPrimitiveType, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set mask bits tell the constructor which arguments to replace with defaults, so
      // placeholders such as timestamp's initial 0L or a null date are ignored. The trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          date,
          timestamp,
          value,
          open,
          high,
          low,
          close,
          volume,
          quoteVolume,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ChainTvlHistoryPointDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, with quoteVolume written as quote_volume to match the
    // name that parsing expects.
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("open")
    nullableDoubleAdapter.toJson(writer, value_.open)
    writer.name("high")
    nullableDoubleAdapter.toJson(writer, value_.high)
    writer.name("low")
    nullableDoubleAdapter.toJson(writer, value_.low)
    writer.name("close")
    nullableDoubleAdapter.toJson(writer, value_.close)
    writer.name("volume")
    nullableDoubleAdapter.toJson(writer, value_.volume)
    writer.name("quote_volume")
    nullableDoubleAdapter.toJson(writer, value_.quoteVolume)
    writer.endObject()
  }
}
