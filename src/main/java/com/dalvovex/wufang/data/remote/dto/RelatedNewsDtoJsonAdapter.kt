/*
 * Converts RelatedNewsDto to and from a JSON object with six string keys. fromJson walks the
 * object once, uses selectName to match each known key to an index, and skips unknown keys. A
 * bitmask records which fields arrived. If all six arrived, the constructor is called directly;
 * otherwise the mask is handed to the reflective defaults constructor so that missing fields get
 * their declared empty defaults. toJson always writes all six keys in the same order as options.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedNewsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RelatedNewsDto>() {
  /**
   * Index order here is what selectName returns, 0 id through 5 url, and mask bit n matches index
   * n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image",
      "publish_time", "publish_time_desc", "url")

  /**
   * One non-null string adapter serves all six fields, so a JSON null for any of them throws
   * instead of taking the default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Cached after the first object that lacks a key, so reflection runs only once per adapter.
   */
  @Volatile
  private var constructorRef: Constructor<RelatedNewsDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RelatedNewsDto").append(')') }

  override fun fromJson(reader: JsonReader): RelatedNewsDto {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var publishTime: String? = null
    var publishTimeDesc: String? = null
    var url: String? = null
    // All bits start set, and reading field n clears bit n; a repeated key overwrites the value
    // and leaves the mask unchanged.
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
          // The first argument to unexpectedNull is the Kotlin property name and the second is the
          // JSON key, which differ only for the two publish-time fields.
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          image = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("image", "image", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          publishTime = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("publishTime", "publish_time", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          publishTimeDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("publishTimeDesc", "publish_time_desc", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          url = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // Six fields clear bits 0 to 5, giving 0xffffffc0 when every key was present; a missing image,
    // for instance, leaves bit 2 set and the mask at 0xffffffc4.
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RelatedNewsDto(
        id = id as String,
        title = title as String,
        image = image as String,
        publishTime = publishTime as String,
        publishTimeDesc = publishTimeDesc as String,
        url = url as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RelatedNewsDto> =
          this.constructorRef ?: RelatedNewsDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Fields whose mask bit is set arrive here as null and are replaced by their defaults; the
      // final null fills the marker parameter.
      localConstructor.newInstance(
        id,
        title,
        image,
        publishTime,
        publishTimeDesc,
        url,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RelatedNewsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including empty-string defaults, so output always carries all six
    // keys.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("publish_time")
    stringAdapter.toJson(writer, value.publishTime)
    writer.name("publish_time_desc")
    stringAdapter.toJson(writer, value.publishTimeDesc)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
