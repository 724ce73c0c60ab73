/*
 * Converts JSON objects to and from UserBehaviorSubscribeIdsDto, whose nine fields are all
 * nullable string lists. fromJson matches each key against a fixed name table, reads the value
 * with one shared list adapter and clears a mask bit for each field it sees. The mask then chooses
 * between the plain constructor and a cached default-arguments constructor. toJson writes the same
 * nine names in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserBehaviorSubscribeIdsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserBehaviorSubscribeIdsDto>() {
  /**
   * A name's position here is the index selectName returns, the when branch taken and the mask bit
   * cleared: "report_topic" is index 3, bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author", "kol", "topic",
      "report_topic", "project", "org", "people", "coin", "wallet")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "author")

  /**
   * Looked up on the first read that lacks a key, then reused; volatile so other threads see the
   * stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<UserBehaviorSubscribeIdsDto>? = null

  /**
   * Capacity 49 is 21 for the prefix, 27 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("UserBehaviorSubscribeIdsDto").append(')') }

  override fun fromJson(reader: JsonReader): UserBehaviorSubscribeIdsDto {
    var author: List<String>? = null
    var kol: List<String>? = null
    var topic: List<String>? = null
    var report_topic: List<String>? = null
    var project: List<String>? = null
    var org: List<String>? = null
    var people: List<String>? = null
    var coin: List<String>? = null
    var wallet: List<String>? = null
    // Starts with every bit set; a low bit still set after the loop marks an absent field that
    // must take its constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          author = nullableListOfStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null is passed on
          // instead of the default. A repeated key overwrites the earlier list.
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          kol = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> {
          topic = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (4).inv()
        }
        3 -> {
          report_topic = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (8).inv()
        }
        4 -> {
          project = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (16).inv()
        }
        5 -> {
          org = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (32).inv()
        }
        6 -> {
          people = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (64).inv()
        }
        7 -> {
          coin = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (128).inv()
        }
        8 -> {
          wallet = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (256).inv()
        }
        -1 -> {
          // An unknown key is skipped along with its whole value, so extra fields do not fail the
          // parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all nine keys present the low nine bits are clear: -1 and not 511 gives -512, and the
    // ordinary constructor suffices.
    return if (mask0 == -512) {
      UserBehaviorSubscribeIdsDto(
          author = author,
          kol = kol,
          topic = topic,
          report_topic = report_topic,
          project = project,
          org = org,
          people = people,
          coin = coin,
          wallet = wallet
      )
    } else {
      // Kotlin's synthetic constructor takes the nine values, the mask and a marker slot; input
      // holding only "author" gives mask -2, so the other eight use their defaults.
      val localConstructor: Constructor<UserBehaviorSubscribeIdsDto> = this.constructorRef ?:
          UserBehaviorSubscribeIdsDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          author,
          kol,
          topic,
          report_topic,
          project,
          org,
          people,
          coin,
          wallet,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserBehaviorSubscribeIdsDto?) {
    // Null is rejected rather than written; callers wrap the adapter with nullSafe() for nullable
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author")
    // A null list is passed to the list adapter as is; whether it appears in the output depends on
    // the writer's null-serialization setting.
    nullableListOfStringAdapter.toJson(writer, value_.author)
    writer.name("kol")
    nullableListOfStringAdapter.toJson(writer, value_.kol)
    writer.name("topic")
    nullableListOfStringAdapter.toJson(writer, value_.topic)
    writer.name("report_topic")
    nullableListOfStringAdapter.toJson(writer, value_.report_topic)
    writer.name("project")
    nullableListOfStringAdapter.toJson(writer, value_.project)
    writer.name("org")
    nullableListOfStringAdapter.toJson(writer, value_.org)
    writer.name("people")
    nullableListOfStringAdapter.toJson(writer, value_.people)
    writer.name("coin")
    nullableListOfStringAdapter.toJson(writer, value_.coin)
    writer.name("wallet")
    nullableListOfStringAdapter.toJson(writer, value_.wallet)
    writer.endObject()
  }
}
