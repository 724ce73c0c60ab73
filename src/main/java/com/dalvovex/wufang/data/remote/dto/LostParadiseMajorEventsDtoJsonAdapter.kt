/*
 * Converts a paged major-event response to and from LostParadiseMajorEventsDto. fromJson reads
 * count, list, page, page_size and total, and clears one mask bit per key it finds. When all five
 * keys are present, it calls the constructor directly. Otherwise it passes the mask to the
 * defaults constructor by reflection so that missing keys take the class defaults. toJson writes
 * all five keys back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LostParadiseMajorEventsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LostParadiseMajorEventsDto>() {
  /**
   * Index n here matches case n in fromJson and bit n of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "list", "page",
      "page_size", "total")

  /**
   * Uses the primitive int adapter, so a JSON null for count is rejected by the unexpectedNull
   * check in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val nullableListOfLostParadiseMajorEventItemDtoAdapter:
      JsonAdapter<List<LostParadiseMajorEventItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LostParadiseMajorEventItemDto::class.java), emptySet(), "list")

  /**
   * Shared by page, page_size and total, which all arrive as nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "page")

  @Volatile
  private var constructorRef: Constructor<LostParadiseMajorEventsDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("LostParadiseMajorEventsDto").append(')') }

  override fun fromJson(reader: JsonReader): LostParadiseMajorEventsDto {
    // The starting 0 only fills the constructor argument. When count is absent, bit 0 stays set
    // and the constructor's default is used instead.
    var count: Int? = 0
    var list: List<LostParadiseMajorEventItemDto>? = null
    var page: String? = null
    var pageSize: String? = null
    var total: String? = null
    // For example, a body with only count and list clears bits 0 and 1, leaving 0xfffffffc. Then
    // page, pageSize and total fall back to their null defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          list = nullableListOfLostParadiseMajorEventItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          page = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pageSize = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          total = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low five bits are all clear only when every key was seen. Any missing key sends the call
    // down the reflective path.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LostParadiseMajorEventsDto(
          count = count!!,
          list = list,
          page = page,
          pageSize = pageSize,
          total = total
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LostParadiseMajorEventsDto> =
          this.constructorRef ?:
          LostParadiseMajorEventsDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              List::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Passes the five values, the mask, and null for the marker parameter, matching the
      // parameter types looked up above.
      return localConstructor.newInstance(
          count,
          list,
          page,
          pageSize,
          total,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO throws instead of being written. Otherwise each field is written under its JSON key
   * with the same adapter that reads it.
   */
  override fun toJson(writer: JsonWriter, value_: LostParadiseMajorEventsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("list")
    nullableListOfLostParadiseMajorEventItemDtoAdapter.toJson(writer, value_.list)
    writer.name("page")
    nullableStringAdapter.toJson(writer, value_.page)
    writer.name("page_size")
    nullableStringAdapter.toJson(writer, value_.pageSize)
    writer.name("total")
    nullableStringAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
