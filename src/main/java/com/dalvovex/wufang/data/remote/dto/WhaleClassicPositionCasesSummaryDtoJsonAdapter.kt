/*
 * Maps a twelve-key JSON object to WhaleClassicPositionCasesSummaryDto and back using Moshi.
 * fromJson matches each key to its index in options and reads the value with one of four shared
 * value adapters. It also clears that index's bit in a mask, which then decides how the object is
 * built. When every key was present the plain constructor is called; otherwise Kotlin's defaults
 * constructor is looked up by reflection, cached in constructorRef and used instead. toJson writes
 * all twelve keys back in the same fixed order, so the key list, the mask bits and the constructor
 * parameter order must stay aligned.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class WhaleClassicPositionCasesSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleClassicPositionCasesSummaryDto>() {
  /**
   * The position of each name here is what selectName returns and which mask bit that branch
   * clears, so reordering or inserting a name means renumbering the when branches and bit
   * constants too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("case_count", "profit_count",
      "loss_count", "open_count", "closed_count", "total_pnl_usd", "total_pnl_display",
      "average_return_pct", "average_return_display", "best_case", "worst_case", "fetched_at")

  /**
   * One Int adapter serves all five count keys, and the Double adapter below serves both the PnL
   * amount and the return percentage.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "caseCount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "totalPnlUsd")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "totalPnlDisplay")

  /**
   * Reads best_case and worst_case with no fixed shape, so a JSON object arrives as a Map, an
   * array as a List and a number as a Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "bestCase")

  /**
   * Filled the first time an object with a missing key is read; the code copies it into a local
   * before use, so concurrent first reads at worst each do the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleClassicPositionCasesSummaryDto>? = null

  /**
   * The capacity of 57 equals the exact length of the resulting text.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("WhaleClassicPositionCasesSummaryDto").append(')')
  }

  override fun fromJson(reader: JsonReader): WhaleClassicPositionCasesSummaryDto {
    var caseCount: Int? = null
    var profitCount: Int? = null
    var lossCount: Int? = null
    var openCount: Int? = null
    var closedCount: Int? = null
    var totalPnlUsd: Double? = null
    var totalPnlDisplay: String? = null
    var averageReturnPct: Double? = null
    var averageReturnDisplay: String? = null
    var bestCase: Any? = null
    var worstCase: Any? = null
    var fetchedAt: String? = null
    // All bits start set, and bit i is cleared when key i is read even if its value is JSON null,
    // so an explicit null reaches the constructor instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          caseCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          profitCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          lossCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          openCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          closedCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          totalPnlUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        6 -> {
          totalPnlDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }

        7 -> {
          averageReturnPct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }

        8 -> {
          averageReturnDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }

        9 -> {
          bestCase = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }

        10 -> {
          worstCase = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }

        11 -> {
          fetchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }

        -1 -> {
          // An unknown key has both its name and its value consumed, so the loop stays aligned on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffff000 only when bits 0–11 are all clear, meaning every one of the twelve keys
    // appeared at least once; a repeated key just overwrites the earlier value.
    if (mask0 == 0xfffff000.toInt()) {
      return WhaleClassicPositionCasesSummaryDto(
        caseCount = caseCount,
        profitCount = profitCount,
        lossCount = lossCount,
        openCount = openCount,
        closedCount = closedCount,
        totalPnlUsd = totalPnlUsd,
        totalPnlDisplay = totalPnlDisplay,
        averageReturnPct = averageReturnPct,
        averageReturnDisplay = averageReturnDisplay,
        bestCase = bestCase,
        worstCase = worstCase,
        fetchedAt = fetchedAt,
      )
    } else {
      // Example: an object with only case_count and fetched_at leaves mask0 as 0xfffff7fe, and the
      // still-set bits 1–10 tell the constructor below to use the declared defaults for
      // profitCount through worstCase.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // Lists the twelve property types in declaration order, then the Int mask and the marker
        // type that Kotlin appends to its defaults constructor; any change to the DTO's parameters
        // must be mirrored here.
        localConstructor =
            WhaleClassicPositionCasesSummaryDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Double::class.javaObjectType,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            Any::class.java,
            Any::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
      }
      // The trailing null fills the marker slot, and arguments at positions whose bit is still set
      // are replaced by defaults.
      return localConstructor.newInstance(
          caseCount,
          profitCount,
          lossCount,
          openCount,
          closedCount,
          totalPnlUsd,
          totalPnlDisplay,
          averageReturnPct,
          averageReturnDisplay,
          bestCase,
          worstCase,
          fetchedAt,
          mask0,
          null
          )
    }
  }

  /**
   * Writes every property under the same snake_case names fromJson reads, passing null ones
   * through the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value: WhaleClassicPositionCasesSummaryDto?) {
    // A null DTO is rejected outright; writing nullable values requires wrapping this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("case_count")
    nullableIntAdapter.toJson(writer, value.caseCount)

    writer.name("profit_count")
    nullableIntAdapter.toJson(writer, value.profitCount)

    writer.name("loss_count")
    nullableIntAdapter.toJson(writer, value.lossCount)

    writer.name("open_count")
    nullableIntAdapter.toJson(writer, value.openCount)

    writer.name("closed_count")
    nullableIntAdapter.toJson(writer, value.closedCount)

    writer.name("total_pnl_usd")
    nullableDoubleAdapter.toJson(writer, value.totalPnlUsd)

    writer.name("total_pnl_display")
    nullableStringAdapter.toJson(writer, value.totalPnlDisplay)

    writer.name("average_return_pct")
    nullableDoubleAdapter.toJson(writer, value.averageReturnPct)

    writer.name("average_return_display")
    nullableStringAdapter.toJson(writer, value.averageReturnDisplay)

    writer.name("best_case")
    nullableAnyAdapter.toJson(writer, value.bestCase)

    writer.name("worst_case")
    nullableAnyAdapter.toJson(writer, value.worstCase)

    writer.name("fetched_at")
    nullableStringAdapter.toJson(writer, value.fetchedAt)

    writer.endObject()
  }
}
