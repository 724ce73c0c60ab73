/*
 * Converts a holdings-distribution item between a JSON object and
 * GrayscaleHoldingsDistributionItemDto with Moshi's streaming API. fromJson turns each key into an
 * index through the options table and reads the value with one of two shared nullable delegates.
 * toJson writes all seven keys back in that same table order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GrayscaleHoldingsDistributionItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GrayscaleHoldingsDistributionItemDto>() {
  /**
   * Positions here are the contract with fromJson: symbol is 0 and percent_text is 6, so adding or
   * reordering a key means renumbering the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("symbol", "holding_usd", "holding_usd_text", "holding_quantity",
      "holding_quantity_text", "percent", "percent_text")

  /**
   * One string adapter serves all four text properties; the last argument only labels the property
   * in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "symbol")

  /**
   * javaObjectType gives the boxed java.lang.Double, so the three numeric properties can hold
   * null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "holdingUsd")

  /**
   * The capacity of 58 is the exact length: 21 characters for the prefix, 36 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GrayscaleHoldingsDistributionItemDto").append(')') }

  override fun fromJson(reader: JsonReader): GrayscaleHoldingsDistributionItemDto {
    var symbol: String? = null
    var holdingUsd: Double? = null
    var holdingUsdText: String? = null
    var holdingQuantity: Double? = null
    var holdingQuantityText: String? = null
    var percent: Double? = null
    var percentText: String? = null
    reader.beginObject()
    // A key that is absent from the JSON leaves its local null, and a key repeated in the object
    // keeps only its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> symbol = nullableStringAdapter.fromJson(reader)
        1 -> holdingUsd = nullableDoubleAdapter.fromJson(reader)
        2 -> holdingUsdText = nullableStringAdapter.fromJson(reader)
        3 -> holdingQuantity = nullableDoubleAdapter.fromJson(reader)
        4 -> holdingQuantityText = nullableStringAdapter.fromJson(reader)
        5 -> percent = nullableDoubleAdapter.fromJson(reader)
        6 -> percentText = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GrayscaleHoldingsDistributionItemDto(
        symbol = symbol,
        holdingUsd = holdingUsd,
        holdingUsdText = holdingUsdText,
        holdingQuantity = holdingQuantity,
        holdingQuantityText = holdingQuantityText,
        percent = percent,
        percentText = percentText,
    )
  }

  override fun toJson(writer: JsonWriter, value_: GrayscaleHoldingsDistributionItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("holding_usd")
    nullableDoubleAdapter.toJson(writer, value_.holdingUsd)
    writer.name("holding_usd_text")
    nullableStringAdapter.toJson(writer, value_.holdingUsdText)
    writer.name("holding_quantity")
    nullableDoubleAdapter.toJson(writer, value_.holdingQuantity)
    writer.name("holding_quantity_text")
    nullableStringAdapter.toJson(writer, value_.holdingQuantityText)
    writer.name("percent")
    nullableDoubleAdapter.toJson(writer, value_.percent)
    writer.name("percent_text")
    nullableStringAdapter.toJson(writer, value_.percentText)
    writer.endObject()
  }
}
