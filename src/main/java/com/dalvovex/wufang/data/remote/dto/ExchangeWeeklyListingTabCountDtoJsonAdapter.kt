/*
 * Moshi adapter that turns ExchangeWeeklyListingTabCountDto into a JSON object with key, name and
 * count, and back again. fromJson records which fields were present in a bit mask. It then builds
 * the object with either the primary constructor or a cached reflective defaulting constructor.
 * toJson writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeWeeklyListingTabCountDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeWeeklyListingTabCountDto>() {
  /**
   * The order sets the indexes selectName returns: 0 for key, 1 for name, 2 for count.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef:
      Constructor<ExchangeWeeklyListingTabCountDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ExchangeWeeklyListingTabCountDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeWeeklyListingTabCountDto {
    var key: String? = null
    var name: String? = null
    var count: Int? = 0
    // All bits start set, and reading field i clears bit i, so a bit that is still set marks a
    // field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names give -1, and the name and its value are both skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any of the three fields throws via Util.unexpectedNull; only a missing
          // key can fall back to a default.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 to 2 are all cleared, meaning every field was present.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ExchangeWeeklyListingTabCountDto(
        key = key as String,
        name = name as String,
        count = count!!,
      )
    } else {
      // For example, if only key and count are present, the mask is 0xfffffffa, so the synthetic
      // constructor takes name from its declared default and ignores the null placeholder.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExchangeWeeklyListingTabCountDto> =
          this.constructorRef ?: ExchangeWeeklyListingTabCountDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          key,
          name,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeWeeklyListingTabCountDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
