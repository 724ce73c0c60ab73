/*
 * Reads and writes ExchangeListDto as a JSON object, mapping snake_case names such as dex_spot to
 * the Kotlin properties. fromJson collects each known field into a nullable local and skips
 * unknown names. It then builds the DTO, using an empty list or zero for any field that never
 * appeared. toJson always writes all six fields.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExchangeListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeListDto>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "spot",
      "dex_spot", "derivative", "dex_derivative")

  private val listOfExchangeListItemDtoAdapter: JsonAdapter<List<ExchangeListItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeListItemDto::class.java),
      emptySet(), "list")

  /**
   * A single Int adapter is shared by all five count fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ExchangeListDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeListDto {
    var list: List<ExchangeListItemDto>? = null
    var count: Int? = null
    var spot: Int? = null
    var dexSpot: Int? = null
    var derivative: Int? = null
    var dexDerivative: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws instead of defaulting, so {"count":null} fails while a missing
        // count becomes 0.
        0 -> list = listOfExchangeListItemDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("list", "list", reader)
        1 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
            reader)
        2 -> spot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spot", "spot",
            reader)
        // The error names both the property and its JSON key, here dexSpot and dex_spot.
        3 -> dexSpot = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dexSpot",
            "dex_spot", reader)
        4 -> derivative = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("derivative",
            "derivative", reader)
        5 -> dexDerivative = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dexDerivative",
            "dex_derivative", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These fallbacks repeat the defaults declared on ExchangeListDto and must be kept in step
    // with them; for {} the result is an empty list with every count at 0.
    return ExchangeListDto(
      list = list ?: emptyList(),
      count = count ?: 0,
      spot = spot ?: 0,
      dexSpot = dexSpot ?: 0,
      derivative = derivative ?: 0,
      dexDerivative = dexDerivative ?: 0
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeListDto?) {
    // Null values are rejected here; callers that need null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfExchangeListItemDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("spot")
    intAdapter.toJson(writer, value_.spot)
    writer.name("dex_spot")
    intAdapter.toJson(writer, value_.dexSpot)
    writer.name("derivative")
    intAdapter.toJson(writer, value_.derivative)
    writer.name("dex_derivative")
    intAdapter.toJson(writer, value_.dexDerivative)
    writer.endObject()
  }
}
