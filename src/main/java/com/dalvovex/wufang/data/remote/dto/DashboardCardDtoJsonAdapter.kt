/*
 * Converts JSON objects to DashboardCardDto and back with Moshi, mapping twenty snake_case JSON
 * names onto the DTO's properties. fromJson reads each recognised name into a local variable and
 * clears one bit of mask0 for every name it sees. Once the object closes, it calls the constructor
 * directly if all twenty names were seen. Otherwise it calls Kotlin's defaults constructor, found
 * by reflection and cached in constructorRef, so that parameters for absent names can take
 * defaults. toJson writes every property under its JSON name in a fixed order, using delegate
 * adapters fetched once from the Moshi instance and shared by fields of the same type.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems", "INAPPLICABLE_JVM_NAME", "unused")
class DashboardCardDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DashboardCardDto>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the when
   * branches in fromJson and the bit each branch clears: index i clears bit i.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_key", "title", "logo", "subtitle", "value",
      "value_text", "value_type", "change", "change_text", "is_hot", "is_new", "module_key",
      "route", "sparkline_style", "sparkline", "status", "symbol", "gauge_label", "stat_time_ms",
      "url")

  /**
   * Used for the non-null properties card_key, title and subtitle; a JSON null for any of them
   * makes fromJson throw through Util.unexpectedNull instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardKey")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isHot")

  /**
   * Moshi's Object adapter, so sparkline arrives as whatever JSON shape was sent (map, list,
   * string, number, boolean or null) rather than a typed structure.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "sparkline")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "statTimeMs")

  /**
   * Looked up on the first fromJson call that needs the defaults constructor and reused
   * afterwards; concurrent first calls may each do the lookup, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardCardDto>? = null

  /**
   * Capacity 38 is exactly the length of "GeneratedJsonAdapter(DashboardCardDto)": 21 + 16 + 1
   * characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DashboardCardDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DashboardCardDto {
    var cardKey: String? = null
    var title: String? = null
    var logo: String? = null
    var subtitle: String? = null
    var value: Double? = null
    var valueText: String? = null
    var valueType: String? = null
    var change: Double? = null
    var changeText: String? = null
    var isHot: Int? = null
    var isNew: Int? = null
    var moduleKey: String? = null
    var route: String? = null
    var sparklineStyle: String? = null
    var sparkline: Any? = null
    var status: Int? = null
    var symbol: String? = null
    var gaugeLabel: String? = null
    var statTimeMs: Long? = null
    var url: String? = null
    // Starts with all 32 bits set. Example: a body holding only card_key and title clears bits 0
    // and 1, leaving 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // When a name repeats, the later value overwrites the earlier one and the already cleared
      // bit stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          cardKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardKey",
              "card_key", reader)
          // Bit 0 is cleared only after a non-null card_key was read, which is what lets the
          // direct constructor path use cardKey!!.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null still clears the bit, so the constructor receives null rather
          // than any default the DTO declares for logo.
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
              "subtitle", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          value = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          valueText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          valueType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          change = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          changeText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isHot = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isNew = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          moduleKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          route = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          sparklineStyle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          sparkline = nullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          gaugeLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          statTimeMs = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          url = nullableStringAdapter.fromJson(reader)
          // url is the last option, bit 19, so bits 20 to 31 are never cleared by any branch.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unrecognised name and skipValue discards
          // its whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 0 to 19 map to properties, so mask0 equals 0xfff00000 exactly when every name
    // appeared; the 0xfffffffc example above fails this test and takes the reflective branch.
    if (mask0 == 0xfff00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DashboardCardDto(
          cardKey = cardKey!!,
          title = title!!,
          logo = logo,
          subtitle = subtitle!!,
          value = value,
          valueText = valueText,
          valueType = valueType,
          change = change,
          changeText = changeText,
          isHot = isHot,
          isNew = isNew,
          moduleKey = moduleKey,
          route = route,
          sparklineStyle = sparklineStyle,
          sparkline = sparkline,
          status = status,
          symbol = symbol,
          gaugeLabel = gaugeLabel,
          statTimeMs = statTimeMs,
          url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DashboardCardDto> = this.constructorRef ?:
          DashboardCardDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Double::class.javaObjectType, String::class.java,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, Any::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order. mask0 then tells the defaults constructor
      // which parameters were absent (their bits are still set), and the final null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          cardKey,
          title,
          logo,
          subtitle,
          value,
          valueText,
          valueType,
          change,
          changeText,
          isHot,
          isNew,
          moduleKey,
          route,
          sparklineStyle,
          sparkline,
          status,
          symbol,
          gaugeLabel,
          statTimeMs,
          url,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all twenty names; whether null values actually appear in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DashboardCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_key")
    stringAdapter.toJson(writer, value_.cardKey)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("value_text")
    nullableStringAdapter.toJson(writer, value_.valueText)
    writer.name("value_type")
    nullableStringAdapter.toJson(writer, value_.valueType)
    writer.name("change")
    nullableDoubleAdapter.toJson(writer, value_.change)
    writer.name("change_text")
    nullableStringAdapter.toJson(writer, value_.changeText)
    writer.name("is_hot")
    nullableIntAdapter.toJson(writer, value_.isHot)
    writer.name("is_new")
    nullableIntAdapter.toJson(writer, value_.isNew)
    writer.name("module_key")
    nullableStringAdapter.toJson(writer, value_.moduleKey)
    writer.name("route")
    nullableStringAdapter.toJson(writer, value_.route)
    writer.name("sparkline_style")
    nullableStringAdapter.toJson(writer, value_.sparklineStyle)
    writer.name("sparkline")
    nullableAnyAdapter.toJson(writer, value_.sparkline)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("gauge_label")
    nullableStringAdapter.toJson(writer, value_.gaugeLabel)
    writer.name("stat_time_ms")
    nullableLongAdapter.toJson(writer, value_.statTimeMs)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
