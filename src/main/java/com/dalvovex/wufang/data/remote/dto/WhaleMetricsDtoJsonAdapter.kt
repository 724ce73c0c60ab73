/*
 * Reads and writes WhaleMetricsDto as a JSON object with the keys symbol, asset_name, metrics and
 * cards, passing each card to the adapter Moshi supplies for WhaleMetricCardDto. fromJson collects
 * fields in any order, clears one mask bit for each key it finds and rejects explicit nulls. When
 * every key was present it calls the constructor directly. Otherwise the Kotlin default-argument
 * constructor fills in the empty defaults. toJson always emits all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WhaleMetricsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleMetricsDto>() {
  /**
   * Index 1 maps the snake_case key asset_name to the assetName property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "asset_name", "metrics",
      "cards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  /**
   * Map values are untyped, so nested numbers, strings, lists and objects arrive as Moshi's
   * generic Any values.
   */
  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "metrics")

  /**
   * Each element is decoded by whatever adapter Moshi returns for WhaleMetricCardDto.
   */
  private val listOfWhaleMetricCardDtoAdapter: JsonAdapter<List<WhaleMetricCardDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WhaleMetricCardDto::class.java),
      emptySet(), "cards")

  @Volatile
  private var constructorRef: Constructor<WhaleMetricsDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WhaleMetricsDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleMetricsDto {
    var symbol: String? = null
    var assetName: String? = null
    var metrics: Map<String, Any?>? = null
    var cards: List<WhaleMetricCardDto>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          assetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetName",
              "asset_name", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // None of these four fields accepts JSON null, so "metrics": null throws instead of
          // becoming an empty map.
          metrics = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("metrics", "metrics", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          cards = listOfWhaleMetricCardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards",
              "cards", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all four bits gives 0xfffffff0. A body with only symbol gives 0xfffffffe, so
    // assetName, metrics and cards take their empty defaults.
    if (mask == 0xfffffff0.toInt()) {
      return WhaleMetricsDto(
        symbol = symbol!!,
        assetName = assetName!!,
        metrics = metrics!!,
        cards = cards!!
      )
    }
    val localConstructor: Constructor<WhaleMetricsDto> = this.constructorRef ?:
        WhaleMetricsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Map::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the constructor which arguments to replace with defaults, and the nulls
    // passed in those slots are ignored.
    return localConstructor.newInstance(symbol, assetName, metrics, cards, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: WhaleMetricsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("asset_name")
    stringAdapter.toJson(writer, value_.assetName)
    writer.name("metrics")
    mapOfStringNullableAnyAdapter.toJson(writer, value_.metrics)
    writer.name("cards")
    listOfWhaleMetricCardDtoAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }
}
