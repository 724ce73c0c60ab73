/*
 * Converts PlateConstituentsDto to and from JSON objects by hand, handing each field's value to an
 * adapter taken once from the given Moshi. fromJson accepts the keys in any order and records
 * which of the four it saw in a bitmask. It then calls either the primary constructor or, when
 * some keys are missing, the Kotlin defaults constructor, which it finds by reflection and caches
 * in constructorRef. toJson always writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [PlateConstituentsDto] (`id` / `name` / `count` / `list`).
 */
@Suppress("unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType", "DEPRECATION", "RedundantSuppression")
public class PlateConstituentsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateConstituentsDto>() {
  /**
   * The key order here fixes the indices 0 to 3 that selectName returns, and the when branches in
   * fromJson rely on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "count", "list")

  /**
   * Shared by id and name; both are non-null strings, so fromJson rejects a JSON null for either.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * The element adapter for PlateConstituentDto also comes from Moshi, so whatever adapter that
   * type has parses each list item.
   */
  private val listOfPlateConstituentDtoAdapter: JsonAdapter<List<PlateConstituentDto>> =
      moshi.adapter<List<PlateConstituentDto>>(Types.newParameterizedType(List::class.java,
      PlateConstituentDto::class.java), emptySet(), "list")

  /**
   * The defaults constructor is looked up on the first object that lacks a key and reused after
   * that; volatile makes a value set by one thread visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<PlateConstituentsDto>? = null

  /**
   * Capacity 42 is the exact length: 21 characters of prefix, 20 for the class name and 1 for the
   * bracket.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PlateConstituentsDto").append(')') }

  override fun fromJson(reader: JsonReader): PlateConstituentsDto {
    var id_0x0: String? = null
    var name_0x1: String? = null
    // Starts at 0, not null, because the defaults constructor takes a primitive int and reflection
    // cannot unbox null when count is missing; the mask bit still makes Kotlin apply the declared
    // default.
    var count_0x2: Int? = 0
    var list_0x3: List<PlateConstituentDto>? = null
    // A set bit means that field was not seen; starting at -1 marks all four as missing, and each
    // branch clears its own bit.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id_0x0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // For example, a body with only id and count leaves -1 & ~1 & ~4 = -6, so name and list
          // keep their bits and take their defaults.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // name
          name_0x1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // count
          count_0x2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // list
          list_0x3 = listOfPlateConstituentDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // selectName returns -1 without consuming an unknown key, so both the name and its whole
          // value must be skipped to reach the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields present: call the primary constructor directly.
    if (mask0 == -16) {
      // -16 is -1 with its low four bits cleared, which happens only after every branch has run,
      // so each cast sees a stored non-null value.
      @Suppress("UNCHECKED_CAST")
      return PlateConstituentsDto(
        id = id_0x0 as String,
        name = name_0x1 as String,
        count = count_0x2!!,
        list = list_0x3 as List<PlateConstituentDto>,
      )
    } else {
      // Some fields missing: use the synthetic defaults constructor with the mask.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlateConstituentsDto> = this.constructorRef ?:
          PlateConstituentsDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared order, then the mask, then null for the marker parameter; in
      // the -6 example, name becomes an empty string and list an empty list, while id and count
      // keep their parsed values.
      return localConstructor.newInstance(
        id_0x0,
        name_0x1,
        count_0x2,
        list_0x3,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlateConstituentsDto?) {
    // Null is refused rather than written as JSON null; callers that need nulls must use the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, even one holding its default, in the same order as options.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("list")
    listOfPlateConstituentDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
