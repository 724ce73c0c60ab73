/*
 * Converts ChainRankDto to and from JSON, sharing one Int adapter across count, page and
 * page_size. fromJson clears one mask bit per recognised key and skips unknown keys. If all four
 * keys were read, it calls the plain constructor. Otherwise it calls a reflectively found
 * default-argument constructor that applies the declared defaults for the bits still set. toJson
 * always emits all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainRankDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainRankDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list",
      "count", "page", "page_size")

  private val listOfChainRankItemDtoAdapter: JsonAdapter<List<ChainRankItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChainRankItemDto::class.java), emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<ChainRankDto>? = null

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ChainRankDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainRankDto {
    var list: List<ChainRankItemDto>? = null
    // These zeros are only placeholders: when a key is absent, its mask bit stays set and the
    // constructor substitutes the declared default, such as 1 for page.
    var count: Int? = 0
    var page: Int? = 0
    var pageSize: Int? = 0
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
          list = listOfChainRankItemDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and (0x1).inv()
        }
        1 -> {
          // Null is rejected because the Int field is non-nullable, so a missing key and an
          // explicit null are handled differently.
          count = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (0x2).inv()
        }
        2 -> {
          page = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and (0x4).inv()
        }
        3 -> {
          pageSize = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pageSize", "page_size", reader)
          mask0 = mask0 and (0x8).inv()
        }
      }
    }
    reader.endObject()
    // -0x10 is -1 with bits 0 to 3 cleared. For example, {"list":[],"page":3} leaves the mask at
    // -6 with bits 1 and 3 set, so count becomes 0 and pageSize becomes 20.
    if (mask0 == -0x10) {
      return ChainRankDto(
        list = list!!,
        count = count!!,
        page = page!!,
        pageSize = pageSize!!
      )
    }
    val localConstructor = constructorRef ?:
        ChainRankDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter, and mask0 tells the constructor which passed
    // arguments to ignore.
    return localConstructor.newInstance(
      list,
      count,
      page,
      pageSize,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: ChainRankDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfChainRankItemDtoAdapter.toJson(writer, value.list)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value.pageSize)
    writer.endObject()
  }
}
