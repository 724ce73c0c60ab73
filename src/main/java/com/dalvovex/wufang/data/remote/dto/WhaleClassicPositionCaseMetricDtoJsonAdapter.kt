/*
 * Reads and writes WhaleClassicPositionCaseMetricDto as a JSON object with the keys label and
 * value. It uses the same mask scheme as the event adapter: each key it sees clears one bit. When
 * both keys are present it calls the primary constructor; otherwise it calls the cached defaults
 * constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleClassicPositionCaseMetricDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCaseMetricDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * Declared as Any, so Moshi's object adapter reads value as whatever the JSON holds (a string, a
   * number as Double, a boolean, a list, a map or null) and writes it back by its runtime type.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "value")

  @Volatile
  private var constructorRef: Constructor<WhaleClassicPositionCaseMetricDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("WhaleClassicPositionCaseMetricDto").append(')')
    }

  override fun fromJson(reader: JsonReader): WhaleClassicPositionCaseMetricDto {
    var label: String? = null
    var `value`: Any? = null
    // Only bits 0 and 1 are used. Example: JSON with only label leaves 0xFFFFFFFE, which fails the
    // 0xFFFFFFFC check below and lets value take its default of null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          value = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields present: call the primary constructor; otherwise let the defaults constructor fill the missing ones.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return WhaleClassicPositionCaseMetricDto(
        label = label,
        value = value,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: WhaleClassicPositionCaseMetricDto::class.java.getDeclaredConstructor(String::class.java,
              Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
      label,
      value,
      mask0,
      null,
      )
    }
  }

  /**
   * Writes both keys in declared order and hands null properties straight to the delegate
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleClassicPositionCaseMetricDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("value")
    nullableAnyAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
