/*
 * Reads and writes ContractVolumeMonthlyDto as a JSON object with eleven snake_case keys, giving
 * each field its own delegate adapter obtained from Moshi. While decoding, fromJson records which
 * keys actually appeared in a bitmask. If every key appeared, it calls the constructor directly.
 * Otherwise it calls the Kotlin default-argument constructor, found by reflection and cached, so
 * that missing fields take their declared defaults. toJson always emits all eleven names in
 * declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * The Moshi instance is used only during construction, to resolve the delegate adapters held in
 * the fields below.
 */
internal class ContractVolumeMonthlyDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContractVolumeMonthlyDto>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must stay
   * aligned with the when branches in fromJson and with the mask bits. Index 3 is "symbol_tab",
   * for example, which maps to bit 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "label", "symbol",
      "symbol_tab", "tab", "exchange", "exchange_tab", "value_unit", "list_fields", "list", "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfOptionsOIRatioTabDtoAdapter:
      JsonAdapter<List<OptionsOIRatioTabDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OptionsOIRatioTabDto::class.java),
      emptySet(), "symbolTab")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "listFields")

  private val nullableListOfListOfStringAdapter: JsonAdapter<List<List<String>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      String::class.java)), emptySet(), "list")

  /**
   * Uses the boxed Integer type so that a JSON null or an absent count can stay null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * Holds the reflective constructor once it has been looked up; the volatile marking makes the
   * cached reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<ContractVolumeMonthlyDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ContractVolumeMonthlyDto").append(')') }

  override fun fromJson(reader: JsonReader): ContractVolumeMonthlyDto {
    var title: String? = null
    var label: String? = null
    var symbol: String? = null
    var symbolTab: List<OptionsOIRatioTabDto>? = null
    var tab: List<OptionsOIRatioTabDto>? = null
    var exchange: String? = null
    var exchangeTab: List<OptionsOIRatioTabDto>? = null
    var valueUnit: String? = null
    var listFields: List<String>? = null
    var list: List<List<String>>? = null
    var count: Int? = null
    // Starts with all bits set, and each key that is read clears its own bit (index i clears 1 shl
    // i). Reading only title and count, for example, leaves -1 and 0x401.inv(). A key whose JSON
    // value is null still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name missing from options returns -1. A key that appears twice is read twice, so the
      // later value wins.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          symbolTab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          tab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          exchange = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          exchangeTab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          valueUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          listFields = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          list = nullableListOfListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The bits for the eleven fields are 0x7ff, so a complete object leaves mask0 equal to
    // 0x7ff.inv().
    reader.endObject()
    // All eleven fields present: call the primary constructor directly.
    return if (mask0 == 0x7ff.inv()) {
      ContractVolumeMonthlyDto(
        title = title,
        label = label,
        symbol = symbol,
        symbolTab = symbolTab,
        tab = tab,
        exchange = exchange,
        exchangeTab = exchangeTab,
        valueUnit = valueUnit,
        listFields = listFields,
        list = list,
        count = count
      )
    } else {
      // The parameter list is the eleven field types followed by an int mask and the marker. This
      // is the shape of the default-argument constructor Kotlin generates, and a change to the
      // data class's fields must be mirrored here.
      val localConstructor = this.constructorRef ?: ContractVolumeMonthlyDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          List::class.java, List::class.java, String::class.java, List::class.java, String::class.java,
          List::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits in mask0 tell that constructor which parameters to replace with their
      // defaults. The trailing null fills the marker slot.
      localConstructor.newInstance(
          title,
          label,
          symbol,
          symbolTab,
          tab,
          exchange,
          exchangeTab,
          valueUnit,
          listFields,
          list,
          count,
          mask0,
          null
      )
    }
  }

  /**
   * Only a non-null value can be written; nullable values must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ContractVolumeMonthlyDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options table, each followed by its delegate
    // adapter's output for the current field value.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("symbol_tab")
    nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value_.symbolTab)
    writer.name("tab")
    nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value_.tab)
    writer.name("exchange")
    nullableStringAdapter.toJson(writer, value_.exchange)
    writer.name("exchange_tab")
    nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value_.exchangeTab)
    writer.name("value_unit")
    nullableStringAdapter.toJson(writer, value_.valueUnit)
    writer.name("list_fields")
    nullableListOfStringAdapter.toJson(writer, value_.listFields)
    writer.name("list")
    nullableListOfListOfStringAdapter.toJson(writer, value_.list)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
