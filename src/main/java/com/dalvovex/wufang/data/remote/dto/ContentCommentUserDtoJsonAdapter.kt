/*
 * Moshi adapter that converts JSON to ContentCommentUserDto and back. fromJson reads the four keys
 * and clears one mask bit per key it sees. When all four are seen it calls the constructor
 * directly; otherwise it calls the cached synthetic defaults constructor so absent keys get the
 * class defaults. toJson always writes id, name, avatar and badge.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentCommentUserDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContentCommentUserDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar",
      "badge")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<ContentCommentUserDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ContentCommentUserDto").append(')') }

  override fun fromJson(reader: JsonReader): ContentCommentUserDto {
    // Starts at 0L rather than null, so id!! below cannot fail; the value only counts when bit 0
    // has been cleared.
    var id: Long? = 0L
    var name: String? = null
    var avatar: String? = null
    var badge: String? = null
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
          // A present key holding JSON null throws instead of falling back to the default; only
          // absent keys get defaults.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          badge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("badge", "badge",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all clear, so every key was present and the !! assertions
    // hold.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ContentCommentUserDto(
        id = id!!,
        name = name!!,
        avatar = avatar!!,
        badge = badge!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ContentCommentUserDto> =
          this.constructorRef ?: ContentCommentUserDto::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Example: {"id":5} leaves the mask at 0xfffffffe, so name, avatar and badge are passed as
      // null and replaced by their "" defaults.
      return localConstructor.newInstance(
          id,
          name,
          avatar,
          badge,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContentCommentUserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("badge")
    stringAdapter.toJson(writer, value_.badge)
    writer.endObject()
  }
}
