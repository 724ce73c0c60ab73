/*
 * Converts the twenty-three-key wallet metrics object between JSON and WhaleDetailMetricsDto
 * through Moshi. Reading walks the object once and skips unrecognised keys. Each recognised key is
 * dispatched by its index in options to a String, Double or Int adapter, and that index's bit in
 * mask0 is cleared. After the object closes, the mask shows whether every key appeared. If so the
 * primary constructor is called directly; otherwise the Kotlin defaults constructor, found by
 * reflection once and kept in constructorRef, fills in the absent properties. Writing emits all
 * twenty-three keys in the options order, so names, bits, branches and constructor parameter types
 * share one ordering.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class WhaleDetailMetricsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleDetailMetricsDto>() {
  /**
   * selectName returns the position in this list, from 0 for address to 22 for
   * performance_fetched_at; the same position is the bit index in mask0 and the parameter position
   * in both constructors.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "blockchain",
      "wallet_value_usd", "wallet_value_display", "pnl_30d_usd", "pnl_30d_display", "total_pnl_usd",
      "total_pnl_display", "win_rate_pct", "win_rate_display", "position_count", "avg_holding_days",
      "holding_case_count", "holding_summary_display", "risk_score", "risk_score_max",
      "risk_score_display", "max_drawdown_pct", "max_drawdown_display", "sharpe_ratio",
      "sharpe_ratio_display", "performance_source", "performance_fetched_at")

  /**
   * Covers the address, the chain name, every display text, and the performance source and
   * timestamp, all of which are kept as raw strings with no parsing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  /**
   * Used for amounts, percentages, the risk score and the Sharpe ratio; an integer JSON number
   * such as 5 reads as 5.0.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "walletValueUsd")

  /**
   * Used for position_count, avg_holding_days, holding_case_count and risk_score_max; a fractional
   * value such as 2.5 makes the read fail with a JsonDataException rather than being rounded.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "positionCount")

  /**
   * Stays null until the first object with a missing key is read, and later such reads reuse it
   * without another reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleDetailMetricsDto>? = null

  /**
   * 43 matches the exact length of the text built.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WhaleDetailMetricsDto").append(')')
  }

  /**
   * Expects the reader positioned at the start of an object; any other value makes beginObject
   * throw.
   */
  override fun fromJson(reader: JsonReader): WhaleDetailMetricsDto {
    var address: String? = null
    var blockchain: String? = null
    var walletValueUsd: Double? = null
    var walletValueDisplay: String? = null
    var pnl30dUsd: Double? = null
    var pnl30dDisplay: String? = null
    var totalPnlUsd: Double? = null
    var totalPnlDisplay: String? = null
    var winRatePct: Double? = null
    var winRateDisplay: String? = null
    var positionCount: Int? = null
    var avgHoldingDays: Int? = null
    var holdingCaseCount: Int? = null
    var holdingSummaryDisplay: String? = null
    var riskScore: Double? = null
    var riskScoreMax: Int? = null
    var riskScoreDisplay: String? = null
    var maxDrawdownPct: Double? = null
    var maxDrawdownDisplay: String? = null
    var sharpeRatio: Double? = null
    var sharpeRatioDisplay: String? = null
    var performanceSource: String? = null
    var performanceFetchedAt: String? = null
    // Starts with all 32 bits set; only bits 0 to 22 are ever cleared, so bits 23–31 stay set in
    // every outcome.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: the key risk_score matches index 14, so its branch reads a Double and clears bit
      // 14 by and-ing with 0xffffbfff.
      when (reader.selectName(options)) {
        0 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          blockchain = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          walletValueUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          walletValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          pnl30dUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          pnl30dDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          totalPnlUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          totalPnlDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          winRatePct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }

        9 -> {
          winRateDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        10 -> {
          positionCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        11 -> {
          avgHoldingDays = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        12 -> {
          holdingCaseCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }

        13 -> {
          holdingSummaryDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }

        14 -> {
          riskScore = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }

        15 -> {
          riskScoreMax = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }

        16 -> {
          riskScoreDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }

        17 -> {
          maxDrawdownPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }

        18 -> {
          maxDrawdownDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }

        19 -> {
          sharpeRatio = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }

        20 -> {
          sharpeRatioDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }

        21 -> {
          performanceSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }

        22 -> {
          // As with every branch, a JSON null here still counts as present: the variable stays
          // null and the bit is cleared, which overrides any non-null default.
          performanceFetchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }

        -1 -> {
          // Skipping both the name and the value of an unknown key keeps the reader on the next
          // name, so extra fields from the server never cause an error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace lets a caller that is reading an enclosing array or object
    // continue from the right place.
    reader.endObject()
    // 0xff800000 has exactly bits 0–22 clear, a value reached only when all twenty-three keys were
    // seen; duplicate keys cannot reach it early, because each branch clears only its own bit.
    if (mask0 == 0xff800000.toInt()) {
      return WhaleDetailMetricsDto(
        address = address,
        blockchain = blockchain,
        walletValueUsd = walletValueUsd,
        walletValueDisplay = walletValueDisplay,
        pnl30dUsd = pnl30dUsd,
        pnl30dDisplay = pnl30dDisplay,
        totalPnlUsd = totalPnlUsd,
        totalPnlDisplay = totalPnlDisplay,
        winRatePct = winRatePct,
        winRateDisplay = winRateDisplay,
        positionCount = positionCount,
        avgHoldingDays = avgHoldingDays,
        holdingCaseCount = holdingCaseCount,
        holdingSummaryDisplay = holdingSummaryDisplay,
        riskScore = riskScore,
        riskScoreMax = riskScoreMax,
        riskScoreDisplay = riskScoreDisplay,
        maxDrawdownPct = maxDrawdownPct,
        maxDrawdownDisplay = maxDrawdownDisplay,
        sharpeRatio = sharpeRatio,
        sharpeRatioDisplay = sharpeRatioDisplay,
        performanceSource = performanceSource,
        performanceFetchedAt = performanceFetchedAt,
      )
    } else {
      // Reached when at least one key was absent. For example, JSON with just address and
      // blockchain gives mask0 0xfffffffc, leaving bits 2–22 set, so those twenty-one properties
      // take their declared defaults.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The types listed must match the DTO's primary constructor exactly, followed by the
        // primitive int mask and the defaults marker; a mismatch makes getDeclaredConstructor
        // throw NoSuchMethodException on the first partial read.
        localConstructor =
            WhaleDetailMetricsDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
      }
      // Arguments follow the same order as the types above, with mask0 in the int slot and null in
      // the marker slot.
      return localConstructor.newInstance(
          address,
          blockchain,
          walletValueUsd,
          walletValueDisplay,
          pnl30dUsd,
          pnl30dDisplay,
          totalPnlUsd,
          totalPnlDisplay,
          winRatePct,
          winRateDisplay,
          positionCount,
          avgHoldingDays,
          holdingCaseCount,
          holdingSummaryDisplay,
          riskScore,
          riskScoreMax,
          riskScoreDisplay,
          maxDrawdownPct,
          maxDrawdownDisplay,
          sharpeRatio,
          sharpeRatioDisplay,
          performanceSource,
          performanceFetchedAt,
          mask0,
          null
          )
    }
  }

  /**
   * Writes every key and passes null properties through the nullable adapters; whether those nulls
   * appear in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: WhaleDetailMetricsDto?) {
    // Null DTOs are refused, so callers writing optional values must use the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out under the same names and in the same order as options. When no property is null,
    // or nulls are serialized, reading this output back clears every bit and takes the
    // direct-constructor path.
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)

    writer.name("blockchain")
    nullableStringAdapter.toJson(writer, value.blockchain)

    writer.name("wallet_value_usd")
    nullableDoubleAdapter.toJson(writer, value.walletValueUsd)

    writer.name("wallet_value_display")
    nullableStringAdapter.toJson(writer, value.walletValueDisplay)

    writer.name("pnl_30d_usd")
    nullableDoubleAdapter.toJson(writer, value.pnl30dUsd)

    writer.name("pnl_30d_display")
    nullableStringAdapter.toJson(writer, value.pnl30dDisplay)

    writer.name("total_pnl_usd")
    nullableDoubleAdapter.toJson(writer, value.totalPnlUsd)

    writer.name("total_pnl_display")
    nullableStringAdapter.toJson(writer, value.totalPnlDisplay)

    writer.name("win_rate_pct")
    nullableDoubleAdapter.toJson(writer, value.winRatePct)

    writer.name("win_rate_display")
    nullableStringAdapter.toJson(writer, value.winRateDisplay)

    writer.name("position_count")
    nullableIntAdapter.toJson(writer, value.positionCount)

    writer.name("avg_holding_days")
    nullableIntAdapter.toJson(writer, value.avgHoldingDays)

    writer.name("holding_case_count")
    nullableIntAdapter.toJson(writer, value.holdingCaseCount)

    writer.name("holding_summary_display")
    nullableStringAdapter.toJson(writer, value.holdingSummaryDisplay)

    writer.name("risk_score")
    nullableDoubleAdapter.toJson(writer, value.riskScore)

    writer.name("risk_score_max")
    nullableIntAdapter.toJson(writer, value.riskScoreMax)

    writer.name("risk_score_display")
    nullableStringAdapter.toJson(writer, value.riskScoreDisplay)

    writer.name("max_drawdown_pct")
    nullableDoubleAdapter.toJson(writer, value.maxDrawdownPct)

    writer.name("max_drawdown_display")
    nullableStringAdapter.toJson(writer, value.maxDrawdownDisplay)

    writer.name("sharpe_ratio")
    nullableDoubleAdapter.toJson(writer, value.sharpeRatio)

    writer.name("sharpe_ratio_display")
    nullableStringAdapter.toJson(writer, value.sharpeRatioDisplay)

    writer.name("performance_source")
    nullableStringAdapter.toJson(writer, value.performanceSource)

    writer.name("performance_fetched_at")
    nullableStringAdapter.toJson(writer, value.performanceFetchedAt)

    writer.endObject()
  }
}
