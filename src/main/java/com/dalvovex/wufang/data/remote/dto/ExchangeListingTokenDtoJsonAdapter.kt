/*
 * Reads and writes ExchangeListingTokenDto JSON. Four string adapter slots and one nullable double
 * adapter share a six-key options table. fromJson tracks seen keys in a bit mask and rejects JSON
 * null for every string field. When all six keys are present, it builds the object directly.
 * Otherwise it uses a cached reflective default-argument constructor, so absent keys take their
 * declared defaults. toJson always writes all six keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeListingTokenDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeListingTokenDto>() {
  /**
   * Positions 0 to 5 here match bits 0 to 5 of mask0 and the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "symbol", "desc", "logo",
      "first_day_change", "first_day_change_text")

  /**
   * One string adapter serves date, symbol, desc, logo and first_day_change_text.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "firstDayChange")

  @Volatile
  private var constructorRef: Constructor<ExchangeListingTokenDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExchangeListingTokenDto").append(')')
    }

  override fun fromJson(reader: JsonReader): ExchangeListingTokenDto {
    var date: String? = null
    var symbol: String? = null
    var desc: String? = null
    var logo: String? = null
    var firstDayChange: Double? = null
    var firstDayChangeText: String? = null
    // All bits set at first. Each key read clears its own bit, from bit 0 for date up to bit 5 for
    // first_day_change_text.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null date is an error rather than falling back to "". The same holds for
          // the other string keys.
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Only this field accepts JSON null. Null is stored as is, and the bit is still cleared.
          firstDayChange = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          firstDayChangeText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("firstDayChangeText", "first_day_change_text", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has the low six bits cleared, so every key was read. The !! below cannot fail,
    // because each string branch either assigned a value or threw.
    if (mask0 == 0xffffffc0.toInt()) {
      return ExchangeListingTokenDto(
          date = date!!,
          symbol = symbol!!,
          desc = desc!!,
          logo = logo!!,
          firstDayChange = firstDayChange,
          firstDayChangeText = firstDayChangeText!!,
      )
    } else {
      // Example: JSON without "logo" leaves bit 3 set, so mask0 is 0xffffffc8. This path is taken,
      // and the constructor gives logo "" while the other fields keep the values read.
      val localConstructor: Constructor<ExchangeListingTokenDto> = this.constructorRef ?:
          ExchangeListingTokenDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Double::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Unread fields are passed as null here. The set bits in mask0 tell the constructor to
      // replace them with their defaults.
      return localConstructor.newInstance(
          date,
          symbol,
          desc,
          logo,
          firstDayChange,
          firstDayChangeText,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangeListingTokenDto?) {
    // A null object is refused rather than written as JSON null. Callers must wrap the adapter
    // with nullSafe() to allow that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("first_day_change")
    nullableDoubleAdapter.toJson(writer, value_.firstDayChange)
    writer.name("first_day_change_text")
    stringAdapter.toJson(writer, value_.firstDayChangeText)
    writer.endObject()
  }
}
