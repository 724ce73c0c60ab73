/*
 * Reads and writes ExchangeRateItemDto as a JSON object with the keys id, name, unit, value and
 * icon, all through one nullable string adapter. fromJson records in a bit mask which keys it saw.
 * If all five appeared it calls the plain constructor. If any key is missing it calls the Kotlin
 * defaults constructor, which it finds by reflection and caches in constructorRef. toJson writes
 * all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRateItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeRateItemDto>() {
  /**
   * The key order here fixes the indexes selectName returns, 0 for id through 4 for icon, and
   * these match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "unit", "value",
      "icon")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeRateItemDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExchangeRateItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeRateItemDto {
    var id: String? = null
    var name: String? = null
    var unit: String? = null
    var value: String? = null
    var icon: String? = null
    // Bits 0 to 4 stand for id, name, unit, value and icon; each starts set and is cleared once
    // its key is read, even when the JSON value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // id
          id = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          // name
          name = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          // unit
          unit = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          // value__
          value = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          // icon
          icon = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        -1 -> {
          // Handles keys outside options; the name is skipped together with its value so parsing
          // carries on.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all five keys seen, -1 has its low five bits cleared, which gives -32.
    if (mask == -32) {
      return ExchangeRateItemDto(
        id = id,
        name = name,
        unit = unit,
        value = value,
        icon = icon,
      )
    } else {
      // Example: if only id and name are present, mask ends at -4, so the bits for unit, value and
      // icon stay set and the constructor gives those three their null defaults.
      val localConstructor = this.constructorRef ?:
          ExchangeRateItemDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        id,
        name,
        unit,
        value,
        icon,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeRateItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("unit")
    this.nullableStringAdapter.toJson(writer, value_.unit)
    writer.name("value")
    this.nullableStringAdapter.toJson(writer, value_.value)
    writer.name("icon")
    this.nullableStringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
