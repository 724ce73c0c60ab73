/*
 * Converts PlateTimelineEventDto to and from a JSON object whose twelve keys use snake_case names
 * such as type_en and generated_at. fromJson reads the object once, keeps each recognised value in
 * a local, and clears that field's bit in mask0. It then builds the result either directly or
 * through the defaults constructor, depending on the mask. toJson writes every property back under
 * the same names. The options table, the two value adapters and the cached constructor are shared
 * by every call on one adapter instance.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateTimelineEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateTimelineEventDto>() {
  /**
   * Positions here are the numbers selectName returns, so they must match the when branches in
   * fromJson and the bit each branch clears; for example index 9, importance, clears 0x200.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "month", "date", "type",
      "type_en", "title", "title_en", "summary", "summary_en", "importance", "dot_color",
      "generated_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "month")

  @Volatile
  private var constructorRef: Constructor<PlateTimelineEventDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PlateTimelineEventDto").append(')') }

  /**
   * Missing keys fall back to defaults, a JSON null for any known key throws a JsonDataException
   * via Util.unexpectedNull, and a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): PlateTimelineEventDto {
    // id and importance start at 0 rather than null because the defaults constructor takes
    // primitive ints, and a null could not be unboxed there; the 0 is ignored while that field's
    // bit stays set.
    var id: Int? = 0
    var month: String? = null
    var date: String? = null
    var type: String? = null
    var typeEn: String? = null
    var title: String? = null
    var titleEn: String? = null
    var summary: String? = null
    var summaryEn: String? = null
    var importance: Int? = 0
    var dotColor: String? = null
    var generatedAt: String? = null
    // All bits start set; the low twelve stand for the fields in options order, and each is
    // cleared once its field is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          typeEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeEn", "type_en",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          titleEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleEn",
              "title_en", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          summary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary",
              "summary", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          summaryEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summaryEn",
              "summary_en", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          importance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("importance",
              "importance", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          dotColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dotColor",
              "dot_color", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          generatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generatedAt",
              "generated_at", reader)
          mask0 = mask0 and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value is consumed, nested objects included, so the loop resumes at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only an exact match means all twelve bits were cleared; if just summary_en is absent, bit
    // 0x100 stays set, mask0 is 0xfffff100 and the reflective branch runs.
    return if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PlateTimelineEventDto(
        id = id!!,
        month = month!!,
        date = date!!,
        type = type!!,
        typeEn = typeEn!!,
        title = title!!,
        titleEn = titleEn!!,
        summary = summary!!,
        summaryEn = summaryEn!!,
        importance = importance!!,
        dotColor = dotColor!!,
        generatedAt = generatedAt!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: PlateTimelineEventDto::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Passing mask0 makes each field whose bit is still set take the constructor's default
      // instead of the null or 0 passed here.
      localConstructor.newInstance(
          id,
          month,
          date,
          type,
          typeEn,
          title,
          titleEn,
          summary,
          summaryEn,
          importance,
          dotColor,
          generatedAt,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * All twelve keys are always written in options order, so the output carries every field even
   * where the input had omitted one.
   */
  override fun toJson(writer: JsonWriter, value_: PlateTimelineEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("month")
    stringAdapter.toJson(writer, value_.month)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("type_en")
    stringAdapter.toJson(writer, value_.typeEn)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("title_en")
    stringAdapter.toJson(writer, value_.titleEn)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("summary_en")
    stringAdapter.toJson(writer, value_.summaryEn)
    writer.name("importance")
    intAdapter.toJson(writer, value_.importance)
    writer.name("dot_color")
    stringAdapter.toJson(writer, value_.dotColor)
    writer.name("generated_at")
    stringAdapter.toJson(writer, value_.generatedAt)
    writer.endObject()
  }
}
