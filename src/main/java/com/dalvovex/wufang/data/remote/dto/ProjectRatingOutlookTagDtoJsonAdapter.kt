/*
 * Converts ProjectRatingOutlookTagDto to and from JSON with Moshi. fromJson reads each known field
 * through the shared stringAdapter and clears that field's bit in mask0. If all six fields were
 * present it calls the primary constructor; otherwise it calls the cached defaults constructor so
 * the missing fields become empty strings. toJson writes all six fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ProjectRatingOutlookTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectRatingOutlookTagDto>() {
  /**
   * selectName returns the position of the name in this list, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "name", "value",
      "desc", "tone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Looked up on the first read that lacks a field and reused after that; Volatile makes the
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectRatingOutlookTagDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ProjectRatingOutlookTagDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ProjectRatingOutlookTagDto {
    var key: String? = null
    var label: String? = null
    var name: String? = null
    var value_: String? = null
    var desc: String? = null
    var tone: String? = null
    // Each of the low six bits stands for one field and stays set while that field is missing;
    // starting at -1 marks all six as missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a present key throws JsonDataException instead of using the default,
          // and a repeated key overwrites the earlier value.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tone", "tone", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all six bits leaves 0xffffffc0. For example, an object with only key and tone gives
    // 0xffffffde, so the else branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectRatingOutlookTagDto(
          key = key as String,
          label = label as String,
          name = name as String,
          value = value_ as String,
          desc = desc as String,
          tone = tone as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (unless cached)
      val localConstructor: Constructor<ProjectRatingOutlookTagDto> = this.constructorRef ?:
          ProjectRatingOutlookTagDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing fields are passed as null, and the set bits in mask0 make the constructor use
      // their empty defaults; the final null fills the marker parameter.
      return localConstructor.newInstance(
          key,
          label,
          name,
          value_,
          desc,
          tone,
          mask0,
          null
      )
    }
  }

  /**
   * All six keys are always written, even when empty, and a null value throws instead of writing
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectRatingOutlookTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("tone")
    stringAdapter.toJson(writer, value_.tone)
    writer.endObject()
  }
}
