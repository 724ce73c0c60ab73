/*
 * Converts ExchangeProductMatrixDto to and from JSON, reading product_line_count through Moshi's
 * int adapter and list through a parameterized list adapter. A two-bit mask of absent keys chooses
 * between the direct constructor and the cached synthetic defaults constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeProductMatrixDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeProductMatrixDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_line_count", "list")

  /**
   * Int::class.javaPrimitiveType requests the adapter for primitive int, and the same primitive
   * type appears in the constructor signature below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "productLineCount")

  private val listOfExchangeProductMatrixItemDtoAdapter:
      JsonAdapter<List<ExchangeProductMatrixItemDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExchangeProductMatrixItemDto::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<ExchangeProductMatrixDto>? = null

  /**
   * 46 is the exact length: 21 prefix characters, 24 for the class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ExchangeProductMatrixDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeProductMatrixDto {
    // Starts at 0 rather than null, but this value counts only once bit 0 is cleared; if the key
    // is absent, the constructor uses its own default instead.
    var productLineCount: Int? = 0
    var list: List<ExchangeProductMatrixItemDto>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          productLineCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productLineCount", "product_line_count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          list = listOfExchangeProductMatrixItemDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, so both keys were present.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeProductMatrixDto(
        productLineCount!!,
        list!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExchangeProductMatrixDto> = this.constructorRef ?:
          ExchangeProductMatrixDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For JSON {"list": []}, only bit 1 is cleared, so mask0 is 0xfffffffe; the set bit 0 gives
      // productLineCount its default, and list keeps the empty list that was read.
      return localConstructor.newInstance(
          productLineCount,
          list,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws, and both keys are always written, so a count of 0 and an empty list still
   * appear in the output.
   */
  override fun toJson(writer: JsonWriter, value_: ExchangeProductMatrixDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_line_count")
    intAdapter.toJson(writer, value_.productLineCount)
    writer.name("list")
    listOfExchangeProductMatrixItemDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
