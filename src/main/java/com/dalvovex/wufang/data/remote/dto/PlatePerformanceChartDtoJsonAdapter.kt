/*
 * Reads and writes PlatePerformanceChartDto as a JSON object with the keys "plate" and
 * "benchmarks", passing each list to a Moshi adapter for its element type. fromJson records which
 * keys arrived in a bit mask and picks a constructor from it. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UnusedImport", "RedundantVisibilityModifier", "UNCHECKED_CAST", "LocalVariableName", "ArrayInDataClass", "RemoveRedundantQualifierName", "ObjectLiteralToLambda", "ClassName", "REDUNDANT_PROJECTION", "DEPRECATED_IDENTITY_EQUALS")
public class PlatePerformanceChartDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlatePerformanceChartDto>() {
  /**
   * The key order sets the indices that selectName returns: 0 for plate and 1 for benchmarks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plate", "benchmarks")

  private val listOfPlateChartPointDtoAdapter: JsonAdapter<List<PlateChartPointDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlateChartPointDto::class.java),
      emptySet(), "plate")

  private val listOfPlateBenchmarkSeriesDtoAdapter:
      JsonAdapter<List<PlateBenchmarkSeriesDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlateBenchmarkSeriesDto::class.java),
      emptySet(), "benchmarks")

  @Volatile
  private var constructorRef: Constructor<PlatePerformanceChartDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PlatePerformanceChartDto)"

  override fun fromJson(reader: JsonReader): PlatePerformanceChartDto {
    var plate: List<PlateChartPointDto>? = null
    var benchmarks: List<PlateBenchmarkSeriesDto>? = null
    // All bits start set. Bit 0 (plate) and bit 1 (benchmarks) are cleared once their key is read,
    // so a bit that stays set means that parameter must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than defaulted; only a missing key falls back
          // to emptyList().
          plate = listOfPlateChartPointDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("plate", "plate", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          benchmarks = listOfPlateBenchmarkSeriesDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("benchmarks", "benchmarks", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both keys are present, both low bits are cleared, giving 0xfffffffc, so the plain
    // constructor can take the read values.
    return if (mask0 == 0xfffffffc.toInt()) {
      PlatePerformanceChartDto(
        plate = plate as List<PlateChartPointDto>,
        benchmarks = benchmarks as List<PlateBenchmarkSeriesDto>
      )
    } else {
      // Otherwise, for example when only plate is present, the mask is 0xfffffffe. The defaults
      // constructor is looked up once and cached; it sees bit 1 set and uses emptyList() for
      // benchmarks.
      val localConstructor: Constructor<PlatePerformanceChartDto> = this.constructorRef ?:
          PlatePerformanceChartDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          plate,
          benchmarks,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlatePerformanceChartDto?) {
    // Both lists are always written, even when empty.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plate")
    listOfPlateChartPointDtoAdapter.toJson(writer, value_.plate)
    writer.name("benchmarks")
    listOfPlateBenchmarkSeriesDtoAdapter.toJson(writer, value_.benchmarks)
    writer.endObject()
  }
}
