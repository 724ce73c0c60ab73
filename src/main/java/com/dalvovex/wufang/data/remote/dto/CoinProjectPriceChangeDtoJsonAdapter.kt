/*
 * Maps CoinProjectPriceChangeDto to and from a JSON object with "period", "value" and
 * "value_text". The two string fields reject explicit JSON null, whereas value goes through a
 * nullable Double adapter. fromJson records the names seen in a bitmask and then builds the object
 * directly or through a cached default-argument constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CoinProjectPriceChangeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoinProjectPriceChangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("period", "value", "value_text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "period")

  /**
   * Requests the boxed Double type so that JSON null can be read and written for value.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<CoinProjectPriceChangeDto>? = null

  /**
   * 47 is 21 for the prefix, 25 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CoinProjectPriceChangeDto").append(')')
  }

  override fun fromJson(reader: JsonReader): CoinProjectPriceChangeDto {
    var period: String? = null
    var value_: Double? = null
    var valueText: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // period
          period = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // value_
          value_ = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // valueText
          valueText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueText",
              "value_text", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three names present gives 0xfffffff8. Missing only period leaves bit 0 set, giving
    // 0xfffffff9, and the synthetic constructor uses period's default.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CoinProjectPriceChangeDto(
        period = period!!,
        value = value_,
        valueText = valueText!!
      )
    } else {
      // Reuse the computation of the `DEFAULT_CONSTRUCTOR_MARKER` masked constructor
      val localConstructor: Constructor<CoinProjectPriceChangeDto> =
          this.constructorRef ?: CoinProjectPriceChangeDto::class.java.getDeclaredConstructor(
          String::class.java, Double::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
        period,
        value_,
        valueText,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CoinProjectPriceChangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("period")
    stringAdapter.toJson(writer, value_.period)
    writer.name("value")
    // A null value goes to the nullable adapter rather than being rejected, unlike the two string
    // fields.
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("value_text")
    stringAdapter.toJson(writer, value_.valueText)
    writer.endObject()
  }
}
