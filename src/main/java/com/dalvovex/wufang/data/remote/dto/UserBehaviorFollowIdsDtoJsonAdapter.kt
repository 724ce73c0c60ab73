/*
 * Reads and writes a JSON object of ten optional string lists as UserBehaviorFollowIdsDto through
 * Moshi. fromJson walks the object once, keeping each known key's list in a local and clearing
 * that key's bit in mask0. It then builds the DTO with the plain constructor when all ten keys
 * were seen, or else through a reflected defaults constructor cached in constructorRef. toJson
 * writes the ten keys back in the same fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserBehaviorFollowIdsDtoJsonAdapter(
                moshi: Moshi,
): JsonAdapter<UserBehaviorFollowIdsDto>() {
  /**
   * The order of these names fixes the index selectName returns, and index n pairs with bit 1 shl
   * n in mask0 in fromJson, so reordering them needs matching changes there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("project", "org", "people",
      "exchange", "wallet", "author", "kol", "whale", "chin", "plate")

  /**
   * One list adapter serves all ten fields; "project" is only the field name Moshi attaches to
   * this lookup.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "project")

  @Volatile
  private var constructorRef: Constructor<UserBehaviorFollowIdsDto>? = null

  /**
   * 46 is the exact length of "GeneratedJsonAdapter(UserBehaviorFollowIdsDto)": 21 + 24 + 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UserBehaviorFollowIdsDto").append(')') }

  override fun fromJson(reader: JsonReader): UserBehaviorFollowIdsDto {
    var project: List<String>? = null
    var org: List<String>? = null
    var people: List<String>? = null
    var exchange: List<String>? = null
    var wallet: List<String>? = null
    var author: List<String>? = null
    var kol: List<String>? = null
    var whale: List<String>? = null
    var chin: List<String>? = null
    var plate: List<String>? = null
    // Starts with every bit set, where a set bit means the key was absent from the JSON; a key
    // given as explicit null still clears its bit, and a repeated key overwrites the earlier
    // value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          project = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          org = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          people = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          exchange = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          wallet = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          author = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        6 -> {
          kol = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000040).inv()
        }
        7 -> {
          whale = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000080).inv()
        }
        8 -> {
          chin = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000100).inv()
        }
        9 -> {
          plate = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000200).inv()
        }
        -1 -> {
          // Unknown name, skip
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // ~0x3ff means bits 0–9 are all cleared, so every key appeared; JSON holding only "org" leaves
    // mask0 = -1 and ~2, which fails this test and takes the defaults path.
    if (mask0 == (0x000003ff).inv()) {
      return UserBehaviorFollowIdsDto(
          project = project,
          org = org,
          people = people,
          exchange = exchange,
          wallet = wallet,
          author = author,
          kol = kol,
          whale = whale,
          chin = chin,
          plate = plate,
      )
    } else {
      // Kotlin's defaults constructor takes the ten lists, an Int mask whose set bits pick each
      // parameter's declared default over the passed value, and a marker filled with the trailing
      // null.
      val localConstructor: Constructor<UserBehaviorFollowIdsDto> = this.constructorRef ?:
          UserBehaviorFollowIdsDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          project,
          org,
          people,
          exchange,
          wallet,
          author,
          kol,
          whale,
          chin,
          plate,
          mask0,
          null
      )
    }
  }

  /**
   * Names every key in options order; a null value_ throws rather than writing JSON null, so
   * nullable callers wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserBehaviorFollowIdsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("project")
    nullableListOfStringAdapter.toJson(writer, value_.project)
    writer.name("org")
    nullableListOfStringAdapter.toJson(writer, value_.org)
    writer.name("people")
    nullableListOfStringAdapter.toJson(writer, value_.people)
    writer.name("exchange")
    nullableListOfStringAdapter.toJson(writer, value_.exchange)
    writer.name("wallet")
    nullableListOfStringAdapter.toJson(writer, value_.wallet)
    writer.name("author")
    nullableListOfStringAdapter.toJson(writer, value_.author)
    writer.name("kol")
    nullableListOfStringAdapter.toJson(writer, value_.kol)
    writer.name("whale")
    nullableListOfStringAdapter.toJson(writer, value_.whale)
    writer.name("chin")
    nullableListOfStringAdapter.toJson(writer, value_.chin)
    writer.name("plate")
    nullableListOfStringAdapter.toJson(writer, value_.plate)
    writer.endObject()
  }
}
