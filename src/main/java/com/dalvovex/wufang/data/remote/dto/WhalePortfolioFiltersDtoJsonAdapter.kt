/*
 * Converts WhalePortfolioFiltersDto to and from a JSON object with the keys "category" and
 * "hidden". fromJson matches each key against a fixed options table and decodes it with a string
 * adapter or an untyped adapter. toJson writes both keys back in that same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WhalePortfolioFiltersDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhalePortfolioFiltersDto>() {
  /**
   * The index order here is what the branches in fromJson match on: 0 for category and 1 for
   * hidden.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "hidden")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "hidden")

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("WhalePortfolioFiltersDto").append(')')
  }

  override fun fromJson(reader: JsonReader): WhalePortfolioFiltersDto? {
    var category: String? = null
    var hidden: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> category = nullableStringAdapter.fromJson(reader)

        1 -> hidden = nullableAnyAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, which equals the DTO's own default, so no presence
    // tracking is needed.
    return WhalePortfolioFiltersDto(
      category = category,
      hidden = hidden,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WhalePortfolioFiltersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("hidden")
    nullableAnyAdapter.toJson(writer, value_.hidden)
    writer.endObject()
  }
}
