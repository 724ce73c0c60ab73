/*
 * Converts ReportFilterOptionDto to and from a JSON object with the keys key and label, using one
 * String adapter for both. fromJson records in mask0 which keys appeared. When one is missing, it
 * builds the object through a cached reflective constructor that applies the class defaults.
 * toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 代表 ReportFilterOptionDto 的 Moshi JSON Adapter。
 * 可將 ReportFilterOptionDto 物件序列化為 JSON 字串，也可從 JSON 字串反序列化回 ReportFilterOptionDto 物件。
 */
class ReportFilterOptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportFilterOptionDto>() {
  @Volatile
  private var constructorRef: Constructor<ReportFilterOptionDto>? = null

  /**
   * Index 0 is key and index 1 is label, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * 43 is the exact length of the result: 21 prefix characters, 21 for the class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ReportFilterOptionDto").append(')')
  }

  /**
   * A JSON null for either key throws, but an absent key is allowed and falls back to the default.
   */
  override fun fromJson(reader: JsonReader): ReportFilterOptionDto {
    var key: String? = null
    var label: String? = null
    // Bits 0 and 1 start set and are cleared as key and label are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // key
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }

        1 -> {
          // label
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // With both keys present mask0 is 0xfffffffc. With only key present it stays 0xfffffffe, which
    // takes the reflective branch.
    reader.endObject()
    // Both fields present: call the primary constructor directly.
    if (mask0 == 0xfffffffc.toInt()) {
      return ReportFilterOptionDto(
        key = key!!,
        label = label!!
      )
    } else {
      // Finds the synthetic constructor taking (String, String, Int mask, marker), where a set
      // mask bit selects that parameter's default; it is cached after the first lookup.
      val localConstructor: Constructor<ReportFilterOptionDto> = this.constructorRef ?:
          ReportFilterOptionDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          key,
          label,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null object; wrap with nullSafe() to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: ReportFilterOptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)

    writer.name("label")
    stringAdapter.toJson(writer, value_.label)

    writer.endObject()
  }
}
