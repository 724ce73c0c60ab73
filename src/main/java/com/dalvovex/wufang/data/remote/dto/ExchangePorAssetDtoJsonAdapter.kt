/*
 * Converts between JSON objects and ExchangePorAssetDto, reading seven string fields by their
 * snake_case keys and writing them back under the same keys. fromJson records in a bit mask which
 * keys it saw. When all seven keys arrived it calls the plain constructor; otherwise it calls the
 * cached synthetic defaults constructor. toJson writes every field and rejects a null value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangePorAssetDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangePorAssetDto>() {
  /**
   * selectName returns the position of a key in this list, so the when branches in fromJson depend
   * on this exact order: symbol is 0 and percent is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "assets_name",
      "user_deposit", "balance", "balance_text", "logo", "percent")

  /**
   * One String adapter serves all seven fields; when it yields null for a JSON null, fromJson
   * turns that into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  @Volatile
  private var constructorRef: Constructor<ExchangePorAssetDto>? = null

  /**
   * Capacity 41 is the exact length: 21 characters of prefix, 19 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExchangePorAssetDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangePorAssetDto {
    var symbol: String? = null
    var assetsName: String? = null
    var userDeposit: String? = null
    var balance: String? = null
    var balanceText: String? = null
    var logo: String? = null
    var percent: String? = null
    // All 32 bits start set, and each field read clears its own bit, so a bit still set after the
    // loop marks a key that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is read again and overwrites the earlier value without error.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of leaving the field unset.
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assetsName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assetsName",
              "assets_name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userDeposit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userDeposit",
              "user_deposit", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          balance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
              "balance", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          balanceText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balanceText",
              "balance_text", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          percent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
              "percent", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 through 6 of -1 leaves 0xffffff80, so equality means every key was present
    // and the non-null assertions below cannot fail.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangePorAssetDto(
        symbol!!,
        assetsName!!,
        userDeposit!!,
        balance!!,
        balanceText!!,
        logo!!,
        percent!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExchangePorAssetDto> =
          this.constructorRef ?:
              ExchangePorAssetDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set tell the synthetic constructor which parameters take their declared
      // defaults; for example, JSON missing only logo leaves mask0 at 0xffffffa0, so bit 5 makes
      // logo use its default even though null is passed in its slot.
      return localConstructor.newInstance(
          symbol,
          assetsName,
          userDeposit,
          balance,
          balanceText,
          logo,
          percent,
          mask0,
          null
      )
    }
  }

  /**
   * Every field is written, including empty strings, so the output carries all seven keys.
   */
  override fun toJson(writer: JsonWriter, value_: ExchangePorAssetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("assets_name")
    stringAdapter.toJson(writer, value_.assetsName)
    writer.name("user_deposit")
    stringAdapter.toJson(writer, value_.userDeposit)
    writer.name("balance")
    stringAdapter.toJson(writer, value_.balance)
    writer.name("balance_text")
    stringAdapter.toJson(writer, value_.balanceText)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("percent")
    stringAdapter.toJson(writer, value_.percent)
    writer.endObject()
  }
}
