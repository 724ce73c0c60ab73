/*
 * Reads and writes WatchlistGroupDto with Moshi, mapping the JSON keys "open" and "coin_ids" to
 * openFlag and coinIds. fromJson sends each key to a delegate adapter by its index in options,
 * clears that key's bit in mask0, and skips unknown keys. When the object ends, a full mask
 * selects the primary constructor. Any other mask goes through a reflectively cached synthetic
 * constructor that fills in the declared defaults. toJson writes all six keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WatchlistGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WatchlistGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "order", "desc",
      "open", "coin_ids")

  /**
   * Shared by id, order and open; with Any as the target, the value comes back as whatever Moshi's
   * standard Object adapter builds, such as a Double for numbers.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "desc")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "coinIds")

  @Volatile
  private var constructorRef: Constructor<WatchlistGroupDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WatchlistGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): WatchlistGroupDto {
    var id: Any? = null
    var name: String? = null
    var order: Any? = null
    var desc: String? = null
    var openFlag: Any? = null
    var coinIds: List<String>? = null
    // Bits 0 to 5 follow the options order, and a cleared bit means that key was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // order
          order = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // desc
          desc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // open
          openFlag = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // coin_ids
          coinIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinIds",
              "coin_ids", reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the low six bits cleared, meaning every key was present.
    return if (mask0 == -64) {
      WatchlistGroupDto(
        id = id,
        name = name!!,
        order = order,
        desc = desc,
        openFlag = openFlag,
        coinIds = coinIds!!,
      )
    } else {
      // Missing fields fall back to the defaults of the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WatchlistGroupDto> = this.constructorRef
          ?: WatchlistGroupDto::class.java.getDeclaredConstructor(Any::class.java,
          String::class.java, Any::class.java, String::class.java, Any::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For {"name":"A","coin_ids":["x"]}, mask0 is -35; the bits still set are 0, 2, 3 and 4, so
      // id, order and openFlag get null and desc gets "".
      localConstructor.newInstance(
          id,
          name,
          order,
          desc,
          openFlag,
          coinIds,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value; callers that want null output must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WatchlistGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableAnyAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("order")
    nullableAnyAdapter.toJson(writer, value_.order)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("open")
    nullableAnyAdapter.toJson(writer, value_.openFlag)
    writer.name("coin_ids")
    listOfStringAdapter.toJson(writer, value_.coinIds)
    writer.endObject()
  }
}
