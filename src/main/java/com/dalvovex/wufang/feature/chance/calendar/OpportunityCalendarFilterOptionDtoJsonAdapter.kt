/*
 * Converts between OpportunityCalendarFilterOptionDto and JSON objects with the keys name, value,
 * code, color and bg_color. fromJson matches each key to an index in the options table and reads
 * it with a delegate adapter. It records each key it sees in a bit mask, and the mask decides
 * between the plain constructor and a reflective one that fills in defaults. toJson writes all
 * five keys back in a fixed order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpportunityCalendarFilterOptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpportunityCalendarFilterOptionDto>() {
  /**
   * The index order here sets the branch numbers in fromJson, with 0 for name through 4 for
   * bg_color. Adding or moving a key means renumbering the when branches and the mask bits
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "code", "color",
      "bg_color")

  /**
   * This one String delegate serves name, code, color and bg_color.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "value")

  @Volatile
  private var constructorRef: Constructor<OpportunityCalendarFilterOptionDto>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(OpportunityCalendarFilterOptionDto)"

  override fun fromJson(reader: JsonReader): OpportunityCalendarFilterOptionDto {
    var name: String? = null
    var value: Any? = null
    var code: String? = null
    var color: String? = null
    var backgroundColor: String? = null
    // Each bit cleared here marks a property read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          value = nullableAnyAdapter.fromJson(reader)
          // The bit is cleared even when the JSON holds null. An explicit null is passed on as
          // null, while a missing key leaves the bit set.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          backgroundColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("backgroundColor",
              "bg_color", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0x1 through 0x10 stand for the five properties, so clearing all of them leaves
    // 0xffffffe0. If only value is missing, the mask is 0xffffffe2 and the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      // Every property was present.
      return OpportunityCalendarFilterOptionDto(
          name = name as String,
          value = value,
          code = code as String,
          color = color as String,
          backgroundColor = backgroundColor as String
      )
    } else {
      // Missing properties take the constructor's default values.
      val localConstructor: Constructor<OpportunityCalendarFilterOptionDto> = this.constructorRef
          ?: OpportunityCalendarFilterOptionDto::class.java.getDeclaredConstructor(String::class.java,
              Any::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // mask0 fills the Int parameter, and each bit still set makes the constructor use that
      // parameter's default in place of the null passed for it. The trailing null fills the marker
      // slot.
      return localConstructor.newInstance(name, value, code, color, backgroundColor, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpportunityCalendarFilterOptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("value")
    nullableAnyAdapter.toJson(writer, value_.value)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("bg_color")
    stringAdapter.toJson(writer, value_.backgroundColor)
    writer.endObject()
  }
}
