/*
 * Converts WalletDto to and from a JSON object with six snake_case string keys, and every value
 * goes through one shared nullable String adapter. fromJson stores each known key in a local
 * variable, marks in mask which keys it read, and skips any key it does not know. When all six
 * keys are present it calls the primary constructor. Otherwise it passes mask to the defaults
 * constructor, which is looked up by reflection and cached. toJson writes all six keys in a fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WalletDto>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, and also the
   * bit that index clears in mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wallet_count", "chain_count",
      "total_value", "total_value_usd", "updated_at", "display_text")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "walletCount")

  @Volatile
  private var constructorRef: Constructor<WalletDto>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("WalletDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletDto {
    var walletCount: String? = null
    var chainCount: String? = null
    var totalValue: String? = null
    var totalValueUsd: String? = null
    var updatedAt: String? = null
    var displayText: String? = null
    // mask starts with every bit set, and reading key i clears bit i. For example, a body with
    // only wallet_count and updated_at clears 0x01 and 0x10, so the other four properties take
    // their defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { walletCount = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000001.inv() }
        1 -> { chainCount = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000002.inv() }
        2 -> { totalValue = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000004.inv() }
        3 -> { totalValueUsd = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000008.inv() }
        4 -> { updatedAt = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000010.inv() }
        5 -> { displayText = nullableStringAdapter.fromJson(reader)
            mask = mask and 0x00000020.inv() }
        -1 -> { reader.skipName()
            reader.skipValue() }
      }
    }
    reader.endObject()
    // This value means the six low bits are all clear, so every key appeared, even with a null
    // value, and no default is needed.
    if (mask == 0xffffffc0.toInt()) {
      return WalletDto(
          walletCount,
          chainCount,
          totalValue,
          totalValueUsd,
          updatedAt,
          displayText
      )
    }
    // The lookup runs only while constructorRef is empty, and @Volatile publishes the cached
    // result to other threads. If two threads race, the lookup simply runs twice.
    val localConstructor = this.constructorRef ?:
        WalletDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    // The trailing null is passed for the marker parameter.
    return localConstructor.newInstance(
        walletCount,
        chainCount,
        totalValue,
        totalValueUsd,
        updatedAt,
        displayText,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wallet_count")
    nullableStringAdapter.toJson(writer, value_.walletCount)
    writer.name("chain_count")
    nullableStringAdapter.toJson(writer, value_.chainCount)
    writer.name("total_value")
    nullableStringAdapter.toJson(writer, value_.totalValue)
    writer.name("total_value_usd")
    nullableStringAdapter.toJson(writer, value_.totalValueUsd)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("display_text")
    nullableStringAdapter.toJson(writer, value_.displayText)
    writer.endObject()
  }
}
