/*
 * Converts between JSON objects and ReportListDto, reading "list" through a delegate adapter for
 * lists of ReportItemDto and "count" as an int. A bit mask records absent keys so that missing
 * ones fall back to the class defaults through a cached reflective constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listOfReportItemDtoAdapter: JsonAdapter<List<ReportItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReportItemDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<ReportListDto>? = null

  override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ReportListDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportListDto {
    var list: List<ReportItemDto>? = null
    // Starts at 0 because the reflective constructor takes a primitive int even when the key is
    // absent.
    var count: Int? = 0
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listOfReportItemDtoAdapter.fromJson(reader)
          if (list == null) {
            // A JSON null list throws instead of falling back to emptyList(); only an absent key
            // uses the default.
            throw Util.unexpectedNull("list", "list", reader)
          }
          mask = mask and 1.inv()
        }
        1 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
          mask = mask and (1 shl 1).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Both fields were read, so no defaults are needed.
    if (mask == -4) {
      // -4 is -1 with bits 0 and 1 cleared, so both keys were present. For {"count":3} only bit 1
      // is cleared, the mask is -3, and the reflective constructor supplies emptyList() for list.
      return ReportListDto(
          list = list!!,
          count = count!!
      )
    } else {
      val constructorRef = this.constructorRef ?: ReportListDto::class.java.getDeclaredConstructor(
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
          this.constructorRef = it
      }
      // With {} the mask stays -1, so list becomes emptyList() and count becomes 0, replacing the
      // null and 0 passed here.
      return constructorRef.newInstance(list, count, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfReportItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
