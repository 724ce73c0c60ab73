/*
 * Reads and writes SymbolItemDto as a JSON object with the fields "key" and "name", both non-null
 * strings. fromJson matches each incoming name against a prebuilt options table and decodes both
 * values through one shared String adapter. It skips unknown names and fails if either field is
 * JSON null or absent. toJson writes both fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SymbolItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SymbolItemDto>() {
  /**
   * selectName returns an index into this list: 0 for "key" and 1 for "name". It returns -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("SymbolItemDto").append(')') }

  public override fun fromJson(reader: JsonReader): SymbolItemDto {
    var key: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here at once, so the missing-property check below only catches fields
        // that never appeared.
        0 -> key = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are consumed, so nested objects or arrays under unknown
          // keys are skipped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are checked only after the whole object is read. A body like {"key":"a"} fails
    // on "name".
    return SymbolItemDto(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SymbolItemDto?) {
    if (value_ == null) {
      // Writing null is rejected here. Callers that need JSON null must use the adapter through
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
