/*
 * Converts ExchangeOverviewCardDto to and from JSON with Moshi, mapping snake_case names such as
 * display_value onto the Kotlin properties. fromJson matches each name against a fixed options
 * table, decodes its value with one of four delegate adapters, and clears one mask bit for every
 * property it saw. When all thirteen were seen it calls the plain constructor; otherwise it
 * reflectively calls a constructor that takes the mask and fills in defaults for the missing ones.
 * toJson writes every property back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeOverviewCardDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeOverviewCardDto>() {
  /**
   * Index order here is the contract with the when branches in fromJson: position 0 is key and 12
   * is chart, so a new name needs a branch and a mask bit at the same position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value", "display_value", "display_unit",
      "sub_value", "sub_label", "sub_text", "change_percent", "change_percent_text",
      "change_period", "change_period_text", "chart")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Bound to the primitive double type and used only for value; the null check after its call
   * still turns any null result into an exception.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "value")

  /**
   * Boxed Double, used for sub_value and change_percent, whose JSON nulls are stored as they are.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "subValue")

  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, Double::class.javaObjectType)), emptySet(),
      "chart")

  @Volatile
  private var constructorRef: Constructor<ExchangeOverviewCardDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExchangeOverviewCardDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeOverviewCardDto {
    var key: String? = null
    var title: String? = null
    // Starts at 0.0 rather than null so that a non-null double can be handed to the mask
    // constructor when value is absent; the mask bit, not this number, decides whether the default
    // applies.
    var value: Double? = 0.0
    var displayValue: String? = null
    var displayUnit: String? = null
    var subValue: Double? = null
    var subLabel: String? = null
    var subText: String? = null
    var changePercent: Double? = null
    var changePercentText: String? = null
    var changePeriod: String? = null
    var changePeriodText: String? = null
    var chart: List<List<Double>>? = null
    // Each bit still set marks a property absent from the JSON, which then takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options for a known name or -1; a name that appears twice
      // overwrites the earlier value, and its bit is already cleared.
      when (reader.selectName(options)) {
        0 -> {
          key =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          // Each branch clears the bit 1 shl its index, so key clears 1 and chart clears 0x1000.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          displayValue = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayValue", "display_value", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          displayUnit = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayUnit", "display_unit", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // No null check: a JSON null leaves subValue null and still counts as present.
          subValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          subLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subLabel",
              "sub_label", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          subText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subText",
              "sub_text", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          changePercent = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          changePercentText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("changePercentText", "change_percent_text", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          changePeriod = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("changePeriod", "change_period", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          changePeriodText = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("changePeriodText", "change_period_text", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          chart = listOfListOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chart",
              "chart", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so that the next hasNext and selectName
          // calls start at the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when the low 13 bits, one per property, are all cleared. Example: with only key
    // and title present, mask0 is -1 and ~1 and ~2, which is ~3, so this differs and the else
    // branch runs.
    if (mask0 == 0x1fff.inv()) {
      @Suppress("UNCHECKED_CAST")
      return ExchangeOverviewCardDto(
        key = key!!,
        title = title!!,
        value = value!!,
        displayValue = displayValue!!,
        displayUnit = displayUnit!!,
        subValue = subValue,
        subLabel = subLabel!!,
        subText = subText!!,
        changePercent = changePercent,
        changePercentText = changePercentText!!,
        changePeriod = changePeriod!!,
        changePeriodText = changePeriodText!!,
        chart = chart!!
      )
    } else {
      // Resolves the defaults constructor: the 13 property types, then an Int mask and the marker
      // type; a set mask bit makes it use the declared default instead of the passed argument.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ExchangeOverviewCardDto> =
          this.constructorRef ?:
          ExchangeOverviewCardDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Double::class.javaPrimitiveType, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent properties arrive as null (0.0 for value) but are replaced by defaults because
      // their mask bits are set; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          key,
          title,
          value,
          displayValue,
          displayUnit,
          subValue,
          subLabel,
          subText,
          changePercent,
          changePercentText,
          changePeriod,
          changePeriodText,
          chart,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 13 names in options order through the same delegate adapters, so a card written
   * here reads back through fromJson's all-present path.
   */
  override fun toJson(writer: JsonWriter, value_: ExchangeOverviewCardDto?) {
    if (value_ == null) {
      // A null card is rejected; wrapping this adapter with nullSafe() lets null be written as
      // JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("display_value")
    stringAdapter.toJson(writer, value_.displayValue)
    writer.name("display_unit")
    stringAdapter.toJson(writer, value_.displayUnit)
    writer.name("sub_value")
    nullableDoubleAdapter.toJson(writer, value_.subValue)
    writer.name("sub_label")
    stringAdapter.toJson(writer, value_.subLabel)
    writer.name("sub_text")
    stringAdapter.toJson(writer, value_.subText)
    writer.name("change_percent")
    nullableDoubleAdapter.toJson(writer, value_.changePercent)
    writer.name("change_percent_text")
    stringAdapter.toJson(writer, value_.changePercentText)
    writer.name("change_period")
    stringAdapter.toJson(writer, value_.changePeriod)
    writer.name("change_period_text")
    stringAdapter.toJson(writer, value_.changePeriodText)
    writer.name("chart")
    listOfListOfDoubleAdapter.toJson(writer, value_.chart)
    writer.endObject()
  }
}
