/*
 * Moshi adapter for UpdateNoteDto that reads type and content in any order, skips unknown names,
 * and accepts null or missing values for both. A two-bit mask tracks which fields appeared. When
 * both did, the constructor is called directly; otherwise a cached reflective defaults constructor
 * fills in the rest.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateNoteDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateNoteDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<UpdateNoteDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UpdateNoteDto").append(')') }

  override fun fromJson(reader: JsonReader): UpdateNoteDto {
    var type: String? = null
    var content: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          // Bit 0 marks type as present, and bit 1 (0xfffffffd below) marks content.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both fields were read, even if their
    // values were JSON null.
    if (mask0 == 0xfffffffc.toInt()) {
      return UpdateNoteDto(
        type = type,
        content = content
      )
    }
    // For example, with only type present the mask is 0xfffffffe, so bit 1 stays set and content
    // takes its default.
    @Suppress("DEPRECATION_ERROR")
    val localConstructor: Constructor<UpdateNoteDto> = this.constructorRef ?:
        UpdateNoteDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        type,
        content,
        mask0,
        null
    )
  }

  /**
   * Both fields are always handed to the writer, whether null or not.
   */
  override fun toJson(writer: JsonWriter, value_: UpdateNoteDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
