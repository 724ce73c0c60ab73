/*
 * Converts ActivityFilterItemDto to and from JSON with Moshi. fromJson walks the object's fields,
 * matches each name against the prebuilt options and decodes both values through one shared string
 * adapter. It records in a bitmask which fields it read and skips unknown names. When both fields
 * are present it calls the constructor directly. Otherwise it calls the defaults constructor by
 * reflection, so missing fields get their declared defaults, and it caches that constructor.
 * toJson writes both fields in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ActivityFilterItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityFilterItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Volatile makes a constructor cached by one thread visible to others; if two threads race, both
   * simply repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ActivityFilterItemDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ActivityFilterItemDto").append(')') }

  public override fun fromJson(reader: JsonReader): ActivityFilterItemDto {
    var key: String? = null
    var name: String? = null
    // All bits start set; reading key clears bit 0 and reading name clears bit 1, and any bit
    // still set tells the defaults constructor to use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // key
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with both low bits cleared, which means both fields were read; if only key
    // was read the mask is 0xfffffffe, so the reflective path runs and name becomes "".
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly.
      return ActivityFilterItemDto(
        key = key!!,
        name = name!!
      )
    }

    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ActivityFilterItemDto> = this.constructorRef ?:
        ActivityFilterItemDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the marker parameter that the synthetic constructor requires.
    return localConstructor.newInstance(
      key,
      name,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivityFilterItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
