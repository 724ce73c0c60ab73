/*
 * Converts between JSON objects and SubscriptionTabItemDto with Moshi, reading the keys key, label
 * and count and skipping any others. fromJson records in a bit mask which keys it saw. If all
 * three appeared, it calls the primary constructor. Otherwise it calls a cached reflective
 * constructor that fills the unseen properties from their declared defaults. toJson writes all
 * three names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionTabItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionTabItemDto>() {
  /**
   * selectName returns a name's index in this list, so 0, 1 and 2 must match the when branches
   * below; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<SubscriptionTabItemDto>? = null

  /**
   * Capacity 44 is the exact length of the result: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SubscriptionTabItemDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionTabItemDto {
    var key: String? = null
    var label: String? = null
    var count: Int? = null
    // Starts with every bit set; clearing bit 0, 1 or 2 marks key, label or count as present, even
    // when its JSON value is null. For {"key":"a","count":2} the mask ends as 0xfffffffa, leaving
    // bit 1 set for label.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask = mask and (0xfffffffb).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear, so every key appeared.
    if (mask == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SubscriptionTabItemDto(
        key = key,
        label = label,
        count = count,
      )
    } else {
      // This constructor takes the values plus the mask and a marker argument; each set bit makes
      // the matching parameter use its declared default instead of the value passed.
      val localConstructor = this.constructorRef ?: SubscriptionTabItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        key,
        label,
        count,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionTabItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
