/*
 * Converts between JSON objects and ReportThemeListDto. fromJson reads the three known keys,
 * rejects JSON null for any of them, and skips unknown keys. It records which keys appeared in a
 * bit mask, which then chooses the plain constructor or a cached reflective one that applies the
 * data class defaults. toJson writes all three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportThemeListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportThemeListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "updated_at")

  /**
   * Built from a parameterized List type so Moshi resolves the element adapter for
   * ReportThemeItemDto.
   */
  private val listOfReportThemeItemDtoAdapter: JsonAdapter<List<ReportThemeItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReportThemeItemDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "updatedAt")

  @Volatile
  private var constructorRef: Constructor<ReportThemeListDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ReportThemeListDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ReportThemeListDto {
    var list: List<ReportThemeItemDto>? = null
    // Starts at 0 and not null so the reflective call below still has a value for the primitive
    // int parameter when count is absent; the mask, not this value, decides whether the default is
    // used.
    var count: Int? = 0
    var updatedAt: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listOfReportThemeItemDtoAdapter.fromJson(reader)
          if (list == null) {
            throw Util.unexpectedNull("list", "list", reader)
          }
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          updatedAt = stringAdapter.fromJson(reader)
          if (updatedAt == null) {
            throw Util.unexpectedNull("updatedAt", "updated_at", reader)
          }
          mask = mask and (0xfffffffb).toInt()
        }
      }
    }
    reader.endObject()
    // Only 0xfffffff8 means all three low bits were cleared. Example: {"list":[]} leaves mask at
    // 0xfffffffe, so the reflective path fills in count 0 and updatedAt "".
    if (mask == (0xfffffff8).toInt()) {
      // All parameters were present
      @Suppress("UNCHECKED_CAST")
      return ReportThemeListDto(
        list = list as List<ReportThemeItemDto>,
        count = count as Int,
        updatedAt = updatedAt as String
      )
    }
    // Some parameters were absent; the synthetic constructor fills in their defaults
    val localConstructor: Constructor<ReportThemeListDto> = this.constructorRef ?:
        ReportThemeListDto::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The int after updatedAt is the mask, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(list, count, updatedAt, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: ReportThemeListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfReportThemeItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("updated_at")
    stringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
