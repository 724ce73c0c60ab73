/*
 * Converts ReportThemeStatsDto to and from a JSON object with the keys report_count, total_views,
 * subscriber_count and average_rating. fromJson reads the keys in any order, skips unknown ones
 * and clears one bit of mask0 for each known key it reads. If all four keys were read, it calls
 * the plain constructor. Otherwise it calls a reflectively found constructor that takes the mask,
 * so each absent key takes the class's default. toJson always writes all four keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportThemeStatsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportThemeStatsDto>() {
  /**
   * The position of each name here is the index selectName returns, so branches 0 to 3 below
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("report_count", "total_views",
      "subscriber_count", "average_rating")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "reportCount")

  /**
   * total_views and average_rating are read as untyped values and may be JSON null, while the two
   * Int fields throw on null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "totalViews")

  /**
   * Volatile, so a constructor cached by one thread is seen by others; two threads racing here
   * only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReportThemeStatsDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReportThemeStatsDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportThemeStatsDto {
    var reportCount: Int? = 0
    var totalViews: Any? = null
    var subscriberCount: Int? = 0
    var averageRating: Any? = null
    // All bits set means every parameter uses its default; each key read clears its bit, so
    // reading only report_count and average_rating leaves 0xfffffff6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // report_count
          reportCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportCount",
              "report_count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
              }
        1 -> {
          // total_views
          totalViews = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
              }
        2 -> {
          // subscriber_count
          subscriberCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscriberCount", "subscriber_count", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
              }
        3 -> {
          // average_rating
          averageRating = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
              }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
              }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff0.toInt()) {
      return ReportThemeStatsDto(
        reportCount = reportCount!!,
        totalViews = totalViews,
        subscriberCount = subscriberCount!!,
        averageRating = averageRating
      )
    }
    // The trailing Int is the mask and the marker separates this constructor from the public one;
    // set bits in the mask tell it which arguments to replace with defaults.
    val constructorRef = this.constructorRef ?:
        ReportThemeStatsDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Any::class.java, Int::class.javaPrimitiveType, Any::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return constructorRef.newInstance(
          reportCount,
          totalViews,
          subscriberCount,
          averageRating,
          mask0,
          /*DefaultConstructorMarker*/null
        )
  }

  override fun toJson(writer: JsonWriter, value_: ReportThemeStatsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("report_count")
    intAdapter.toJson(writer, value_.reportCount)
    writer.name("total_views")
    nullableAnyAdapter.toJson(writer, value_.totalViews)
    writer.name("subscriber_count")
    intAdapter.toJson(writer, value_.subscriberCount)
    writer.name("average_rating")
    nullableAnyAdapter.toJson(writer, value_.averageRating)
    writer.endObject()
  }
}
