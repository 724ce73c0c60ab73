/*
 * Converts JSON objects to and from UserCollectIdsDto, whose ten fields are all nullable string
 * lists that default to null. fromJson walks the object once, storing each recognized key's list
 * and recording in a bit mask which keys appeared. After the loop, the mask picks either the plain
 * constructor or Kotlin's default-arguments constructor, which is found by reflection once and
 * cached. toJson always emits all ten names in the same order as the name table.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserCollectIdsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserCollectIdsDto>() {
  /**
   * The index of each name here is the when branch selectName leads to and the bit position
   * cleared for it: "exchange" is index 6, bit 64.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin", "article", "flash",
      "project", "kol", "people", "exchange", "wallet", "org", "author")

  /**
   * A single adapter reads and writes every field, because all ten share the type List<String>?.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "coin")

  /**
   * Cached after the first partial object so reflection runs once; volatile so a constructor
   * stored by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<UserCollectIdsDto>? = null

  /**
   * 39 is the exact length: 21 characters of prefix, 17 of class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserCollectIdsDto").append(')') }

  override fun fromJson(reader: JsonReader): UserCollectIdsDto {
    var coin: List<String>? = null
    var article: List<String>? = null
    var flash: List<String>? = null
    var project: List<String>? = null
    var kol: List<String>? = null
    var people: List<String>? = null
    var exchange: List<String>? = null
    var wallet: List<String>? = null
    var org: List<String>? = null
    var author: List<String>? = null
    // Each set bit among the low ten stands for a field not yet seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coin = nullableListOfStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is stored deliberately; a key seen
          // twice keeps its last value.
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          article = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> {
          flash = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (4).inv()
        }
        3 -> {
          project = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (8).inv()
        }
        4 -> {
          kol = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (16).inv()
        }
        5 -> {
          people = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (32).inv()
        }
        6 -> {
          exchange = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (64).inv()
        }
        7 -> {
          wallet = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (128).inv()
        }
        8 -> {
          org = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (256).inv()
        }
        9 -> {
          author = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (512).inv()
        }
        -1 -> {
          // Names outside the table return -1; the name and its entire value are skipped so the
          // reader stays in step.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Throws if the reader is not at the end of this object, so one call consumes exactly one
    // object.
    reader.endObject()
    // Ten keys present clears bits 0 through 9, leaving -1 and not 1023, which is -1024, so no
    // defaults are needed.
    return if (mask0 == -1024) {
      UserCollectIdsDto(
          coin = coin,
          article = article,
          flash = flash,
          project = project,
          kol = kol,
          people = people,
          exchange = exchange,
          wallet = wallet,
          org = org,
          author = author
      )
    } else {
      // Keys "coin" and "author" alone give -1 and not 1, then and not 512, which is -514; the
      // eight set bits make the constructor supply null for the other fields.
      val localConstructor: Constructor<UserCollectIdsDto> = this.constructorRef ?:
          UserCollectIdsDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in the Int slot, and null fills the final marker parameter that only makes
      // the signature distinct.
      localConstructor.newInstance(
          coin,
          article,
          flash,
          project,
          kol,
          people,
          exchange,
          wallet,
          org,
          author,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserCollectIdsDto?) {
    // Writing a null value throws; nullSafe() is the wrapper for nullable input.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Field order in the output follows these calls, not the order the JSON was read in.
    writer.beginObject()
    writer.name("coin")
    nullableListOfStringAdapter.toJson(writer, value_.coin)
    writer.name("article")
    nullableListOfStringAdapter.toJson(writer, value_.article)
    writer.name("flash")
    nullableListOfStringAdapter.toJson(writer, value_.flash)
    writer.name("project")
    nullableListOfStringAdapter.toJson(writer, value_.project)
    writer.name("kol")
    nullableListOfStringAdapter.toJson(writer, value_.kol)
    writer.name("people")
    nullableListOfStringAdapter.toJson(writer, value_.people)
    writer.name("exchange")
    nullableListOfStringAdapter.toJson(writer, value_.exchange)
    writer.name("wallet")
    nullableListOfStringAdapter.toJson(writer, value_.wallet)
    writer.name("org")
    nullableListOfStringAdapter.toJson(writer, value_.org)
    writer.name("author")
    nullableListOfStringAdapter.toJson(writer, value_.author)
    // Closes the object opened above; the writer needs every beginObject matched before the output
    // is complete.
    writer.endObject()
  }
}
