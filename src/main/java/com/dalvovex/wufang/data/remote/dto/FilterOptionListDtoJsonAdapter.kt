/*
 * Moshi adapter for FilterOptionListDto that reads and writes a JSON object with list and count.
 * fromJson marks the fields present in a two-bit mask, then builds the object with either the
 * primary constructor or a cached defaulting constructor. The list itself goes through the Moshi
 * adapter for List<FilterOptionDto>.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterOptionListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FilterOptionListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val nullableListOfFilterOptionDtoAdapter: JsonAdapter<List<FilterOptionDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FilterOptionDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<FilterOptionListDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("FilterOptionListDto").append(')') }

  override fun fromJson(reader: JsonReader): FilterOptionListDto {
    var list: List<FilterOptionDto>? = null
    var count: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted and clears the bit, so the result keeps list as null rather
          // than the emptyList default.
          list = nullableListOfFilterOptionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // count is a primitive int, so a JSON null throws instead of falling back to 0.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are cleared, so both fields were present.
    if (mask0 == 0xfffffffc.toInt()) {
      return FilterOptionListDto(
        list = list,
        count = count!!,
      )
    } else {
      // For example, {"count":3} leaves the mask at 0xfffffffe, so the defaulting constructor
      // replaces the null placeholder for list with emptyList().
      val localConstructor: Constructor<FilterOptionListDto> = this.constructorRef ?:
          FilterOptionListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          list,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FilterOptionListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfFilterOptionDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
