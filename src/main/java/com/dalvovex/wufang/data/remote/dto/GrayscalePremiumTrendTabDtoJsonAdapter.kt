/*
 * Reads and writes a premium-trend tab object with Moshi, and one nullable string adapter handles
 * both key and name.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GrayscalePremiumTrendTabDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GrayscalePremiumTrendTabDto>() {
  /**
   * Index 0 is key and index 1 is name, and the branches in fromJson must match this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * 49 is 21 characters for the prefix, plus 27 for the type name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GrayscalePremiumTrendTabDto").append(')') }

  override fun fromJson(reader: JsonReader): GrayscalePremiumTrendTabDto {
    var key: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GrayscalePremiumTrendTabDto(
        key = key,
        name = name,
    )
  }

  override fun toJson(writer: JsonWriter, value_: GrayscalePremiumTrendTabDto?) {
    // A null DTO is rejected instead of being written as JSON null; callers that need null output
    // must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
