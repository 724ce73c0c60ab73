/*
 * Reads and writes SubscriptionListResponseDto as a JSON object with the keys count, list and
 * summary, passing each value to a nested adapter fetched from the Moshi instance at construction.
 * fromJson records in a bitmask which keys appeared. If all three appeared it calls the
 * constructor directly; otherwise it uses Kotlin's default-argument constructor, cached in
 * constructorRef, so that missing keys take the class's declared defaults. toJson writes the three
 * keys in a fixed order. Apart from that cached constructor, the adapter keeps no state between
 * calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionListResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionListResponseDto>() {
  /**
   * The key order fixes the indices that selectName returns: 0 for count, 1 for list, 2 for
   * summary, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "list", "summary")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val nullableListOfUserSubscribeItemAdapter: JsonAdapter<List<UserSubscribeItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserSubscribeItem::class.java),
      emptySet(), "list")

  private val nullableSubscriptionSummaryDtoAdapter: JsonAdapter<SubscriptionSummaryDto?> =
      moshi.adapter(SubscriptionSummaryDto::class.java, emptySet(), "summary")

  @Volatile
  private var constructorRef: Constructor<SubscriptionListResponseDto>? = null

  /**
   * The capacity of 49 equals the length of the built label: 21 characters of prefix, 27 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SubscriptionListResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionListResponseDto {
    var count: Int? = null
    var list: List<UserSubscribeItem>? = null
    var summary: SubscriptionSummaryDto? = null
    // The mask starts with all 32 bits set, and each key read clears its own bit, so a bit still
    // set marks a parameter whose default must be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // count
          count = nullableIntAdapter.fromJson(reader)
          // A JSON null still counts as present here, so the field becomes null rather than its
          // default; a repeated key overwrites the earlier value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // list
          list = nullableListOfUserSubscribeItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // summary
          summary = nullableSubscriptionSummaryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0–2 are all cleared, so all three keys appeared; an object with only
    // count leaves the mask at 0xfffffffe and takes the else branch.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SubscriptionListResponseDto(
        count = count,
        list = list,
        summary = summary,
      )
    } else {
      // The default-argument constructor takes the three values, the int mask and a marker; it is
      // looked up once and cached, and concurrent first calls may each look it up, with the last
      // write kept.
      val localConstructor: Constructor<SubscriptionListResponseDto> =
          this.constructorRef ?:
          SubscriptionListResponseDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          List::class.java, SubscriptionSummaryDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        count,
        list,
        summary,
        mask0,
        null
      )
    }
  }

  /**
   * Null input throws; otherwise all three names are written, and whether null values appear
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionListResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("list")
    nullableListOfUserSubscribeItemAdapter.toJson(writer, value_.`list`)
    writer.name("summary")
    nullableSubscriptionSummaryDtoAdapter.toJson(writer, value_.summary)
    writer.endObject()
  }
}
