/*
 * Converts WhaleRelationNetworkFilterDto to and from a JSON object with the keys key, label and
 * count. fromJson matches each name against the precomputed options table and hands the value to a
 * shared nullable String or Int adapter. toJson writes the same three names back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WhaleRelationNetworkFilterDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleRelationNetworkFilterDto>() {
  /**
   * The index order here must match the when branches in fromJson (0 is key, 1 is label, 2 is
   * count); reordering one without the other stores values in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "label",
      "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  override fun toString(): String = "GeneratedJsonAdapter(WhaleRelationNetworkFilterDto)"

  override fun fromJson(reader: JsonReader): WhaleRelationNetworkFilterDto {
    var key: String? = null
    var label: String? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> label = nullableStringAdapter.fromJson(reader)
        2 -> count = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key and an explicit JSON null both leave the field null, so callers cannot tell
    // them apart.
    return WhaleRelationNetworkFilterDto(
        key = key,
        label = label,
        count = count,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WhaleRelationNetworkFilterDto?) {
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
