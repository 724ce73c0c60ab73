/*
 * Maps ContentCommentReplyPaginationDto to and from a JSON object of four integer keys, with
 * pageSize and pageCount renamed to snake_case. fromJson reads known keys through one int adapter
 * and records which ones appeared in mask0. It then calls the constructor directly, or, when any
 * key is missing, reflectively calls the defaults constructor cached in constructorRef. toJson
 * writes every field in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ContentCommentReplyPaginationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentCommentReplyPaginationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("page", "page_size", "count",
      "page_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "page")

  @Volatile
  private var constructorRef: Constructor<ContentCommentReplyPaginationDto>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ContentCommentReplyPaginationDto").append(')') }

  override fun fromJson(reader: JsonReader): ContentCommentReplyPaginationDto {
    // Zero is a placeholder so that each primitive slot of the reflective call gets a value; it is
    // discarded wherever the matching mask bit stays set.
    var page: Int? = 0
    var pageSize: Int? = 0
    var count: Int? = 0
    var pageCount: Int? = 0
    // Bits 0 to 3 track page, page_size, count and page_count, and reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws rather than falling back to the default.
        0 -> {
          // page
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // page_size
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "page_size", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // count
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // page_count
          pageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageCount",
              "page_count", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are consumed, name and value, so the loop stays aligned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"page":3}, mask0 ends at 0xfffffffe, so the defaults constructor receives page 3 and,
    // from bits 1 to 3, builds pageSize 20, count 0 and pageCount 1.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ContentCommentReplyPaginationDto(
        page = page!!,
        pageSize = pageSize!!,
        count = count!!,
        pageCount = pageCount!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ContentCommentReplyPaginationDto> =
          this.constructorRef ?:
          ContentCommentReplyPaginationDto::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments line up with the looked-up signature: four ints, the int mask, then null for
      // the marker parameter.
      return localConstructor.newInstance(
        page,
        pageSize,
        count,
        pageCount,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContentCommentReplyPaginationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("page_count")
    intAdapter.toJson(writer, value_.pageCount)
    writer.endObject()
  }
}
