/*
 * Reads and writes ExchangeTimelineEventDto as a JSON object with Moshi. fromJson matches each key
 * by its index in options and clears one bit of a mask for each key it sees. If all seven keys
 * appeared, it calls the primary constructor. Otherwise it passes the mask to Kotlin's defaults
 * constructor, found by reflection and cached, so absent properties take their declared defaults.
 * toJson writes the properties back under the same snake_case names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeTimelineEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeTimelineEventDto>() {
  /**
   * Key order fixes the indices selectName returns: id is 0 and description is 6, matching the
   * branches below and the bit each one clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "period",
      "period_start", "category_text", "category_key", "title", "description")

  /**
   * id is the only property that may be null; it keeps whatever value the Any adapter yields.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "id")

  /**
   * One adapter serves all six String properties; a JSON null for any of them ends in
   * Util.unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "period")

  /**
   * The constructor is looked up on first use, and only when some key is missing. Concurrent first
   * calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeTimelineEventDto>? = null

  override fun toString(): String = GENERATED_JSON_ADAPTER_TO_STRING

  override fun fromJson(reader: JsonReader): ExchangeTimelineEventDto {
    var id: Any? = null
    // Starts with all bits set; a set bit means that property still needs its default. Bit 0 is
    // id, bit 1 period, and so on up to bit 6 for description.
    var intId__0 = -1
    var period: String? = null
    var periodStart: String? = null
    var categoryText: String? = null
    var categoryKey: String? = null
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
      0 -> {
          // id
          id = this.nullableAnyAdapter.fromJson(reader)
          // Cleared even for a JSON null, because null is a legal id.
          intId__0 = intId__0 and 0xFFFFFFFE.toInt()
      }
      1 -> {
          // period
          period = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period",
              "period", reader)

          intId__0 = intId__0 and 0xFFFFFFFD.toInt()
      }
      2 -> {
          // periodStart
          periodStart = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodStart", "period_start",
              reader)

          intId__0 = intId__0 and 0xFFFFFFFB.toInt()
      }
      3 -> {
          // categoryText
          categoryText = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryText", "category_text",
              reader)

          intId__0 = intId__0 and 0xFFFFFFF7.toInt()
      }
      4 -> {
          // categoryKey
          categoryKey = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryKey", "category_key",
              reader)

          intId__0 = intId__0 and 0xFFFFFFEF.toInt()
      }
      5 -> {
          // title
          title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)

          intId__0 = intId__0 and 0xFFFFFFDF.toInt()
      }
      6 -> {
          // description
          description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
              reader)

          intId__0 = intId__0 and 0xFFFFFFBF.toInt()
      }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value consumes unknown keys whole, including nested objects or
          // arrays.
          reader.skipValue()
      }
      }
    }
    reader.endObject()
    // Example: with only id and title present, bits 0 and 5 are cleared, leaving 0xFFFFFFDE. That
    // is not 0xFFFFFF80, so the reflective branch runs and the other five strings default to
    // empty.
    if (intId__0 == 0xFFFFFF80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeTimelineEventDto(
        id = id,
        period = period!!,
        periodStart = periodStart!!,
        categoryText = categoryText!!,
        categoryKey = categoryKey!!,
        title = title!!,
        description = description!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      return (this.constructorRef ?:
          ExchangeTimelineEventDto::class.java.getDeclaredConstructor(java.lang.Object::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          id,
          period,
          periodStart,
          categoryText,
          categoryKey,
          title,
          description,
          intId__0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeTimelineEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options, and each String is written even when it is
    // empty.
    writer.beginObject()
    writer.name("id")
    this.nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("period")
    this.stringAdapter.toJson(writer, value_.period)
    writer.name("period_start")
    this.stringAdapter.toJson(writer, value_.periodStart)
    writer.name("category_text")
    this.stringAdapter.toJson(writer, value_.categoryText)
    writer.name("category_key")
    this.stringAdapter.toJson(writer, value_.categoryKey)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    this.stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  companion object {
    private const val GENERATED_JSON_ADAPTER_TO_STRING: String =
        "GeneratedJsonAdapter(ExchangeTimelineEventDto)"
  }
}
