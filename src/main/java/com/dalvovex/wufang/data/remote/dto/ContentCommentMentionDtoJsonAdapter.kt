/*
 * Converts ContentCommentMentionDto to and from a JSON object with five string keys, using Moshi's
 * streaming reader and writer. fromJson matches each key to an index in options, reads the value
 * through the shared string adapter, and clears that key's bit in mask0. After the loop, the mask
 * decides between the plain constructor and a reflective defaults constructor, which is looked up
 * once and cached in constructorRef. toJson always writes all five keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ContentCommentMentionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentCommentMentionDto>() {
  /**
   * The index order here must match the when branches in fromJson and the bit that each branch
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trigger", "group", "id", "name",
      "symbol")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "trigger")

  @Volatile
  private var constructorRef: Constructor<ContentCommentMentionDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ContentCommentMentionDto").append(')') }

  override fun fromJson(reader: JsonReader): ContentCommentMentionDto {
    var trigger: String? = null
    var group: String? = null
    var id: String? = null
    var name: String? = null
    var symbol: String? = null
    // Each of the low five bits stands for one parameter, from bit 0 for trigger up to bit 4 for
    // symbol. A set bit means the key was absent, so the constructor uses that parameter's
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected with an exception, while a missing key only leaves its
        // bit set.
        0 -> {
          // trigger
          trigger = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trigger",
              "trigger", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // group
          group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group", "group",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // symbol
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when all five keys were read. For example, {"trigger":"@","id":"7"} leaves
    // mask0 at 0xfffffffa, so the reflective path runs with bits 1, 3 and 4 set for group, name
    // and symbol.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ContentCommentMentionDto(
        trigger = trigger as String,
        group = group as String,
        id = id as String,
        name = name as String,
        symbol = symbol as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ContentCommentMentionDto> =
          this.constructorRef ?:
          ContentCommentMentionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // A race between first calls only repeats the lookup, and later calls reuse the stored
          // constructor.
          this.constructorRef = it }
      // Absent fields are passed as null and replaced by defaults according to mask0; the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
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

  override fun toJson(writer: JsonWriter, value_: ContentCommentMentionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trigger")
    stringAdapter.toJson(writer, value_.trigger)
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.endObject()
  }
}
