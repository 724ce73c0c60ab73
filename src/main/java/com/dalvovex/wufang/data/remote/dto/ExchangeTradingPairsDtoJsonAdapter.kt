/*
 * Converts the paged trading-pairs JSON object (keys list, count, page, page_size) to and from
 * ExchangeTradingPairsDto with Moshi. fromJson reads the object once, filling locals and clearing
 * one mask bit for each key it finds. It then uses either the plain constructor or a cached
 * reflective one that fills in class defaults for absent keys. toJson writes all four keys back in
 * a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeTradingPairsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeTradingPairsDto>() {
  /**
   * Option indexes 0 to 3 match the when branches in fromJson and mask bits 0 to 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count", "page",
      "page_size")

  private val listOfExchangeTradingPairDtoAdapter:
      JsonAdapter<List<ExchangeTradingPairDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExchangeTradingPairDto::class.java), emptySet(), "list")

  /**
   * One adapter serves count, page and page_size; an explicit JSON null for any of them ends
   * parsing with an exception instead of falling back to a default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  /**
   * Set on the first object that lacks a key; calls that race on first use may each look it up,
   * and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeTradingPairsDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExchangeTradingPairsDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeTradingPairsDto {
    var list: List<ExchangeTradingPairDto>? = null
    var count: Int? = 0
    var page: Int? = 0
    var pageSize: Int? = 0
    // All bits start set and bit n is cleared when option n is read, e.g. reading only list and
    // count leaves 0xfffffffc.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values so the reader stays aligned.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          list = listOfExchangeTradingPairDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("list", "list", reader)
          mask = mask and 0xfffffffe.toInt()

        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask = mask and 0xfffffffd.toInt()

        }
        2 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask = mask and 0xfffffffb.toInt()

        }
        3 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "page_size", reader)
          mask = mask and 0xfffffff7.toInt()

        }
        else -> Unit
      }
    }
    reader.endObject()
    // Equal only when all four keys were present, so every local is non-null and the !! calls
    // cannot fail.
    if (mask == 0xfffffff0.toInt()) {
      return ExchangeTradingPairsDto(
        list = list!!,
        count = count!!,
        page = page!!,
        pageSize = pageSize!!
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantSuppression",
          "UNCHECKED_CAST_TO_NARROWED_PRIMITIVE"
      )
      // Set mask bits tell this constructor to use the class defaults, so with 0xfffffffc page and
      // pageSize get defaults while list and count keep the parsed values.
      val localConstructor: Constructor<ExchangeTradingPairsDto> =
          this.constructorRef ?: ExchangeTradingPairsDto::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          list,
          count,
          page,
          pageSize,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ExchangeTradingPairsDto?) {
    if (value == null) {
      throw NullPointerException("value_" +  " was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfExchangeTradingPairDtoAdapter.toJson(writer, value.list)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("page")
    intAdapter.toJson(writer, value.page)
    writer.name("page_size")
    intAdapter.toJson(writer, value.pageSize)
    writer.endObject()
  }
}
