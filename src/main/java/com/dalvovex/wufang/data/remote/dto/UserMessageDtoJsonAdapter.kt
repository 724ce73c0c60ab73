/*
 * Reads and writes UserMessageDto as a JSON object with twelve snake_case keys. fromJson looks
 * each key up in options and decodes it with one of two shared nullable adapters; unknown keys are
 * skipped. It also clears a bit in mask0 for every key it reads. If all twelve keys appeared, it
 * calls the primary constructor directly; otherwise it calls a cached constructor that takes the
 * values plus the mask, so unseen properties get their defaults. toJson writes all twelve keys in
 * one fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserMessageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserMessageDto>() {
  /**
   * The position of each name here is the index selectName returns; it picks the branch below and
   * the mask bit that branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "content",
      "read_status", "created_at", "url", "jump_url", "news_id", "target_id", "username", "icon")

  /**
   * One adapter serves all ten String properties; its nullable type lets an explicit JSON null
   * through as null rather than an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The boxed Integer type lets type and read_status hold null, and it matches the
   * java.lang.Integer slots in the reflective constructor signature.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<UserMessageDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserMessageDto)"

  override fun fromJson(reader: JsonReader): UserMessageDto {
    var id: String? = null
    var type: Int? = null
    var title: String? = null
    var content: String? = null
    var readStatus: Int? = null
    var createdAt: String? = null
    var url: String? = null
    var jumpUrl: String? = null
    var newsId: String? = null
    var targetId: String? = null
    var username: String? = null
    var icon: String? = null
    // Reading the key at options index n clears bit n. For example, a body with only id and title
    // leaves 0xfffffffa, so ten bits stay set and those properties take defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and its bit is already
      // clear.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          content = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          readStatus = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          jumpUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          newsId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          targetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all twelve low bits cleared, every key was present and no default is needed.
    if (mask0 == 0xfffff000.toInt()) {
      return UserMessageDto(
        id = id,
        type = type,
        title = title,
        content = content,
        read_status = readStatus,
        created_at = createdAt,
        url = url,
        jump_url = jumpUrl,
        news_id = newsId,
        target_id = targetId,
        username = username,
        icon = icon
      )
    }
    // The parameters are the twelve properties, the int mask and the marker argument; concurrent
    // first calls may each perform the lookup.
    val constructorRef = this.constructorRef ?: UserMessageDto::class.java.getDeclaredConstructor(String::class.java,
          java.lang.Integer::class.java, String::class.java, String::class.java,
          java.lang.Integer::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
    // Every UserMessageDto property defaults to null, so a missing key yields the same null the
    // local variable already holds.
    return constructorRef.newInstance(
      id,
      type,
      title,
      content,
      readStatus,
      createdAt,
      url,
      jumpUrl,
      newsId,
      targetId,
      username,
      icon,
      mask0,
      null
    )
  }

  /**
   * A null value throws here; writing JSON null for the whole object needs the null-safe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: UserMessageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value_.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("read_status")
    nullableIntAdapter.toJson(writer, value_.read_status)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("jump_url")
    nullableStringAdapter.toJson(writer, value_.jump_url)
    writer.name("news_id")
    nullableStringAdapter.toJson(writer, value_.news_id)
    writer.name("target_id")
    nullableStringAdapter.toJson(writer, value_.target_id)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
