/*
 * Converts SubscriptionSummaryDto to and from JSON, translating between the snake_case keys
 * about_trigger_count and trigger_count_24h and the camelCase properties. fromJson matches names
 * against options, stores each recognised value and clears its bit in a mask. A complete object
 * uses the direct constructor, and a partial one uses the cached default-argument constructor.
 * toJson writes the four JSON names back in the same order, so a round trip keeps the key names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionSummaryDto>() {
  /**
   * These are the JSON names, not the property names; their order gives selectName indices 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("about_trigger_count", "count",
      "total", "trigger_count_24h")

  /**
   * This single Int? adapter decodes and encodes all four fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "aboutTriggerCount")

  @Volatile
  private var constructorRef: Constructor<SubscriptionSummaryDto>? = null

  /**
   * The capacity of 44 is 21 prefix characters, 22 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SubscriptionSummaryDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionSummaryDto {
    var aboutTriggerCount: Int? = null
    var count: Int? = null
    var total: Int? = null
    var triggerCount24h: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // about_trigger_count
          aboutTriggerCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // count
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // total
          total = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // trigger_count_24h
          triggerCount24h = nullableIntAdapter.fromJson(reader)
          // Bit 3 tracks trigger_count_24h; a repeated key just replaces the earlier value.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when all four keys were read does the mask equal 0xfffffff0; an object holding just
    // total keeps bits 0, 1 and 3 set, so the mask is 0xfffffffb.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SubscriptionSummaryDto(
        aboutTriggerCount = aboutTriggerCount,
        count = count,
        total = total,
        triggerCount24h = triggerCount24h,
      )
    } else {
      // The constructor is fetched by reflection on first need, and later partial objects reuse it
      // from constructorRef.
      val localConstructor: Constructor<SubscriptionSummaryDto> =
          this.constructorRef ?:
          SubscriptionSummaryDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
        aboutTriggerCount,
        count,
        total,
        triggerCount24h,
        mask0,
        null
      )
    }
  }

  /**
   * Null input throws; the names written are the JSON names, matching what fromJson expects.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("about_trigger_count")
    nullableIntAdapter.toJson(writer, value_.aboutTriggerCount)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("total")
    nullableIntAdapter.toJson(writer, value_.total)
    writer.name("trigger_count_24h")
    nullableIntAdapter.toJson(writer, value_.triggerCount24h)
    writer.endObject()
  }
}
