/*
 * Converts DashboardDetailTrendLineDto to and from JSON objects with the keys key, value and
 * title. Reading walks the object once and matches each name against the options table. It passes
 * the value to a nullable string or double adapter taken from the Moshi instance and skips unknown
 * names. Writing emits all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DashboardDetailTrendLineDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardDetailTrendLineDto>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is key, 1 is value and 2 is
   * title.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Uses the boxed Double type so that a JSON null decodes to null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DashboardDetailTrendLineDto").append(')') }

  override fun fromJson(reader: JsonReader): DashboardDetailTrendLineDto {
    var key: String? = null
    var value: Double? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableDoubleAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardDetailTrendLineDto(
        key = key,
        value = value,
        title = title,
    )
  }

  /**
   * Null fields are still named, and whether the pair appears in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DashboardDetailTrendLineDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
