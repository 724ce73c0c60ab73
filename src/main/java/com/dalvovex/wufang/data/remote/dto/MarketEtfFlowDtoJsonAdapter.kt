/*
 * Converts MarketEtfFlowDto to and from a JSON object whose snake_case keys, such as flow_usd and
 * tota_usd, map to its properties. fromJson reads the object once, keeps each known value in a
 * local, and clears one bit of mask0 for each key it sees. After the loop, the mask chooses
 * between the plain constructor and a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes all ten keys in a fixed order through the same two delegate
 * adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketEtfFlowDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarketEtfFlowDto>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering these
   * entries means renumbering those branches and the bit each one clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date",
      "flow_usd",
      "flow_in",
      "flow_out",
      "ethe_usd",
      "tota_usd",
      "flow_usd_unit",
      "ethe_usd_unit",
      "flow_in_unit",
      "flow_out_unit")

  /**
   * Used for date and for the five text fields; fromJson turns a JSON null from this adapter into
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  /**
   * Uses the boxed Double type so that a JSON null decodes to a Kotlin null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "flowUsd")

  @Volatile
  private var constructorRef: Constructor<MarketEtfFlowDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MarketEtfFlowDto").append(')')
    }

  override fun fromJson(reader: JsonReader): MarketEtfFlowDto {
    var date: String? = null
    var flowUsd: Double? = null
    var flowIn: Double? = null
    var flowOut: Double? = null
    var ethUsd: Double? = null
    var totalUsdText: String? = null
    var flowUsdText: String? = null
    var ethUsdText: String? = null
    var flowInText: String? = null
    var flowOutText: String? = null
    // Starts with all bits set, and reading key i clears bit (1 shl i); any bit still set among
    // the low ten marks a property left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one and its bit is cleared
      // again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
            date = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("date", "date", reader)
            mask0 = mask0 and (1.inv())
        }
        1 -> {
          // An explicit null still clears the bit, so the property receives null rather than its
          // default.
          flowUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          flowIn = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          flowOut = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          ethUsd = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
            totalUsdText = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("totalUsdText", "tota_usd", reader)
            mask0 = mask0 and (32.inv())
        }
        6 -> {
            flowUsdText = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("flowUsdText", "flow_usd_unit", reader)
            mask0 = mask0 and (64.inv())
        }
        7 -> {
            ethUsdText = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("ethUsdText", "ethe_usd_unit", reader)
            mask0 = mask0 and (128.inv())
        }
        8 -> {
            flowInText = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("flowInText", "flow_in_unit", reader)
            mask0 = mask0 and (256.inv())
        }
        9 -> {
            flowOutText = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("flowOutText", "flow_out_unit", reader)
            mask0 = mask0 and (512.inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // This value is -1 with the low ten bits cleared, meaning every key appeared. For example,
    // input with only date and flow_usd leaves mask0 = 0xfffffffc, so the reflective branch runs
    // with bits 4 through 512 still set.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MarketEtfFlowDto(
          date = date!!,
          flowUsd = flowUsd,
          flowIn = flowIn,
          flowOut = flowOut,
          ethUsd = ethUsd,
          totalUsdText = totalUsdText!!,
          flowUsdText = flowUsdText!!,
          ethUsdText = ethUsdText!!,
          flowInText = flowInText!!,
          flowOutText = flowOutText!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (most parameters have defaults)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          MarketEtfFlowDto::class.java.getDeclaredConstructor(
          String::class.java,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          Double::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the defaults constructor which arguments to replace with their
      // defaults; the values passed in those slots are not used.
      return localConstructor.newInstance(
          date,
          flowUsd,
          flowIn,
          flowOut,
          ethUsd,
          totalUsdText,
          flowUsdText,
          ethUsdText,
          flowInText,
          flowOutText,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MarketEtfFlowDto?) {
    // Null input is refused here; callers that need to write null wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, including the numeric keys whose values
    // may be null.
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("flow_usd")
    nullableDoubleAdapter.toJson(writer, value.flowUsd)
    writer.name("flow_in")
    nullableDoubleAdapter.toJson(writer, value.flowIn)
    writer.name("flow_out")
    nullableDoubleAdapter.toJson(writer, value.flowOut)
    writer.name("ethe_usd")
    nullableDoubleAdapter.toJson(writer, value.ethUsd)
    writer.name("tota_usd")
    stringAdapter.toJson(writer, value.totalUsdText)
    writer.name("flow_usd_unit")
    stringAdapter.toJson(writer, value.flowUsdText)
    writer.name("ethe_usd_unit")
    stringAdapter.toJson(writer, value.ethUsdText)
    writer.name("flow_in_unit")
    stringAdapter.toJson(writer, value.flowInText)
    writer.name("flow_out_unit")
    stringAdapter.toJson(writer, value.flowOutText)
    writer.endObject()
  }
}
