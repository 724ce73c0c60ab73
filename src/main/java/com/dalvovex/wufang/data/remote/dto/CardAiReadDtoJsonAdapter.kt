/*
 * Converts CardAiReadDto to and from a JSON object with the keys logo, title and content, all read
 * and written through one shared nullable String adapter obtained from Moshi. Reading gathers
 * values in any key order and builds the object only after the closing brace is consumed, so keys
 * that never appear stay null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardAiReadDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CardAiReadDto>() {

  /**
   * The order of names here fixes the indexes selectName returns, so the when branches 0, 1 and 2
   * must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logo", "title", "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CardAiReadDto").append(')') }

  override fun fromJson(reader: JsonReader): CardAiReadDto {
    reader.beginObject()
    var logo: String? = null
    var title: String? = null
    var content: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an explicit JSON null is accepted.
        0 -> logo = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> content = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardAiReadDto(
      logo = logo,
      title = title,
      content = content,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CardAiReadDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
