/*
 * Converts RecommendCardDto to and from a JSON object with the keys key, name, value and
 * value_text. fromJson reads the object once, matches each name by its index in options and clears
 * one mask bit for each field it sees. toJson writes all four fields in a fixed order. When any
 * key is absent, the Kotlin defaults are filled in through the class's defaults constructor, which
 * is found by reflection once and kept in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendCardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendCardDto>() {
  /**
   * Position in this list is the index selectName returns: 0 key, 1 name, 2 value, 3 value_text.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "value",
      "value_text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Only value uses this adapter, so it is the only field that accepts a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RecommendCardDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RecommendCardDto").append(')') }

  override fun fromJson(reader: JsonReader): RecommendCardDto {
    var key: String? = null
    var name: String? = null
    var value: String? = null
    var valueText: String? = null
    // All bits start set; reading field n clears bit n, and any bit left set marks a parameter
    // that takes its default.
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
          // A JSON null here throws rather than falling back to the empty default.
          key = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // A JSON null is kept as null here, not replaced by the empty default, because bit 2 is
          // still cleared.
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          valueText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("valueText", "value_text", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // With all four keys present, bits 0 to 3 are cleared, leaving 0xfffffff0; without value_text,
    // bit 3 stays set, giving 0xfffffff8 and the defaults path.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecommendCardDto(
        key = key as String,
        name = name as String,
        value = value,
        valueText = valueText as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecommendCardDto> =
          this.constructorRef ?: RecommendCardDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent fields are passed as null but replaced by their defaults because their mask bits
      // are set; the last null fills the marker slot.
      localConstructor.newInstance(
        key,
        name,
        value,
        valueText,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RecommendCardDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("value_text")
    stringAdapter.toJson(writer, value.valueText)
    writer.endObject()
  }
}
