/*
 * Converts LostParadiseStatDto to and from JSON through Moshi, handling all five fields as
 * nullable strings. fromJson matches keys in any order, skips unknown ones and clears one mask bit
 * per key it reads. It then builds the object with the plain constructor when every key was seen,
 * or otherwise with a cached reflective constructor that applies the defaults. toJson writes the
 * five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseStatDtoJsonAdapter (
  moshi: Moshi
) : JsonAdapter<LostParadiseStatDto>() {
  /**
   * Each position here is the branch number in fromJson: key is 0 and unit is 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "description",
      "value", "unit")

  /**
   * This single adapter serves every field. The null default of value differs from the
   * empty-string defaults only in the data class, not in this adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<LostParadiseStatDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LostParadiseStatDto").append(')') }

  override fun fromJson(reader: JsonReader): LostParadiseStatDto {
    var key: String? = null
    var name: String? = null
    var description: String? = null
    var value: String? = null
    var unit: String? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000001)
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000002)
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000004)
        }
        3 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000008)
        }
        4 -> {
          unit = nullableStringAdapter.fromJson(reader)
          mask = mask and (0xffffffff.toInt() xor 0x00000010)
        }
      }
    }
    reader.endObject()
    // All five low bits are cleared only when every key appeared; a JSON null still clears its bit
    // and the field keeps null.
    if (mask == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return LostParadiseStatDto(
        key = key,
        name = name,
        description = description,
        value = value,
        unit = unit
      )
    } else {
      // Example: JSON holding only key gives mask 0xfffffffe, so name, description and unit become
      // empty strings and value becomes null.
      val localConstructor: Constructor<LostParadiseStatDto> = this.constructorRef ?:
          LostParadiseStatDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          key,
          name,
          description,
          value,
          unit,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LostParadiseStatDto?) {
    // To write a nullable value, wrap this adapter with nullSafe; a direct call with null throws
    // here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
