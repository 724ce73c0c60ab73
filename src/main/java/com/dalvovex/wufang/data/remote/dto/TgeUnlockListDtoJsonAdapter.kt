/*
 * Converts a TgeUnlockListDto to and from a JSON object with Moshi, mapping the names count and
 * list onto its two nullable properties. Neither field has a default, so fromJson always uses the
 * primary constructor, and a missing name just stays null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION", "NAME_SHADOWING", "RedundantExplicitType", "RedundantNullableReturnType")
class TgeUnlockListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TgeUnlockListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * Built from the parameterized type List<TgeUnlockListItemDto>, so each element is decoded by
   * whatever adapter this Moshi instance supplies for the item class.
   */
  private val nullableListOfTgeUnlockListItemDtoAdapter: JsonAdapter<List<TgeUnlockListItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TgeUnlockListItemDto::class.java),
      emptySet(), "list")

  /**
   * Capacity 38 is 21 prefix characters, 16 of class name and 1 parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TgeUnlockListDto").append(')') }

  /**
   * An empty object yields count and list both null; unknown names are skipped, and a repeated
   * name keeps its last value.
   */
  override fun fromJson(reader: JsonReader): TgeUnlockListDto {
    var count: Int? = null
    var list: List<TgeUnlockListItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = nullableIntAdapter.fromJson(reader)
        1 -> list = nullableListOfTgeUnlockListItemDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TgeUnlockListDto(
        count = count,
        list = list,
    )
  }

  override fun toJson(writer: JsonWriter, value_: TgeUnlockListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("list")
    nullableListOfTgeUnlockListItemDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
