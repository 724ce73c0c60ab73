/*
 * Reads and writes WalletHotRankDto as a JSON object with keys title, sort_label, list and count.
 * fromJson reads each known key into a local, skips unknown keys, and clears one bit of mask0 per
 * key found. If every key was present it calls the constructor directly; otherwise the cached
 * default-argument constructor fills the missing fields. toJson always writes all four keys in the
 * same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletHotRankDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletHotRankDto>() {
  /**
   * The position of each name is the index selectName returns, so reordering this list breaks the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "sort_label", "list",
      "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfWalletHotRankItemDtoAdapter: JsonAdapter<List<WalletHotRankItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletHotRankItemDto::class.java),
      emptySet(), "list")

  /**
   * This is a primitive int adapter, so a JSON null for count fails in fromJson rather than
   * becoming null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<WalletHotRankDto>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WalletHotRankDto").append(')') }

  public override fun fromJson(reader: JsonReader): WalletHotRankDto {
    var title: String? = null
    var sortLabel: String? = null
    var list: List<WalletHotRankItemDto>? = null
    // count starts at 0 rather than null because it is a primitive; whether the 0 came from JSON
    // is known only through the mask.
    var count: Int = 0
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
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (-2)
        }
        1 -> {
          sortLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortLabel",
              "sort_label", reader)
          mask0 = mask0 and (-3)
        }
        2 -> {
          list = listOfWalletHotRankItemDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and (-5)
        }
        3 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (-9)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -16 means all four keys were seen, so the values go straight in; a null title, sort_label or
    // list has already thrown while reading.
    if (mask0 == -16) {
      @Suppress("UNCHECKED_CAST")
      return WalletHotRankDto(
        title = title as String,
        sortLabel = sortLabel as String,
        list = list as List<WalletHotRankItemDto>,
        count = count
      )
    } else {
      // Example: {"title":"A","count":3} leaves mask0 at -10, with bits 1 and 2 set, so sortLabel
      // becomes "" and list becomes emptyList() from the declared defaults, while count 3 is
      // passed as read.
      val localConstructor: Constructor<WalletHotRankDto> = this.constructorRef ?:
          WalletHotRankDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          title,
          sortLabel,
          list,
          count,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletHotRankDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("sort_label")
    stringAdapter.toJson(writer, value_.sortLabel)
    writer.name("list")
    listOfWalletHotRankItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
