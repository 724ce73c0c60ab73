/*
 * Turns JSON objects into ExchangeMenuItemDto and back. It uses one non-null string adapter for
 * key, name and source_status. A missing key is filled from the property default, an empty string,
 * through the reflective constructor. A key present with JSON null throws instead.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeMenuItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeMenuItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "source_status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  @Volatile
  private var constructorRef: Constructor<ExchangeMenuItemDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExchangeMenuItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeMenuItemDto {
    var key: String? = null
    var name: String? = null
    var sourceStatus: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Util.unexpectedNull builds the exception thrown here. It names both the property and
          // the JSON key, so an explicit null is a parse error, not an empty string.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          sourceStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceStatus",
              "source_status", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
      }
    reader.endObject()
    // All three bits clear gives 0xfffffff8, and then no variable can be null, so the !! checks
    // hold. If only key appears, the mask is 0xfffffffe.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeMenuItemDto(
        key = key!!,
        name = name!!,
        sourceStatus = sourceStatus!!
      )
    }
    val localConstructor: Constructor<ExchangeMenuItemDto> = this.constructorRef ?:
        ExchangeMenuItemDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With 0xfffffffe, bits 1 and 2 are set, so name and sourceStatus take the empty-string
    // default while key keeps the value that was read.
    return localConstructor.newInstance(
      key,
      name,
      sourceStatus,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: ExchangeMenuItemDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, `value`.key)
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("source_status")
    stringAdapter.toJson(writer, `value`.sourceStatus)
    writer.endObject()
  }
}
