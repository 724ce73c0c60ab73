/*
 * Converts PredictionMarketOverviewCardDto to and from JSON with Moshi. fromJson reads keys in any
 * order into locals through one sub-adapter per value type, and records in a bitmask which of the
 * 13 properties appeared. It then calls the primary constructor, or reflectively calls Kotlin's
 * defaults constructor so that absent keys take their declared defaults. toJson writes all 13 keys
 * in a fixed order. The only state kept between calls is the cached constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PredictionMarketOverviewCardDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PredictionMarketOverviewCardDto>() {
  /**
   * selectName returns a position in this list, which picks the when branch and the mask bit
   * (index n clears bit 1 shl n), so reordering or inserting a name means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "key", "title", "value",
      "value_text", "subtitle", "change_value", "change_text", "open_interest",
      "open_interest_text", "due_7d_value", "due_7d_text", "market")

  /**
   * Shared by icon, key, title, valueText and subtitle; a null it returns is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  /**
   * Boxed Double type, so a JSON null maps to a Kotlin null; serves value, changeValue,
   * openInterest and due7dValue.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "changeText")

  private val nullablePredictionMarketOverviewMarketDtoAdapter:
      JsonAdapter<PredictionMarketOverviewMarketDto?> =
      moshi.adapter(PredictionMarketOverviewMarketDto::class.java, emptySet(), "market")

  /**
   * Filled the first time a payload lacks a key; concurrent first calls may each look it up and
   * store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PredictionMarketOverviewCardDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PredictionMarketOverviewCardDto)"

  override fun fromJson(reader: JsonReader): PredictionMarketOverviewCardDto {
    var icon: String? = null
    var key: String? = null
    var title: String? = null
    var value: Double? = null
    var valueText: String? = null
    var subtitle: String? = null
    var changeValue: Double? = null
    var changeText: String? = null
    var openInterest: Double? = null
    var openInterestText: String? = null
    var due7dValue: Double? = null
    var due7dText: String? = null
    var market: PredictionMarketOverviewMarketDto? = null
    // Starts with all bits set; a bit still set among the low 13 after the loop means that
    // property's key never appeared.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = stringAdapter.fromJson(reader)
          // A key present with an explicit null fails here, while an absent key falls back to the
          // default.
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
          `mask0` = `mask0` and 0x1.inv()
        }
        1 -> {
          // A repeated key overwrites the local and clears the same bit again, so the last
          // occurrence wins.
          key = stringAdapter.fromJson(reader)
          if (key == null) {
            throw Util.unexpectedNull("key", "key", reader)
          }
          `mask0` = `mask0` and 0x2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          `mask0` = `mask0` and 0x4.inv()
        }
        3 -> {
          // Nullable properties accept JSON null and still clear their bit, so the null is passed
          // on explicitly.
          value = nullableDoubleAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x8.inv()
        }
        4 -> {
          valueText = stringAdapter.fromJson(reader)
          if (valueText == null) {
            throw Util.unexpectedNull("valueText", "value_text", reader)
          }
          `mask0` = `mask0` and 0x10.inv()
        }
        5 -> {
          subtitle = stringAdapter.fromJson(reader)
          if (subtitle == null) {
            throw Util.unexpectedNull("subtitle", "subtitle", reader)
          }
          `mask0` = `mask0` and 0x20.inv()
        }
        6 -> {
          changeValue = nullableDoubleAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x40.inv()
        }
        7 -> {
          changeText = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x80.inv()
        }
        8 -> {
          openInterest = nullableDoubleAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x100.inv()
        }
        9 -> {
          openInterestText = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x200.inv()
        }
        10 -> {
          due7dValue = nullableDoubleAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x400.inv()
        }
        11 -> {
          due7dText = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x800.inv()
        }
        12 -> {
          market = nullablePredictionMarketOverviewMarketDtoAdapter.fromJson(reader)
          `mask0` = `mask0` and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is -1 with bits 0 to 12 cleared, meaning all 13 keys were seen. Example: JSON
    // with only icon and title gives -1 and not 0x1 and not 0x4 = 0xfffffffa, so the reflective
    // branch runs.
    if (`mask0` == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PredictionMarketOverviewCardDto(
        icon = icon!!,
        key = key!!,
        title = title!!,
        value = value,
        valueText = valueText!!,
        subtitle = subtitle!!,
        changeValue = changeValue,
        changeText = changeText,
        openInterest = openInterest,
        openInterestText = openInterestText,
        due7dValue = due7dValue,
        due7dText = due7dText,
        market = market
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (marker arg appended)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PredictionMarketOverviewCardDto> =
          this.constructorRef ?:
          PredictionMarketOverviewCardDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, PredictionMarketOverviewMarketDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The defaults constructor uses the declared default for each parameter whose mask bit is
      // set, ignoring the null locals of missing keys; the trailing null fills the
      // DefaultConstructorMarker slot. In the example above, key, valueText and subtitle get
      // defaults while icon and title keep the read values.
      return localConstructor.newInstance(
          icon,
          key,
          title,
          value,
          valueText,
          subtitle,
          changeValue,
          changeText,
          openInterest,
          openInterestText,
          due7dValue,
          due7dText,
          market,
          `mask0`,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PredictionMarketOverviewCardDto?) {
    // Null input is refused; wrapping with nullSafe() handles null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order whatever the input order was, and names that fromJson
    // skipped are not written back.
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    // Whether a null-valued key appears in the output depends on the writer's serializeNulls
    // setting.
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("value_text")
    stringAdapter.toJson(writer, value_.valueText)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("change_value")
    nullableDoubleAdapter.toJson(writer, value_.changeValue)
    writer.name("change_text")
    nullableStringAdapter.toJson(writer, value_.changeText)
    writer.name("open_interest")
    nullableDoubleAdapter.toJson(writer, value_.openInterest)
    writer.name("open_interest_text")
    nullableStringAdapter.toJson(writer, value_.openInterestText)
    writer.name("due_7d_value")
    nullableDoubleAdapter.toJson(writer, value_.due7dValue)
    writer.name("due_7d_text")
    nullableStringAdapter.toJson(writer, value_.due7dText)
    writer.name("market")
    nullablePredictionMarketOverviewMarketDtoAdapter.toJson(writer, value_.market)
    writer.endObject()
  }
}
