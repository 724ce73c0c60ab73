/*
 * Converts the premium-trend JSON object to and from GrayscalePremiumTrendDto with Moshi, using
 * one delegate adapter for each distinct property type. fromJson walks the object once, sends each
 * recognized key through selectName's index to its delegate, and builds the DTO from whatever keys
 * it saw. toJson emits all five keys in table order. The tab delegate is a List adapter, and Moshi
 * resolves its elements through GrayscalePremiumTrendTabDto's own adapter.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GrayscalePremiumTrendDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GrayscalePremiumTrendDto>() {
  /**
   * selectName returns the position in this table, so count is 0 and tab is 4; the when in
   * fromJson depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "list", "list_fields",
      "range_type", "tab")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * The element type is List<Any>, so inner values come back in Moshi's untyped forms: Double for
   * numbers, or String, Boolean, List or Map.
   */
  private val nullableListOfListOfAnyAdapter: JsonAdapter<List<List<Any>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Any::class.java)), emptySet(), "list")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "listFields")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rangeType")

  private val nullableListOfGrayscalePremiumTrendTabDtoAdapter:
      JsonAdapter<List<GrayscalePremiumTrendTabDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GrayscalePremiumTrendTabDto::class.java), emptySet(), "tab")

  /**
   * 46 is 21 prefix characters, plus 24 for the type name, plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GrayscalePremiumTrendDto").append(')') }

  override fun fromJson(reader: JsonReader): GrayscalePremiumTrendDto {
    var count: Int? = null
    var list: List<List<Any>>? = null
    var listFields: List<String>? = null
    var rangeType: String? = null
    var tab: List<GrayscalePremiumTrendTabDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> count = nullableIntAdapter.fromJson(reader)
        1 -> list = nullableListOfListOfAnyAdapter.fromJson(reader)
        2 -> listFields = nullableListOfStringAdapter.fromJson(reader)
        3 -> rangeType = nullableStringAdapter.fromJson(reader)
        4 -> tab = nullableListOfGrayscalePremiumTrendTabDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays and objects, so an
          // unrecognized key never fails the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GrayscalePremiumTrendDto(
        count = count,
        list = list,
        listFields = listFields,
        rangeType = rangeType,
        tab = tab,
    )
  }

  /**
   * Every key is written even when its property is null; the writer's serializeNulls setting then
   * decides whether that pair appears in the output.
   */
  override fun toJson(writer: JsonWriter, value_: GrayscalePremiumTrendDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("list")
    nullableListOfListOfAnyAdapter.toJson(writer, value_.list)
    writer.name("list_fields")
    nullableListOfStringAdapter.toJson(writer, value_.listFields)
    writer.name("range_type")
    nullableStringAdapter.toJson(writer, value_.rangeType)
    writer.name("tab")
    nullableListOfGrayscalePremiumTrendTabDtoAdapter.toJson(writer, value_.tab)
    writer.endObject()
  }
}
