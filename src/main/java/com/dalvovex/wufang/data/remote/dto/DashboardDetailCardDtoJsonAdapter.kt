/*
 * Converts JSON objects to DashboardDetailCardDto and back with Moshi. Every property is a
 * nullable string except change, which is a nullable Double. Because every property is nullable,
 * fromJson needs no presence mask: names it never sees stay null and go straight to the
 * constructor. toJson writes all six names in the same order as the options table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("NullableProblems", "INAPPLICABLE_JVM_NAME", "unused")
class DashboardDetailCardDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DashboardDetailCardDto>() {
  /**
   * Each index here must match its branch in fromJson; a name not in this list yields -1 and is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value", "value_text", "change",
      "change_text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "change")

  /**
   * Capacity 44 matches "GeneratedJsonAdapter(DashboardDetailCardDto)": 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardDetailCardDto").append(')')
  }

  /**
   * A repeated name keeps only its last value, and JSON null is stored the same way as a missing
   * name.
   */
  override fun fromJson(reader: JsonReader): DashboardDetailCardDto {
    var key: String? = null
    var title: String? = null
    // Named valueField rather than value, so it is not mistaken for the value_ parameter of
    // toJson; it is passed to the DTO's value property.
    var valueField: String? = null
    var valueText: String? = null
    var change: Double? = null
    var changeText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> valueField = nullableStringAdapter.fromJson(reader)
        3 -> valueText = nullableStringAdapter.fromJson(reader)
        4 -> change = nullableDoubleAdapter.fromJson(reader)
        5 -> changeText = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DashboardDetailCardDto(
        key = key,
        title = title,
        value = valueField,
        valueText = valueText,
        change = change,
        changeText = changeText
    )
  }

  /**
   * Passing null throws at once; a caller that must write a null DTO has to wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DashboardDetailCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("value_text")
    nullableStringAdapter.toJson(writer, value_.valueText)
    writer.name("change")
    nullableDoubleAdapter.toJson(writer, value_.change)
    writer.name("change_text")
    nullableStringAdapter.toJson(writer, value_.changeText)
    writer.endObject()
  }
}
