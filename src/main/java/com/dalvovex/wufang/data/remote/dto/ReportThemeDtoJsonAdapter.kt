/*
 * Serializes ReportThemeDto to a JSON object with the keys id, key, label and url, and parses it
 * back. id goes through an adapter that accepts any value and may be null, while the three strings
 * reject JSON null. Each key read clears its bit in mask0. If any key was absent, the cached
 * defaults constructor is called with that mask, so the missing properties take the data class
 * defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportThemeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportThemeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "label", "url")

  /**
   * Delegating to Moshi's adapter for Any lets id hold whatever JSON value arrives, such as a
   * number, string, map or list.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  @Volatile
  private var constructorRef: Constructor<ReportThemeDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReportThemeDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportThemeDto {
    var id: Any? = null
    var key: String? = null
    var label: String? = null
    var url: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null still clears bit 0, so id stays null rather than taking the default;
          // both are null here anyway.
          id = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with only id and url present, bits 1 and 2 stay set and the mask is 0xfffffff9, so
    // key and label default to empty strings.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReportThemeDto(
        id = id,
        key = key as String,
        label = label as String,
        url = url as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ReportThemeDto> = this.constructorRef ?:
          ReportThemeDto::class.java.getDeclaredConstructor(Any::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          key,
          label,
          url,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ReportThemeDto?) {
    // A null value throws, so a nullable field of this type must use nullSafe() to have null
    // written instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
