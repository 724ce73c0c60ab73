/*
 * Converts ActivityFiltersDto to and from JSON with Moshi, using one shared list adapter for all
 * three fields. fromJson matches each name against the options in the order category, status, time
 * and stores the decoded list, then skips unknown names together with their values. A field that
 * is absent from the JSON stays null. Because the data class declares no defaults, no bitmask or
 * reflective constructor is needed. toJson writes all three names in the same fixed order,
 * including fields whose list is null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ActivityFiltersDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityFiltersDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("category", "status", "time")

  /**
   * This adapter decodes a JSON array into a List by handing each element to the adapter Moshi
   * supplies for ActivityFilterItemDto.
   */
  private val nullableListOfActivityFilterItemDtoAdapter:
      JsonAdapter<List<ActivityFilterItemDto>?> = moshi.adapter(Types.newParameterizedType(List::
      class.java, ActivityFilterItemDto::class.java), emptySet(), "category")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ActivityFiltersDto").append(')') }

  public override fun fromJson(reader: JsonReader): ActivityFiltersDto {
    var category: List<ActivityFilterItemDto>? = null
    var status: List<ActivityFilterItemDto>? = null
    var time: List<ActivityFilterItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = nullableListOfActivityFilterItemDtoAdapter.fromJson(reader)
        1 -> status = nullableListOfActivityFilterItemDtoAdapter.fromJson(reader)
        2 -> time = nullableListOfActivityFilterItemDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivityFiltersDto(
      category = category,
      status = status,
      time = time
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivityFiltersDto?) {
    // Only a null DTO itself is rejected here; its fields may still be null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableListOfActivityFilterItemDtoAdapter.toJson(writer, value_.category)
    writer.name("status")
    nullableListOfActivityFilterItemDtoAdapter.toJson(writer, value_.status)
    writer.name("time")
    nullableListOfActivityFilterItemDtoAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
