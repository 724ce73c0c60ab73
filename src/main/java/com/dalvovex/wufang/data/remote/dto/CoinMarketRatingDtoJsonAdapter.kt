/*
 * Converts between JSON objects and CoinMarketRatingDto, mapping each of eleven keys to one
 * constructor parameter. fromJson matches each key by its index in options, decodes the value
 * through a per-type delegate from the Moshi instance, and clears one bit of a mask for each key
 * seen. The mask then chooses between a direct constructor call, when every key appeared, and a
 * reflective call to the Kotlin defaults constructor, cached in constructorRef, which fills in the
 * missing values. toJson writes all eleven keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinMarketRatingDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoinMarketRatingDto>() {
  /**
   * The order here matters: selectName returns a matched key's index, which is both the when
   * branch and the mask bit, so key n clears bit 1 shl n (coin_id clears 0x1, source clears
   * 0x400).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "section",
      "score_grade", "score_total", "score_total_text", "score_total_display",
      "overall_summary", "report_text", "dimensions", "count", "source")

  /**
   * One String delegate serves all seven string keys, and it returns null only for an explicit
   * JSON null, which each caller turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  private val nullableCoinMarketRatingSectionDtoAdapter:
      JsonAdapter<CoinMarketRatingSectionDto?> =
      moshi.adapter(CoinMarketRatingSectionDto::class.java, emptySet(), "section")

  /**
   * score_total may hold any JSON value or null; Moshi's Any adapter returns numbers as Double,
   * strings as String and objects as maps.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "scoreTotal")

  private val listOfCoinMarketRatingDimensionDtoAdapter:
      JsonAdapter<List<CoinMarketRatingDimensionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CoinMarketRatingDimensionDto::class.java), emptySet(), "dimensions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  /**
   * Holds the reflective constructor after its first lookup; concurrent first calls may each look
   * it up, and later calls reuse whichever result was stored.
   */
  @Volatile
  private var constructorRef: Constructor<CoinMarketRatingDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CoinMarketRatingDto").append(')') }

  override fun fromJson(reader: JsonReader): CoinMarketRatingDto {
    var coinId: String? = null
    var section: CoinMarketRatingSectionDto? = null
    var scoreGrade: String? = null
    var scoreTotal: Any? = null
    var scoreTotalText: String? = null
    var scoreTotalDisplay: String? = null
    var overallSummary: String? = null
    var reportText: String? = null
    var dimensions: List<CoinMarketRatingDimensionDto>? = null
    // count starts at 0 rather than null because, when the reflective path runs without a count
    // key, this value goes to a primitive int parameter that cannot take null, and the set mask
    // bit still makes the constructor use its default.
    var count: Int? = 0
    var source: String? = null

    // Every bit starts set, meaning absent. With all eleven keys read, bits 0 to 10 are clear and
    // mask0 equals 0xfffff800; if only source is missing, bit 0x400 stays set and mask0 is
    // 0xfffffc00, which selects the reflective path.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for a non-null field raises a JsonDataException that names both the
          // property and the JSON key, while a missing key is left to the constructor default.
          coinId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId",
              "coin_id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // An explicit null for section is kept as null and still clears its bit, so the default
          // is not applied in that case.
          section = this.nullableCoinMarketRatingSectionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          scoreGrade = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreGrade",
              "score_grade", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          scoreTotal = this.nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          scoreTotalText = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreTotalText",
              "score_total_text", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          scoreTotalDisplay = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreTotalDisplay",
              "score_total_display", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          overallSummary = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overallSummary",
              "overall_summary", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          reportText = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportText",
              "report_text", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // A repeated key is decoded again and the later value wins, and clearing the same bit
          // twice changes nothing.
          dimensions = this.listOfCoinMarketRatingDimensionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dimensions",
              "dimensions", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          count = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          source = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
              "source", reader)
          mask0 = mask0 and 0x400.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CoinMarketRatingDto(
        coinId = coinId!!,
        section = section,
        scoreGrade = scoreGrade!!,
        scoreTotal = scoreTotal,
        scoreTotalText = scoreTotalText!!,
        scoreTotalDisplay = scoreTotalDisplay!!,
        overallSummary = overallSummary!!,
        reportText = reportText!!,
        dimensions = dimensions!!,
        count = count!!,
        source = source!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("RemoveRedundantCallsOfConversionMethods")
      val localConstructor: Constructor<CoinMarketRatingDto> =
          this.constructorRef ?:
          CoinMarketRatingDto::class.java.getDeclaredConstructor(String::class.java,
          CoinMarketRatingSectionDto::class.java, String::class.java, Any::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Arguments follow the parameter order, then the mask and a null marker; null locals for
      // missing keys are placeholders that the constructor replaces because their bits remain set.
      return localConstructor.newInstance(
          coinId,
          section,
          scoreGrade,
          scoreTotal,
          scoreTotalText,
          scoreTotalDisplay,
          overallSummary,
          reportText,
          dimensions,
          count,
          source,
          mask0,
          /*DefaultConstructorMarker*/null,
      )
    }
  }

  /**
   * A null DTO throws instead of being written as JSON null, and every property is written under
   * its JSON key in the same order as options, including the nullable section and score_total.
   */
  override fun toJson(writer: JsonWriter, value_: CoinMarketRatingDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    this.stringAdapter.toJson(writer, value_.coinId)
    writer.name("section")
    this.nullableCoinMarketRatingSectionDtoAdapter.toJson(writer, value_.section)
    writer.name("score_grade")
    this.stringAdapter.toJson(writer, value_.scoreGrade)
    writer.name("score_total")
    this.nullableAnyAdapter.toJson(writer, value_.scoreTotal)
    writer.name("score_total_text")
    this.stringAdapter.toJson(writer, value_.scoreTotalText)
    writer.name("score_total_display")
    this.stringAdapter.toJson(writer, value_.scoreTotalDisplay)
    writer.name("overall_summary")
    this.stringAdapter.toJson(writer, value_.overallSummary)
    writer.name("report_text")
    this.stringAdapter.toJson(writer, value_.reportText)
    writer.name("dimensions")
    this.listOfCoinMarketRatingDimensionDtoAdapter.toJson(writer, value_.dimensions)
    writer.name("count")
    this.intAdapter.toJson(writer, value_.count)
    writer.name("source")
    this.stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
