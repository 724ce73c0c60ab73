/*
 * Reads and writes ExchangeRateValueDto as a JSON object whose keys usd_value and value map to
 * usdValue and value. Both keys go through a non-null string adapter, so an explicit JSON null
 * throws instead of falling back to the default. fromJson clears one mask bit per key seen. It
 * builds the object directly when both keys appear, and otherwise uses the cached Kotlin defaults
 * constructor so absent keys become empty strings.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRateValueDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeRateValueDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("usd_value", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "usdValue")

  @Volatile
  private var constructorRef: Constructor<ExchangeRateValueDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ExchangeRateValueDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeRateValueDto {
    var usdValue: String? = null
    var value: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // usdValue
          usdValue = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usdValue",
              "usd_value", reader)
          // Reached only after a non-null read, since a null value has already thrown above.
          mask = mask and (1.inv())
        }
        1 -> {
          // value__
          value = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
              "value", reader)
          mask = mask and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were read and the casts cannot meet null.
    if (mask == -4) {
      return ExchangeRateValueDto(
        usdValue = usdValue as String,
        value = value as String,
      )
    } else {
      // Example: JSON holding only usd_value leaves mask at -2; bit 1 is still set, so value takes
      // its empty-string default and the null passed for it is ignored.
      val localConstructor = this.constructorRef ?:
          ExchangeRateValueDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        usdValue,
        value,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeRateValueDto?) {
    // Null input is rejected, and the message points callers to nullSafe for writing nullable
    // values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("usd_value")
    this.stringAdapter.toJson(writer, value_.usdValue)
    writer.name("value")
    this.stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
