/*
 * Converts between JSON objects and PlatePerformanceDto with Moshi, mapping snake_case keys such
 * as change_7d to the matching constructor parameters. fromJson matches each key against a fixed
 * options table, reads the value with a per-type delegate adapter, and records in a bitmask which
 * of the eleven fields appeared. When every field was present it calls the constructor directly;
 * otherwise it looks up and caches the Kotlin defaults constructor and passes the mask, so absent
 * fields take their declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "ArrayInDataClass", "REDUNDANT_ELSE_IN_WHEN")
public class PlatePerformanceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlatePerformanceDto>() {
  /**
   * Position in this list is the index selectName returns, so the order must stay in step with the
   * when branches in fromJson; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "period",
      "index_value", "change_7d", "change_30d", "change_90d", "change_ytd",
      "benchmark_compare", "chart", "peer_boards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Boxed Double type, so a JSON null for index_value reads as null instead of failing; this is
   * the only field read without a null check.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "indexValue")

  private val listOfPlateBenchmarkCompareDtoAdapter: JsonAdapter<List<PlateBenchmarkCompareDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlateBenchmarkCompareDto::class.java), emptySet(), "benchmarkCompare")

  private val platePerformanceChartDtoAdapter: JsonAdapter<PlatePerformanceChartDto> =
      moshi.adapter(PlatePerformanceChartDto::class.java, emptySet(), "chart")

  private val listOfPlatePerformancePeerBoardDtoAdapter:
      JsonAdapter<List<PlatePerformancePeerBoardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PlatePerformancePeerBoardDto::class.java), emptySet(), "peerBoards")

  @Volatile
  private var constructorRef: Constructor<PlatePerformanceDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PlatePerformanceDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PlatePerformanceDto {
    var id: String? = null
    var name: String? = null
    var period: String? = null
    var indexValue: Double? = null
    var change7d: String? = null
    var change30d: String? = null
    var change90d: String? = null
    var changeYtd: String? = null
    var benchmarkCompare: List<PlateBenchmarkCompareDto>? = null
    var chart: PlatePerformanceChartDto? = null
    var peerBoards: List<PlatePerformancePeerBoardDto>? = null
    // Starts with all 32 bits set; each field read clears its own bit, so a bit still set at the
    // end marks a field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Each index maps to one field; a key that appears twice is read twice and the later value
      // wins, while its bit is simply cleared again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any required field throws with both the property name and
          // the JSON key instead of storing null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // 0xfffffffe clears bit 0 for id; each later branch clears the next bit, up to bit 10
          // for peer_boards with 0xfffffbff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          period = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Clears bit 3 even when the value is null, so an explicit null counts as present and is
          // passed through rather than replaced by a default.
          indexValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          change7d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change7d",
              "change_7d", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          change30d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change30d",
              "change_30d", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          change90d = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change90d",
              "change_90d", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          changeYtd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changeYtd",
              "change_ytd", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          benchmarkCompare = listOfPlateBenchmarkCompareDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("benchmarkCompare", "benchmark_compare", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          chart = platePerformanceChartDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "chart", "chart", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          peerBoards = listOfPlatePerformancePeerBoardDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("peerBoards", "peer_boards", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has every bit set except the low 11, meaning every field was seen, so the !!
    // checks cannot fail. If, say, chart was missing, bit 9 stays set and mask0 is 0xfffffa00,
    // which takes the reflective branch.
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PlatePerformanceDto(
        id = id!!,
        name = name!!,
        period = period!!,
        indexValue = indexValue,
        change7d = change7d!!,
        change30d = change30d!!,
        change90d = change90d!!,
        changeYtd = changeYtd!!,
        benchmarkCompare = benchmarkCompare!!,
        chart = chart!!,
        peerBoards = peerBoards!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlatePerformanceDto> = this.constructorRef ?:
          PlatePerformanceDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java,
          PlatePerformanceChartDto::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Absent fields are passed as null alongside mask0; for each set bit the constructor ignores
      // that argument and uses the declared default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          name,
          period,
          indexValue,
          change7d,
          change30d,
          change90d,
          changeYtd,
          benchmarkCompare,
          chart,
          peerBoards,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlatePerformanceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, each value through the same delegate adapter
    // that reads it.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("period")
    stringAdapter.toJson(writer, value_.period)
    writer.name("index_value")
    nullableDoubleAdapter.toJson(writer, value_.indexValue)
    writer.name("change_7d")
    stringAdapter.toJson(writer, value_.change7d)
    writer.name("change_30d")
    stringAdapter.toJson(writer, value_.change30d)
    writer.name("change_90d")
    stringAdapter.toJson(writer, value_.change90d)
    writer.name("change_ytd")
    stringAdapter.toJson(writer, value_.changeYtd)
    writer.name("benchmark_compare")
    listOfPlateBenchmarkCompareDtoAdapter.toJson(writer, value_.benchmarkCompare)
    writer.name("chart")
    platePerformanceChartDtoAdapter.toJson(writer, value_.chart)
    writer.name("peer_boards")
    listOfPlatePerformancePeerBoardDtoAdapter.toJson(writer, value_.peerBoards)
    writer.endObject()
  }
}
