/*
 * Moshi adapter that turns a JSON object into a ContentCommentSegmentDto and back. fromJson reads
 * keys by index into local variables and records in a bit mask which optional keys appeared. It
 * then builds the object either directly or through a defaults constructor found by reflection,
 * whose lookup is cached in constructorRef. toJson writes all seven keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentCommentSegmentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentCommentSegmentDto>() {
  /**
   * The index order here drives the when branches in fromJson: type is 0 and symbol is 6, so the
   * two lists must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "text", "trigger",
      "group", "id", "name", "symbol")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * Cached after the first reflective lookup so later reads reuse it; Volatile makes a write from
   * one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ContentCommentSegmentDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ContentCommentSegmentDto").append(')') }

  override fun fromJson(reader: JsonReader): ContentCommentSegmentDto? {
    var type: String? = null
    var text: String? = null
    var trigger: String? = null
    var group: String? = null
    var id: String? = null
    var name: String? = null
    var symbol: String? = null
    // Starts with all bits set, and bits 1 to 6 are cleared as text through symbol are read, so a
    // bit still set means that field was absent and takes its default; bit 0 (type) is never
    // cleared.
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
          // type must be present and non-null: an explicit JSON null throws here, and a missing
          // key throws after the loop.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          trigger = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          group = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff81 means bits 1 to 6 are all clear; for {"type":"a","text":"b"} the mask is
    // 0xfffffffd, so the reflective path runs with trigger through symbol defaulted.
    if (mask0 == 0xffffff81.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ContentCommentSegmentDto(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text,
        trigger = trigger,
        group = group,
        id = id,
        name = name,
        symbol = symbol
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ContentCommentSegmentDto> =
          this.constructorRef ?:
          ContentCommentSegmentDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          text,
          trigger,
          group,
          id,
          name,
          symbol,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContentCommentSegmentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written for all seven keys on every call, and null values go through the nullable
    // adapter.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("trigger")
    nullableStringAdapter.toJson(writer, value_.trigger)
    writer.name("group")
    nullableStringAdapter.toJson(writer, value_.group)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.endObject()
  }
}
