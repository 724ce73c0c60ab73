/*
 * Reads and writes PlateLeadCoinDto as a JSON object with the string fields code, change and logo,
 * and uses one String adapter for all three. fromJson matches each name by its index in options,
 * throws on a null value, skips unknown keys and records in a bitmask which fields arrived. When
 * all three arrived it calls the constructor directly; otherwise it passes the mask to a
 * reflective constructor that it looks up once and caches. toJson writes the three fields in a
 * fixed order and refuses a null value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateLeadCoinDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateLeadCoinDto>() {
  /**
   * The indexes 0, 1 and 2 returned by selectName stand for code, change and logo, in that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "change", "logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  @Volatile
  private var constructorRef: Constructor<PlateLeadCoinDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PlateLeadCoinDto)"

  override fun fromJson(reader: JsonReader): PlateLeadCoinDto {
    reader.beginObject()
    var code: String? = null
    var change: String? = null
    var logo: String? = null
    // Each cleared bit marks a property that was present; set bits fall back to defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("code", "code", reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          change = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("change", "change", reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          logo = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 4.inv()
        }

        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1, 2 and 4 from -1 gives -8, so this branch runs only when all three names
    // were read.
    if (mask0 == -8) {
      return PlateLeadCoinDto(
          code = code as String,
          change = change as String,
          logo = logo as String,
      )
    }
    val localConstructor: Constructor<PlateLeadCoinDto> = this.constructorRef
        ?: PlateLeadCoinDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(code, change, logo, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PlateLeadCoinDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("change")
    stringAdapter.toJson(writer, value.change)
    writer.name("logo")
    stringAdapter.toJson(writer, value.logo)
    writer.endObject()
  }
}
