/*
 * Converts ExchangeCexRankingValueDto to and from JSON with Moshi, reading the "value" and "text"
 * names and skipping any others. A two-bit mask tracks which names appeared. It selects between
 * the plain constructor and a cached reflective call to the Kotlin defaults constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeCexRankingValueDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeCexRankingValueDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "text")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  @Volatile
  private var constructorRef: Constructor<ExchangeCexRankingValueDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ExchangeCexRankingValueDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeCexRankingValueDto {
    var value: Double? = null
    var text: String? = null
    // Bit 0 stands for value and bit 1 for text. For example, JSON holding only value leaves mask0
    // at -2 (0xFFFFFFFE), so text comes from its default.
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
          // A JSON null is kept, and clearing the bit stops the default from replacing it.
          value = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          // A JSON null for text throws instead of falling back to the default; only a missing
          // name gets the default.
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and (0x00000002).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both names were read.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeCexRankingValueDto(
        value = value,
        text = text as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExchangeCexRankingValueDto> =
          this.constructorRef ?:
          ExchangeCexRankingValueDto::class.java.getDeclaredConstructor(Double::class.javaObjectType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The set bits in mask0 mark the parameters that take defaults; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          value,
          text,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes both names; a null value is handed to the nullable Double adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ExchangeCexRankingValueDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
