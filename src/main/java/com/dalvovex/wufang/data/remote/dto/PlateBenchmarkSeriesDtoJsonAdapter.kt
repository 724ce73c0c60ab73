/*
 * Converts PlateBenchmarkSeriesDto to and from a JSON object with a string "key" and an array
 * "series" of chart points. fromJson records in a two-bit mask which keys appeared, then uses
 * either the primary constructor or the cached reflective default-argument constructor, whose
 * defaults are an empty string and an empty list. toJson writes both keys every time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateBenchmarkSeriesDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateBenchmarkSeriesDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "series")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Each array element is converted by whatever adapter moshi resolves for PlateChartPointDto.
   */
  private val listOfPlateChartPointDtoAdapter: JsonAdapter<List<PlateChartPointDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlateChartPointDto::class.java),
      emptySet(), "series")

  @Volatile
  private var constructorRef: Constructor<PlateBenchmarkSeriesDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PlateBenchmarkSeriesDto)"

  override fun fromJson(reader: JsonReader): PlateBenchmarkSeriesDto {
    var key: String? = null
    var series: List<PlateChartPointDto>? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // A JSON null here throws instead of becoming the empty-list default; only a missing
          // "series" key gets the default.
          series = listOfPlateChartPointDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("series", "series", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1 and 2 of -1 gives -4; if only "series" appeared, mask0 is -2, and the
    // reflective path supplies key = "".
    if (mask0 == -4) {
      // All properties are set, invoke the constructor directly.
      return PlateBenchmarkSeriesDto(
        key = key as String,
        series = series as List<PlateChartPointDto>
      )
    }
    // Some properties are missing, let the synthetic constructor apply their defaults.
    val localConstructor: Constructor<PlateBenchmarkSeriesDto> = this.constructorRef
        ?: PlateBenchmarkSeriesDto::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Set bits in mask0 make the default-argument constructor use the defaults for absent keys,
    // and the trailing null fills the marker parameter.
    return localConstructor.newInstance(key, series, mask0, null)
  }

  /**
   * A null value throws, so callers that need to write nulls must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PlateBenchmarkSeriesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("series")
    listOfPlateChartPointDtoAdapter.toJson(writer, value_.series)
    writer.endObject()
  }
}
