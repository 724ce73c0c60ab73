/*
 * Maps JSON objects with title, list and count keys to DashboardRelatedBoardDto and back. Every
 * property is nullable and has no default, so reading needs no presence bitmask or reflective
 * constructor: a missing key and an explicit null both yield null. Unknown keys are skipped, and
 * writing visits the three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DashboardRelatedBoardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardRelatedBoardDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "list", "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfDashboardRelatedBoardItemDtoAdapter:
      JsonAdapter<List<DashboardRelatedBoardItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardRelatedBoardItemDto::class.java),
      emptySet(), "list")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, which can read and write null,
   * unlike the primitive int one.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DashboardRelatedBoardDto").append(')') }

  override fun fromJson(reader: JsonReader): DashboardRelatedBoardDto {
      var title: String? = null
      var list: List<DashboardRelatedBoardItemDto>? = null
      var count: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // The nullable adapters return null for a JSON null instead of throwing, and a key that
          // appears twice keeps its last value.
          0 -> title = nullableStringAdapter.fromJson(reader)
          1 -> list = nullableListOfDashboardRelatedBoardItemDtoAdapter.fromJson(reader)
          2 -> count = nullableIntAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return DashboardRelatedBoardDto(
        title = title,
        list = list,
        count = count,
      )
  }

  override fun toJson(writer: JsonWriter, value_: DashboardRelatedBoardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("list")
    nullableListOfDashboardRelatedBoardItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    // Whether a null count appears as a JSON null or its key is dropped depends on the writer's
    // serializeNulls setting; the same holds for title and list.
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
