/*
 * Converts WhaleActivityHeatmapDto to and from JSON, using one child adapter per value type that
 * is taken from the Moshi instance at construction. fromJson walks the object's keys, matches each
 * one against a fixed options table, and records in a bit mask which of the ten properties
 * appeared. When every key was seen it calls the primary constructor; otherwise it calls a
 * reflected constructor that applies the data class's defaults for the missing ones. toJson writes
 * the properties back under their JSON names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleActivityHeatmapDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WhaleActivityHeatmapDto>() {
  /**
   * Each position here is the index selectName returns, and index i matches mask bit 1 shl i in
   * fromJson, so this order must stay in step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timezone", "list",
      "coverage_start_at", "coverage_end_at", "fetched_at", "count", "transaction_count",
      "transaction_value_usd", "transaction_value_display", "ai_analysis")

  /**
   * Shared by all five nullable String properties, both when reading and when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timezone")

  private val listOfWhaleActivityHeatmapPointDtoAdapter:
      JsonAdapter<List<WhaleActivityHeatmapPointDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WhaleActivityHeatmapPointDto::class.java), emptySet(), "list")

  /**
   * Serves both count and transactionCount, and the boxed Integer type lets a JSON null through.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "transactionValueUsd")

  private val nullableWhaleActivityHeatmapAiAnalysisDtoAdapter:
      JsonAdapter<WhaleActivityHeatmapAiAnalysisDto?> =
      moshi.adapter(WhaleActivityHeatmapAiAnalysisDto::class.java, emptySet(), "aiAnalysis")

  @Volatile
  private var constructorRef: Constructor<WhaleActivityHeatmapDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(WhaleActivityHeatmapDto)") }

  override
      fun fromJson(reader: JsonReader): WhaleActivityHeatmapDto {
    var timezone: String? = null
    var list: List<WhaleActivityHeatmapPointDto>? = null
    var coverageStartAt: String? = null
    var coverageEndAt: String? = null
    var fetchedAt: String? = null
    var count: Int? = null
    var transactionCount: Int? = null
    var transactionValueUsd: Double? = null
    var transactionValueDisplay: String? = null
    var aiAnalysis: WhaleActivityHeatmapAiAnalysisDto? = null
    // All bits start set, and each recognised key clears its own bit, so a bit still set after the
    // loop marks an absent property that should take its default. A key given as JSON null still
    // clears its bit.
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
          timezone = nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          // An explicit null for list raises an error naming the list property, because the field
          // is non-nullable; only a missing key falls back to the empty default.
          list = listOfWhaleActivityHeatmapPointDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          coverageStartAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          coverageEndAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          fetchedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        6 -> {
          transactionCount = nullableIntAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }
        7 -> {
          transactionValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask = mask and (128.inv())
        }
        8 -> {
          transactionValueDisplay = nullableStringAdapter.fromJson(reader)
          mask = mask and (256.inv())
        }
        9 -> {
          aiAnalysis = nullableWhaleActivityHeatmapAiAnalysisDtoAdapter.fromJson(reader)
          mask = mask and (512.inv())
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with its low ten bits cleared, one bit per property. For example, an object
    // holding only timezone and list leaves mask = -1 and not 1 and not 2 = -4, so this branch is
    // skipped and bits 2 to 9 select defaults.
    if (mask == -1024) {
      // Every property was present, so the primary constructor can be used directly.
      return WhaleActivityHeatmapDto(
        timezone = timezone,
        list = list as List<WhaleActivityHeatmapPointDto>,
        coverageStartAt = coverageStartAt,
        coverageEndAt = coverageEndAt,
        fetchedAt = fetchedAt,
        count = count,
        transactionCount = transactionCount,
        transactionValueUsd = transactionValueUsd,
        transactionValueDisplay = transactionValueDisplay,
        aiAnalysis = aiAnalysis
      )
    } else {
      // The signature looked up is the ten property types followed by an int mask and the
      // default-constructor marker, which is the form Kotlin uses for calls that leave out default
      // arguments.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          WhaleActivityHeatmapDto::class.java.getDeclaredConstructor(
          String::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, Integer::class.java, Integer::class.java, java.lang.Double::class.java,
          String::class.java, WhaleActivityHeatmapAiAnalysisDto::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit in mask makes Kotlin substitute that parameter's default, such as emptyList()
      // for an absent list, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          timezone,
          list,
          coverageStartAt,
          coverageEndAt,
          fetchedAt,
          count,
          transactionCount,
          transactionValueUsd,
          transactionValueDisplay,
          aiAnalysis,
          mask,
          null
      )
    }
  }

  /**
   * Emits the ten properties in options-table order, each under its snake_case JSON name.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleActivityHeatmapDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timezone")
    nullableStringAdapter.toJson(writer, value_.timezone)
    writer.name("list")
    listOfWhaleActivityHeatmapPointDtoAdapter.toJson(writer, value_.list)
    writer.name("coverage_start_at")
    nullableStringAdapter.toJson(writer, value_.coverageStartAt)
    writer.name("coverage_end_at")
    nullableStringAdapter.toJson(writer, value_.coverageEndAt)
    writer.name("fetched_at")
    nullableStringAdapter.toJson(writer, value_.fetchedAt)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.name("transaction_count")
    nullableIntAdapter.toJson(writer, value_.transactionCount)
    writer.name("transaction_value_usd")
    nullableDoubleAdapter.toJson(writer, value_.transactionValueUsd)
    writer.name("transaction_value_display")
    nullableStringAdapter.toJson(writer, value_.transactionValueDisplay)
    writer.name("ai_analysis")
    nullableWhaleActivityHeatmapAiAnalysisDtoAdapter.toJson(writer, value_.aiAnalysis)
    writer.endObject()
  }
}
