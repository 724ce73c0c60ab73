/*
 * Converts PlateNewsDto to and from JSON with Moshi, handing id and name to a String adapter, list
 * to a List<NewsHeadlineDto> adapter and count to an Int adapter. Reading gathers the values into
 * locals and clears one mask bit per key seen. The final mask picks either the plain constructor
 * or the Kotlin defaults constructor, which is looked up by reflection and cached. Writing emits
 * all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateNewsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateNewsDto>() {
  /**
   * Key order fixes the index selectName returns: 0 id, 1 name, 2 list, 3 count, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "list", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfNewsHeadlineDtoAdapter: JsonAdapter<List<NewsHeadlineDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsHeadlineDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<PlateNewsDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PlateNewsDto").append(')') }

  override fun fromJson(reader: JsonReader): PlateNewsDto {
    var localId: String? = null
    var localName: String? = null
    var localList: List<NewsHeadlineDto>? = null
    var localCount: Int? = 0
    // Starts with every bit set; bit 0 id, bit 1 name, bit 2 list and bit 3 count are cleared as
    // their keys arrive, and a repeated key just overwrites its local.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options give -1, so unknown keys and their values are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws rather than leaving the property to a default.
          localId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          localList = listOfNewsHeadlineDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Only with bits 0–3 all cleared does the mask equal 0xfffffff0; a payload with just id and
    // name leaves 0xfffffffc and goes the reflective way.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were read, invoke the constructor directly.
      return PlateNewsDto(
        id = localId!!,
        name = localName!!,
        list = localList!!,
        count = localCount!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor for default value support.
      val localConstructorRef = this.constructorRef ?: PlateNewsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // A set mask bit tells the defaults constructor to use that property's default; the trailing
      // null fills the marker parameter.
      return localConstructorRef.newInstance(
        localId,
        localName,
        localList,
        localCount,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlateNewsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("list")
    listOfNewsHeadlineDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
