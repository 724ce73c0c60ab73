/*
 * Reads and writes CoinProjectPeerComparisonValueDto as a JSON object with "coin_id" and "value",
 * both strings handled by a single string adapter. fromJson tracks which names were seen in a
 * bitmask and builds the object directly or through a cached default-argument constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoinProjectPeerComparisonValueDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoinProjectPeerComparisonValueDto>() {
  /**
   * Index 0 maps to coinId and index 1 to value_ in the when below, so this order must stay in
   * step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  @Volatile
  private var constructorRef: Constructor<CoinProjectPeerComparisonValueDto>? = null

  /**
   * 55 is 21 for the prefix, 33 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CoinProjectPeerComparisonValueDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CoinProjectPeerComparisonValueDto {
    var coinId: String? = null
    var value_: String? = null
    // Reading coin_id clears bit 0 and value clears bit 1; an explicit JSON null for either
    // throws, while a missing name keeps its bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // coinId
          coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // value_
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both present gives 0xfffffffc. With only coin_id the mask is 0xfffffffe, so the synthetic
    // constructor gives value its declared default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CoinProjectPeerComparisonValueDto(
        coinId = coinId!!,
        value = value_!!
      )
    } else {
      // Reuse the computation of the `DEFAULT_CONSTRUCTOR_MARKER` masked constructor
      val localConstructor: Constructor<CoinProjectPeerComparisonValueDto> =
          this.constructorRef ?: CoinProjectPeerComparisonValueDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        coinId,
        value_,
        mask0,
        null
      )
    }
  }

  /**
   * Writes the JSON name "coin_id" for the coinId property.
   */
  override fun toJson(writer: JsonWriter, value_: CoinProjectPeerComparisonValueDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
