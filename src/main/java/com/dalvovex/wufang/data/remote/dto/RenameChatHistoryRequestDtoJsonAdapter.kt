/*
 * Converts RenameChatHistoryRequestDto to and from a JSON object with one key, title. There is no
 * mask or defaults constructor here, so fromJson requires title to be both present and non-null,
 * and throws otherwise. Unknown keys are skipped.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RenameChatHistoryRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RenameChatHistoryRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RenameChatHistoryRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): RenameChatHistoryRequestDto {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null title throws here; a missing title is caught only after the loop ends.
        0 -> title = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("title", "title", reader)
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // title is still null only when the key never appeared, so missingProperty names both the
    // property and its JSON key.
    return RenameChatHistoryRequestDto(
      title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RenameChatHistoryRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // toJson always writes the title key, since the value passed in is non-null.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
