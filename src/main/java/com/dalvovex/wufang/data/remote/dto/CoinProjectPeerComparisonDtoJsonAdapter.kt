/*
 * Converts the peer comparison object to and from JSON, handing the column and row lists to Moshi
 * adapters for their element types. Unlike the column adapter, fromJson needs no mask or
 * reflection, because it substitutes empty strings and empty lists for missing keys itself,
 * matching the data class defaults. toJson always writes all five keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CoinProjectPeerComparisonDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoinProjectPeerComparisonDto>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("coin_id", "symbol", "category_id", "columns", "rows")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  /**
   * Built with Types.newParameterizedType so Moshi resolves the list's element type, and each
   * element is parsed by whatever adapter this Moshi instance holds for
   * CoinProjectPeerComparisonColumnDto.
   */
  private val listOfCoinProjectPeerComparisonColumnDtoAdapter:
      JsonAdapter<List<CoinProjectPeerComparisonColumnDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CoinProjectPeerComparisonColumnDto::class.java), emptySet(), "columns")

  private val listOfCoinProjectPeerComparisonRowDtoAdapter:
      JsonAdapter<List<CoinProjectPeerComparisonRowDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CoinProjectPeerComparisonRowDto::class.java), emptySet(), "rows")

  override fun toString(): String = "GeneratedJsonAdapter(CoinProjectPeerComparisonDto)"

  override fun fromJson(reader: JsonReader): CoinProjectPeerComparisonDto {
    var coinId: String? = null
    var symbol: String? = null
    var categoryId: String? = null
    var columns: List<CoinProjectPeerComparisonColumnDto>? = null
    var rows: List<CoinProjectPeerComparisonRowDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key with an explicit null value throws; only a missing key falls back to the default
        // below.
        0 -> coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id",
            reader)
        1 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
            reader)
        2 -> categoryId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categoryId", "category_id", reader)
        3 -> columns = listOfCoinProjectPeerComparisonColumnDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("columns", "columns", reader)
        4 -> rows = listOfCoinProjectPeerComparisonRowDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rows", "rows", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"coin_id":"x"} yields symbol "", categoryId "" and both lists empty.
    return CoinProjectPeerComparisonDto(
        coinId = coinId ?: "",
        symbol = symbol ?: "",
        categoryId = categoryId ?: "",
        columns = columns ?: emptyList(),
        rows = rows ?: emptyList()
    )
  }

  /**
   * A null input throws, so nullable positions need the nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: CoinProjectPeerComparisonDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("columns")
    listOfCoinProjectPeerComparisonColumnDtoAdapter.toJson(writer, value_.columns)
    writer.name("rows")
    listOfCoinProjectPeerComparisonRowDtoAdapter.toJson(writer, value_.rows)
    writer.endObject()
  }
}
