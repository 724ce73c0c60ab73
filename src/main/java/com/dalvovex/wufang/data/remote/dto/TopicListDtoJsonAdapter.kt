/*
 * Converts TopicListDto to and from a JSON object with seven keys, handing each value to a Moshi
 * adapter for its type. fromJson reads keys in any order, skips unknown ones, and keeps a bit mask
 * of which keys it has read. If all seven were read, it calls the constructor directly. Otherwise
 * it calls the default-argument constructor by reflection, so absent fields take their declared
 * defaults. toJson always writes all seven keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicListDto>() {
  /**
   * selectName returns a key's index in this list, so this order must match the branches in
   * fromJson; the JSON names page_size and updated_at differ from the property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "category",
      "order", "page", "page_size", "updated_at")

  private val listOfTopicItemDtoAdapter: JsonAdapter<List<TopicItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicItemDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  /**
   * This one String adapter serves category, order and updatedAt, just as intAdapter serves count,
   * page and pageSize.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category")

  @Volatile
  private var constructorRef: Constructor<TopicListDto>? = null

  /**
   * The capacity 34 is the exact length of GeneratedJsonAdapter(TopicListDto).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TopicListDto").append(')')
  }

  override fun fromJson(reader: JsonReader): TopicListDto {
    var list: List<TopicItemDto>? = null
    // Int slots start at 0, not null, because reflection cannot pass null for a primitive
    // parameter; the bit that is still set makes the constructor ignore this placeholder.
    var count: Int? = 0
    var category: String? = null
    var order: String? = null
    var page: Int? = 0
    var pageSize: Int? = 0
    var updatedAt: String? = null
    // Bit i stays set while the key at options index i has not been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to a default, here and in every
          // other branch.
          list = listOfTopicItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
              reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "page_size", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          updatedAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedAt",
              "updated_at", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has its low seven bits cleared, so every key was read. Example: a body with only
    // list and count leaves mask0 = 0xfffffffc (-4), so the reflective branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      return TopicListDto(
        list = list as List<TopicItemDto>,
        count = count as Int,
        category = category as String,
        order = order as String,
        page = page as Int,
        pageSize = pageSize as Int,
        updatedAt = updatedAt as String,
      )
    } else {
      val localConstructor: Constructor<TopicListDto> = this.constructorRef ?:
          TopicListDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with defaults; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
        list,
        count,
        category,
        order,
        page,
        pageSize,
        updatedAt,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopicListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfTopicItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("order")
    stringAdapter.toJson(writer, value_.order)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
