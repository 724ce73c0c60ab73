/*
 * Reads and writes TopUserStanceDistributionDto with Moshi and hands the statistics value to its
 * own adapter. fromJson records in a bit mask which defaulted parameters were read. It then either
 * calls the constructor directly or falls back to the Kotlin default-argument constructor, which
 * it finds by reflection and caches.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class TopUserStanceDistributionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopUserStanceDistributionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statistics")

  private val topUserStanceStatisticsDtoAdapter: JsonAdapter<TopUserStanceStatisticsDto> =
      moshi.adapter(TopUserStanceStatisticsDto::class.java, emptySet(), "statistics")

  @Volatile
  private var constructorRef: Constructor<TopUserStanceDistributionDto>? = null

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TopUserStanceDistributionDto").append(')') }

  public override fun fromJson(reader: JsonReader): TopUserStanceDistributionDto {
    var statistics: TopUserStanceStatisticsDto? = null
    // Every bit starts set, meaning every defaulted parameter still needs its default; bit 0
    // stands for statistics.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected with an error instead of being replaced by the
          // default.
          statistics = topUserStanceStatisticsDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("statistics", "statistics", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bit 0 was cleared; for the input {} the mask stays -1 and control
    // reaches the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TopUserStanceDistributionDto(
          statistics = statistics as TopUserStanceStatisticsDto,
      )
    }

    // The volatile cache lets later calls skip the reflective lookup; concurrent first calls may
    // each look it up, and whichever result is stored last stays.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TopUserStanceDistributionDto> =
        this.constructorRef ?:
        TopUserStanceDistributionDto::class.java.getDeclaredConstructor(TopUserStanceStatisticsDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter, and with mask bit 0 still set the constructor
    // supplies the default statistics.
    return localConstructor.newInstance(
        statistics,
        mask0,
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TopUserStanceDistributionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statistics")
    topUserStanceStatisticsDtoAdapter.toJson(writer, value_.statistics)
    writer.endObject()
  }
}
