/*
 * Moshi adapter that maps FilterOptionDto to and from a JSON object with keys value, name and
 * logo. fromJson tracks the fields present in a bit mask. If all three arrived, it builds the
 * object directly; otherwise it uses a cached reflective constructor that applies the class
 * defaults. toJson always passes all three keys to the writer.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterOptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FilterOptionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "name", "logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  /**
   * A separate nullable adapter, so a JSON null for logo is accepted instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  @Volatile
  private var constructorRef: Constructor<FilterOptionDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FilterOptionDto").append(')') }

  override fun fromJson(reader: JsonReader): FilterOptionDto {
    var value__: String? = null
    var name: String? = null
    var logo: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // value and name must not be JSON null; an absent key is different and falls back to the
          // empty-string default.
          value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null still clears the bit, which gives the same result as the default
          // null.
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 2 are all cleared.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return FilterOptionDto(
        value = value__ as String,
        name = name as String,
        logo = logo,
      )
    } else {
      // For {"name":"A"} the mask is 0xfffffffd, so the defaulting constructor sets value to ""
      // and logo to null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FilterOptionDto> = this.constructorRef ?:
          FilterOptionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          value__,
          name,
          logo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FilterOptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // A null logo is handed to the writer, so whether "logo":null appears depends on the writer's
    // serializeNulls setting.
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
