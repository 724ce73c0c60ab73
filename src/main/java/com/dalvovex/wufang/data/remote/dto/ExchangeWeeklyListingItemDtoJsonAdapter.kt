/*
 * Converts JSON objects to and from ExchangeWeeklyListingItemDto using Moshi. fromJson matches
 * each key to its index in options, reads the value with the matching child adapter, and clears
 * one bit of mask0 for each field it sees. The final mask decides whether the data class
 * constructor is called directly or the synthetic defaults constructor is used, so missing keys
 * keep their Kotlin defaults. toJson writes all eight keys in a fixed order. The reflected
 * constructor is cached in constructorRef and reused by later calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExchangeWeeklyListingItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeWeeklyListingItemDto>() {
  /**
   * Order matters here because selectName returns a name's index in this list, and the when
   * branches in fromJson switch on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("symbol", "category", "logo",
      "exchanges", "event_time", "event_time_desc", "change_percent", "change_percent_text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "symbol")

  private val listOfExchangeWeeklyListingExchangeDtoAdapter:
      JsonAdapter<List<ExchangeWeeklyListingExchangeDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExchangeWeeklyListingExchangeDto::class.java), emptySet(), "exchanges")

  /**
   * Uses the boxed Double type so a JSON null can be read into changePercent, while the string
   * fields reject null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "changePercent")

  /**
   * Volatile so a constructor looked up on one thread is visible to other threads; if two threads
   * do the first lookup at once, each reflects and the work is just repeated.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeWeeklyListingItemDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ExchangeWeeklyListingItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeWeeklyListingItemDto {
    var symbol: String? = null
    var category: String? = null
    var logo: String? = null
    var exchanges: List<ExchangeWeeklyListingExchangeDto>? = null
    var eventTime: String? = null
    var eventTimeDesc: String? = null
    var changePercent: Double? = null
    var changePercentText: String? = null
    // All bits start set, and bit i is cleared when the field at options index i is read. For
    // example, reading only symbol and logo clears bits 0 and 2, which leaves 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for symbol throws instead of falling back to the default, and the other
          // non-null fields behave the same way.
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          exchanges = listOfExchangeWeeklyListingExchangeDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("exchanges", "exchanges", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          eventTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTime",
              "event_time", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          eventTimeDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("eventTimeDesc", "event_time_desc", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // There is no null check here, so an explicit null is kept and still clears bit 6, which
          // overrides the default.
          changePercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          changePercentText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("changePercentText", "change_percent_text", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffff00 only when all eight low bits are cleared, meaning every key
    // appeared, so none of the !! below can fail.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeWeeklyListingItemDto(
        symbol = symbol!!,
        category = category!!,
        logo = logo!!,
        exchanges = exchanges!!,
        eventTime = eventTime!!,
        eventTimeDesc = eventTimeDesc!!,
        changePercent = changePercent,
        changePercentText = changePercentText!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ExchangeWeeklyListingItemDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // In the synthetic constructor, each set bit in the mask means that parameter takes its
      // default, so the null placeholders for unread fields are ignored; the trailing null fills
      // the marker slot.
      return localConstructor.newInstance(
          symbol,
          category,
          logo,
          exchanges,
          eventTime,
          eventTimeDesc,
          changePercent,
          changePercentText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeWeeklyListingItemDto?) {
    if (value_ == null) {
      // Null objects are refused here, so callers that need to write null must wrap the adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("exchanges")
    listOfExchangeWeeklyListingExchangeDtoAdapter.toJson(writer, value_.exchanges)
    writer.name("event_time")
    stringAdapter.toJson(writer, value_.eventTime)
    writer.name("event_time_desc")
    stringAdapter.toJson(writer, value_.eventTimeDesc)
    writer.name("change_percent")
    nullableDoubleAdapter.toJson(writer, value_.changePercent)
    writer.name("change_percent_text")
    stringAdapter.toJson(writer, value_.changePercentText)
    writer.endObject()
  }
}
