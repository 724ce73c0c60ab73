/*
 * Converts WhaleFundSourceEntryDto objects to and from JSON objects with snake_case keys, using
 * Moshi. Reading matches each key against a fixed option list and decodes its value with a shared
 * nullable String, Int or Double adapter. It also clears one mask bit for each key seen. When all
 * six keys were seen, the primary constructor is called directly. Otherwise a reflected
 * constructor that takes the mask is used, so absent properties take their declared defaults.
 * Writing emits all six keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleFundSourceEntryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleFundSourceEntryDto>() {
  /**
   * Each key's position here is the index selectName returns. Positions must line up with the when
   * branches in fromJson and with the bit each branch clears: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wallet_type",
      "inflow_count", "exchange_name", "outflow_count", "inflow_value_eth", "outflow_value_eth")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "walletType")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "inflowCount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "inflowValueEth")

  /**
   * Holds the reflected defaults constructor after its first lookup. It is volatile so a value
   * stored by one thread is seen by others, though two first calls racing may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleFundSourceEntryDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WhaleFundSourceEntryDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleFundSourceEntryDto {
    var walletType: String? = null
    var inflowCount: Int? = null
    var exchangeName: String? = null
    var outflowCount: Int? = null
    var inflowValueEth: Double? = null
    var outflowValueEth: Double? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values, so extra keys do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so a present null overrides the property's
          // default instead of falling back to it. A repeated key simply overwrites the earlier
          // value.
          walletType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          inflowCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          exchangeName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          outflowCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          inflowValueEth = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          outflowValueEth = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with its low six bits cleared, which is true only when all six keys
    // appeared. For example, with just wallet_type and inflow_count the mask is 0xfffffffc, so the
    // defaults path runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return WhaleFundSourceEntryDto(
        walletType = walletType,
        inflowCount = inflowCount,
        exchangeName = exchangeName,
        outflowCount = outflowCount,
        inflowValueEth = inflowValueEth,
        outflowValueEth = outflowValueEth,
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the mask
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WhaleFundSourceEntryDto> = this.constructorRef ?:
          WhaleFundSourceEntryDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask tell the constructor which arguments to replace with their
      // defaults, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
      walletType,
      inflowCount,
      exchangeName,
      outflowCount,
      inflowValueEth,
      outflowValueEth,
      mask0,
      null,
      )
    }
  }

  /**
   * Null fields are written through the nullable adapters, so whether they appear as null or are
   * dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WhaleFundSourceEntryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wallet_type")
    nullableStringAdapter.toJson(writer, value_.walletType)
    writer.name("inflow_count")
    nullableIntAdapter.toJson(writer, value_.inflowCount)
    writer.name("exchange_name")
    nullableStringAdapter.toJson(writer, value_.exchangeName)
    writer.name("outflow_count")
    nullableIntAdapter.toJson(writer, value_.outflowCount)
    writer.name("inflow_value_eth")
    nullableDoubleAdapter.toJson(writer, value_.inflowValueEth)
    writer.name("outflow_value_eth")
    nullableDoubleAdapter.toJson(writer, value_.outflowValueEth)
    writer.endObject()
  }
}
