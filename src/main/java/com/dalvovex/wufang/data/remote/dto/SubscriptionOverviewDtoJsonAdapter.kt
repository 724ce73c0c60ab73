/*
 * Converts SubscriptionOverviewDto to and from a JSON object with four snake_case keys that match
 * its property names. fromJson reads the keys in any order, skips unknown ones and clears one mask
 * bit for each recognised key. A complete object goes through the direct constructor, and any gap
 * goes through a cached default-argument constructor. toJson always writes all four names in
 * declaration order, using one shared Int? adapter for the three counts and a nested adapter for
 * channel_counts.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionOverviewDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionOverviewDto>() {
  /**
   * Indices 0–3 follow this key order, and any other name yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscription_count",
      "active_count", "monthly_trigger_count", "channel_counts")

  /**
   * One Int? adapter serves all three count fields, because none of them carries qualifier
   * annotations.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "subscription_count")

  private val nullableSubscriptionChannelCountsDtoAdapter:
      JsonAdapter<SubscriptionChannelCountsDto?> =
      moshi.adapter(SubscriptionChannelCountsDto::class.java, emptySet(), "channel_counts")

  @Volatile
  private var constructorRef: Constructor<SubscriptionOverviewDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SubscriptionOverviewDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionOverviewDto {
    var subscription_count: Int? = null
    var active_count: Int? = null
    var monthly_trigger_count: Int? = null
    var channel_counts: SubscriptionChannelCountsDto? = null
    // Every bit starts set; bits 0–3 are cleared as subscription_count, active_count,
    // monthly_trigger_count and channel_counts are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // subscription_count
          subscription_count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // active_count
          active_count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // monthly_trigger_count
          monthly_trigger_count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // channel_counts
          channel_counts = nullableSubscriptionChannelCountsDtoAdapter.fromJson(reader)
          // Clearing bit 3 records channel_counts even when its value is a JSON null.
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
    // 0xfffffff0 means all four low bits are cleared; if only active_count is missing, bit 1 stays
    // set and the mask is 0xfffffff2, which sends the call to the else branch.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SubscriptionOverviewDto(
        subscription_count = subscription_count,
        active_count = active_count,
        monthly_trigger_count = monthly_trigger_count,
        channel_counts = channel_counts,
      )
    } else {
      // Every parameter defaults to null, so this path gives the same values as passing the nulls
      // directly, just through the reflective constructor that is found once and then reused.
      val localConstructor: Constructor<SubscriptionOverviewDto> =
          this.constructorRef ?:
          SubscriptionOverviewDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType,
          SubscriptionChannelCountsDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with defaults.
      return localConstructor.newInstance(
        subscription_count,
        active_count,
        monthly_trigger_count,
        channel_counts,
        mask0,
        null
      )
    }
  }

  /**
   * Null input throws; each name is written even when its value is null, leaving the writer's
   * serializeNulls setting to decide whether it shows in the output.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionOverviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription_count")
    nullableIntAdapter.toJson(writer, value_.subscription_count)
    writer.name("active_count")
    nullableIntAdapter.toJson(writer, value_.active_count)
    writer.name("monthly_trigger_count")
    nullableIntAdapter.toJson(writer, value_.monthly_trigger_count)
    writer.name("channel_counts")
    nullableSubscriptionChannelCountsDtoAdapter.toJson(writer, value_.channel_counts)
    writer.endObject()
  }
}
