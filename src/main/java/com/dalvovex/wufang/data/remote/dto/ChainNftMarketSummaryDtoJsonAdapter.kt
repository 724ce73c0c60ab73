/*
 * Converts ChainNftMarketSummaryDto to and from a JSON object. fromJson reads each recognised name
 * into a local and clears that name's bit in mask0. When all twelve names were seen, it calls the
 * constructor directly; otherwise it calls a reflectively found defaults constructor that fills a
 * default for every bit left set. toJson writes all twelve names in a fixed order, and the cached
 * constructor is the only state kept between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainNftMarketSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainNftMarketSummaryDto>() {
  /**
   * Index order here must match the when branches in fromJson, because selectName returns a name's
   * position in this list, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value",
      "display", "change", "change_display", "change_value", "change_value_display", "change_pct",
      "change_pct_display", "subtitle", "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  @Volatile
  private var constructorRef: Constructor<ChainNftMarketSummaryDto>? = null

  /**
   * The capacity is the exact result length: 21 characters for the prefix, 24 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ChainNftMarketSummaryDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainNftMarketSummaryDto {
    var key: String? = null
    var title: String? = null
    var value: String? = null
    var display: String? = null
    var change: String? = null
    var changeDisplay: String? = null
    var changeValue: String? = null
    var changeValueDisplay: String? = null
    var changePct: String? = null
    var changePctDisplay: String? = null
    var subtitle: String? = null
    var source: String? = null
    // Starts with all bits set; each recognised name clears one bit, from bit 0 for key up to bit
    // 11 for source, so a bit still set marks a property absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            key = stringAdapter.fromJson(reader)
            // An explicit JSON null for key is rejected with an error naming the property, while a
            // missing key later falls back to its empty-string default.
            if (key == null) {
                throw Util.unexpectedNull("key", "key", reader)
            }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            title = stringAdapter.fromJson(reader)
            if (title == null) {
                throw Util.unexpectedNull("title", "title", reader)
            }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Nullable fields still clear their bit on JSON null, so an explicit null stays null
          // instead of being replaced by a default.
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          display = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          change = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          changeDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          changeValue = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          changeValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          changePct = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          changePctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array under an unknown name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 0 to 11 are all cleared, so every property appeared and the null
    // checks above make key!! and title!! succeed.
    if (mask0 == 0xfffff000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChainNftMarketSummaryDto(
        key = key!!,
        title = title!!,
        value = value,
        display = display,
        change = change,
        changeDisplay = changeDisplay,
        changeValue = changeValue,
        changeValueDisplay = changeValueDisplay,
        changePct = changePct,
        changePctDisplay = changePctDisplay,
        subtitle = subtitle,
        source = source
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ChainNftMarketSummaryDto> = this.constructorRef ?:
          ChainNftMarketSummaryDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults. With only key and
      // title present, mask0 is 0xfffffffc, so the ten nullable fields get null. With key absent,
      // its null argument becomes an empty string.
      return localConstructor.newInstance(
      key,
      title,
      value,
      display,
      change,
      changeDisplay,
      changeValue,
      changeValueDisplay,
      changePct,
      changePctDisplay,
      subtitle,
      source,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChainNftMarketSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    // Every property is written on each call, nullable ones included.
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.name("change")
    nullableStringAdapter.toJson(writer, value_.change)
    writer.name("change_display")
    nullableStringAdapter.toJson(writer, value_.changeDisplay)
    writer.name("change_value")
    nullableStringAdapter.toJson(writer, value_.changeValue)
    writer.name("change_value_display")
    nullableStringAdapter.toJson(writer, value_.changeValueDisplay)
    writer.name("change_pct")
    nullableStringAdapter.toJson(writer, value_.changePct)
    writer.name("change_pct_display")
    nullableStringAdapter.toJson(writer, value_.changePctDisplay)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
