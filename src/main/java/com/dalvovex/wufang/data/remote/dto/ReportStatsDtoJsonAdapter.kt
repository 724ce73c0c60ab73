/*
 * Reads and writes ReportStatsDto as a JSON object with the keys pages, read_minutes, views and
 * rating. fromJson matches each key against the options table and clears one bit of mask0 for each
 * property that arrives. It then builds the object through the plain constructor, or, when any key
 * was missing, through the defaults constructor, so absent properties take their declared
 * defaults. toJson writes all four keys in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportStatsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportStatsDto>() {
  /**
   * Option indexes 0 to 3 map to mask bits 0 to 3, and selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pages", "read_minutes",
      "views", "rating")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "pages")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "views")

  @Volatile
  private var constructorRef: Constructor<ReportStatsDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReportStatsDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportStatsDto {
    // These zero starts are only placeholders: if a key is absent, its mask bit stays set and the
    // constructor ignores the value.
    var pages: Int? = 0
    var readMinutes: Int? = 0
    var views: Any? = null
    var rating: Any? = null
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
          // A JSON null for a non-null Int throws an exception naming the property and its JSON
          // key, rather than falling back to the default.
          pages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          readMinutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readMinutes",
              "read_minutes", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          views = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          rating = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: a body with only pages and views clears bits 0 and 2, leaving 0xfffffffa, so the
    // else branch runs and read_minutes and rating take their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReportStatsDto(
        pages = pages as Int,
        readMinutes = readMinutes as Int,
        views = views,
        rating = rating
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ReportStatsDto> = this.constructorRef ?:
          ReportStatsDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          pages,
          readMinutes,
          views,
          rating,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ReportStatsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pages")
    intAdapter.toJson(writer, value.pages)
    writer.name("read_minutes")
    intAdapter.toJson(writer, value.readMinutes)
    writer.name("views")
    nullableAnyAdapter.toJson(writer, value.views)
    writer.name("rating")
    nullableAnyAdapter.toJson(writer, value.rating)
    writer.endObject()
  }
}
