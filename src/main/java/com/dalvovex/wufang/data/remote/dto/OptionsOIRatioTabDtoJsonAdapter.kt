/*
 * Converts OptionsOIRatioTabDto to and from a JSON object with "key" and "name" fields, reading
 * and writing both through one nullable String adapter, so either value may be null in both
 * directions.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OptionsOIRatioTabDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OptionsOIRatioTabDto>() {
  /**
   * Index order here matches the branches in fromJson: 0 is key and 1 is name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OptionsOIRatioTabDto").append(')') }

  public override fun fromJson(reader: JsonReader): OptionsOIRatioTabDto {
    // Fields absent from the JSON stay null, so an empty object yields a tab with both values
    // null.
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
    return OptionsOIRatioTabDto(
        key = key,
        name = name,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OptionsOIRatioTabDto?): Unit {
    if (value_ == null) {
      // A null DTO is rejected here rather than written out as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both fields are written in declaration order, key then name.
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
