/*
 * Converts between JSON objects and PlateRelatedDto, reading the keys id, name, category,
 * market_cap and avg_change with one shared String adapter. fromJson records in a bit mask which
 * keys arrived. When any key is missing, it builds the object through the cached synthetic
 * constructor so that the property's empty-string default applies. toJson always writes all five
 * keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlateRelatedDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateRelatedDto>() {
  /**
   * The position of each name is the branch number in the when of fromJson, so names and branches
   * must be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "category",
      "market_cap", "avg_change")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<PlateRelatedDto>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PlateRelatedDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): PlateRelatedDto {
    var id: String? = null
    var name: String? = null
    var category: String? = null
    var marketCap: String? = null
    var avgChange: String? = null
    // Example: JSON with only id and name clears the bits with values 1 and 2, leaving 0xfffffffc,
    // so category, marketCap and avgChange take their empty-string defaults.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws instead of using the default, and a duplicate key
            // overwrites the earlier value.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask = mask and (1.inv())
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)
            mask = mask and (2.inv())
        }
        2 -> {
            category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                "category", reader)
            mask = mask and (4.inv())
        }
        3 -> {
            marketCap = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketCap",
                "market_cap", reader)
            mask = mask and (8.inv())
        }
        4 -> {
            avgChange = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avgChange",
                "avg_change", reader)
            mask = mask and (16.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits were cleared, so every key was present and the casts
    // below are valid.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlateRelatedDto(
        id = id as String,
        name = name as String,
        category = category as String,
        marketCap = marketCap as String,
        avgChange = avgChange as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlateRelatedDto> = this.constructorRef ?:
          PlateRelatedDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor is looked up once and kept in constructorRef; mask tells it which
      // parameters take defaults, and the final null fills the marker parameter.
      return localConstructor.newInstance(
        id,
        name,
        category,
        marketCap,
        avgChange,
        mask,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PlateRelatedDto?): Unit {
    // Null input is refused, so writing null needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("market_cap")
    stringAdapter.toJson(writer, value_.marketCap)
    writer.name("avg_change")
    stringAdapter.toJson(writer, value_.avgChange)
    writer.endObject()
  }
}
