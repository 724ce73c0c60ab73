/*
 * Moshi JSON adapter that reads and writes XTweetAuthorDto under its snake_case keys. fromJson
 * walks the object once, storing each known key in a local and clearing that field's bit in a
 * mask. The mask then picks between the ordinary constructor and Kotlin's reflective defaults
 * constructor, which is looked up once and cached. toJson writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class XTweetAuthorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XTweetAuthorDto>() {
  /**
   * The order of these names fixes the indexes selectName returns, from 0 for author_rest_id to 4
   * for is_blue_verified.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_rest_id", "username",
      "name", "avatar_url", "is_blue_verified")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "authorRestId")

  @Volatile
  private var constructorRef: Constructor<XTweetAuthorDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("XTweetAuthorDto").append(')')
  }

  override fun fromJson(reader: JsonReader): XTweetAuthorDto {
    var authorRestId: String? = null
    var username: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var isBlueVerified: String? = null
    // All bits start set, and reading field i clears bit i, so a low bit left set marks a key
    // absent from the JSON; an explicit JSON null still clears the bit and stores null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              authorRestId = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
              username = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
              name = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
              avatarUrl = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
              isBlueVerified = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and 0xffffffef.toInt()
          }
          -1 -> {
              // An unknown key makes selectName return -1, so the key and its whole value are
              // skipped.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // This matches only when all five low bits are cleared, meaning every key was present and no
    // defaults are needed.
    if (mask0 == 0xffffffe0.toInt()) {
      return XTweetAuthorDto(
          authorRestId = authorRestId,
          username = username,
          name = name,
          avatarUrl = avatarUrl,
          isBlueVerified = isBlueVerified,
      )
    }
    val localConstructor = constructorRef ?: XTweetAuthorDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
    }
    // The mask tells the defaults constructor which parameters to replace with their declared
    // default. For input with only username, mask0 is 0xfffffffd and the other four fields take
    // their defaults. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        authorRestId,
        username,
        name,
        avatarUrl,
        isBlueVerified,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: XTweetAuthorDto?) {
    if (value_ == null) {
      // A null DTO is rejected here and must go through nullSafe() instead. Null properties go to
      // the nullable adapter, and the writer's serializeNulls setting decides whether they appear
      // as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_rest_id")
    nullableStringAdapter.toJson(writer, value_.authorRestId)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("avatar_url")
    nullableStringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("is_blue_verified")
    nullableStringAdapter.toJson(writer, value_.isBlueVerified)
    writer.endObject()
  }
}
