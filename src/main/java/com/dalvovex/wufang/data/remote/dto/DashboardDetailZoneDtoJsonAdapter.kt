/*
 * Converts DashboardDetailZoneDto to and from JSON objects keyed key, title, min, max and color.
 * fromJson reads the object in one pass and dispatches each recognised name, by its index in the
 * options table, to a shared nullable string adapter or a nullable int adapter. It skips anything
 * else. toJson writes the five keys in that same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DashboardDetailZoneDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardDetailZoneDto>() {
  /**
   * Positions 0 to 4 are the when branch numbers in fromJson, so reordering the names means
   * changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "min", "max",
      "color")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Uses the boxed Integer so that JSON null yields null. A number with a fraction, such as 1.5,
   * is rejected by the int reading rather than truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "min")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardDetailZoneDto").append(')') }

  /**
   * Missing keys stay null, and nothing ties min to max, so min may exceed max.
   */
  override fun fromJson(reader: JsonReader): DashboardDetailZoneDto {
    var key: String? = null
    var title: String? = null
    var min: Int? = null
    var max: Int? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> min = nullableIntAdapter.fromJson(reader)
        3 -> max = nullableIntAdapter.fromJson(reader)
        4 -> color = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardDetailZoneDto(
        key = key,
        title = title,
        min = min,
        max = max,
        color = color,
    )
  }

  override fun toJson(writer: JsonWriter, value_: DashboardDetailZoneDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("min")
    nullableIntAdapter.toJson(writer, value_.min)
    writer.name("max")
    nullableIntAdapter.toJson(writer, value_.max)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
