/*
 * Converts DashboardGroupDto to and from JSON objects holding group and cards. Both values must be
 * non-null when present, but either may be absent. fromJson records which keys it saw in a bit
 * mask. If both keys were seen, it builds the object with the normal constructor. Otherwise it
 * uses the Kotlin defaults constructor, which fills the class's own defaults for the unseen keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group", "cards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "group")

  private val listOfDashboardCardDtoAdapter: JsonAdapter<List<DashboardCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardCardDto::class.java),
      emptySet(), "cards")

  /**
   * The constructor is cached after the first reflective lookup, so later partial objects skip
   * getDeclaredConstructor. The field is volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardGroupDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DashboardGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): DashboardGroupDto {
    var group: String? = null
    var cards: List<DashboardCardDto>? = null
    // All bits start set. Bit 0 stands for group and bit 1 for cards, and each bit is cleared once
    // its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          group = stringAdapter.fromJson(reader)
          if (group == null) {
            // An explicit JSON null is rejected here rather than replaced by the default, which
            // applies only when the key is absent.
            throw Util.unexpectedNull("group", "group", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cards = listOfDashboardCardDtoAdapter.fromJson(reader)
          if (cards == null) {
            throw Util.unexpectedNull("cards", "cards", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both bits cleared, the mask is 0xfffffffc. Input with only group gives 0xfffffffe, so
    // bit 1 tells the defaults constructor to use an empty cards list.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return DashboardGroupDto(
          group = group!!,
          cards = cards!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardGroupDto> =
          this.constructorRef ?:
          DashboardGroupDto::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the defaults constructor's marker parameter.
      return localConstructor.newInstance(
          group,
          cards,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    stringAdapter.toJson(writer, value_.group)
    writer.name("cards")
    listOfDashboardCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
