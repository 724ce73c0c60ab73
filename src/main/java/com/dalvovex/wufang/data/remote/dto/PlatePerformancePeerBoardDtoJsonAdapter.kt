/*
 * Converts between JSON objects and PlatePerformancePeerBoardDto, mapping the snake_case keys id,
 * name, icon_text, change_7d, change_30d, change_90d and change_ytd onto seven String properties.
 * fromJson streams the object and matches each name through options. It reads every value with the
 * shared stringAdapter and clears one bit of mask for each field it sees. The final mask then
 * picks either the plain constructor or the cached synthetic defaults constructor. toJson writes
 * all seven keys back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlatePerformancePeerBoardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlatePerformancePeerBoardDto>() {
  /**
   * The index of each name here is the branch number in the when of fromJson, so reordering these
   * names without the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon_text",
      "change_7d", "change_30d", "change_90d", "change_ytd")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Holds the reflective defaults constructor after its first lookup, so later decodes with
   * missing keys skip getDeclaredConstructor; concurrent first calls may each look it up and store
   * it.
   */
  @Volatile
  private var constructorRef: Constructor<PlatePerformancePeerBoardDto>? = null

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("PlatePerformancePeerBoardDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): PlatePerformancePeerBoardDto {
    var id: String? = null
    var name: String? = null
    var iconText: String? = null
    var change7d: String? = null
    var change30d: String? = null
    var change90d: String? = null
    var changeYtd: String? = null
    // All bits start set and each field read clears its own bit, so any bit still set marks a key
    // absent from the JSON; for example, a missing icon_text leaves the bit with value 4 set.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here rather than falling back to a default, while a
            // repeated key overwrites the earlier value and clears the same bit again.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask = mask and (1.inv())
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
            mask = mask and (2.inv())
        }
        2 -> {
            iconText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconText",
                "icon_text", reader)
            mask = mask and (4.inv())
        }
        3 -> {
            change7d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change7d",
                "change_7d", reader)
            mask = mask and (8.inv())
        }
        4 -> {
            change30d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change30d",
                "change_30d", reader)
            mask = mask and (16.inv())
        }
        5 -> {
            change90d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change90d",
                "change_90d", reader)
            mask = mask and (32.inv())
        }
        6 -> {
            changeYtd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeYtd",
                "change_ytd", reader)
            mask = mask and (64.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, which holds only when all seven keys were
    // read, so every variable is non-null and the casts below cannot fail.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlatePerformancePeerBoardDto(
        id = id as String,
        name = name as String,
        iconText = iconText as String,
        change7d = change7d as String,
        change30d = change30d as String,
        change90d = change90d as String,
        changeYtd = changeYtd as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlatePerformancePeerBoardDto> =
          this.constructorRef ?:
          PlatePerformancePeerBoardDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each bit still set in mask makes the constructor use that property's default instead of
      // the null passed for it, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        id,
        name,
        iconText,
        change7d,
        change30d,
        change90d,
        changeYtd,
        mask,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PlatePerformancePeerBoardDto?): Unit {
    // Null is refused here, so callers that need to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon_text")
    stringAdapter.toJson(writer, value_.iconText)
    writer.name("change_7d")
    stringAdapter.toJson(writer, value_.change7d)
    writer.name("change_30d")
    stringAdapter.toJson(writer, value_.change30d)
    writer.name("change_90d")
    stringAdapter.toJson(writer, value_.change90d)
    writer.name("change_ytd")
    stringAdapter.toJson(writer, value_.changeYtd)
    writer.endObject()
  }
}
