/*
 * Converts between JSON objects and ChainProfileCardDto with Moshi, using one delegate adapter
 * each for non-null strings, nullable doubles and nullable strings. fromJson matches each name
 * against a fixed option list whose positions 0 to 11 follow the constructor parameters. For each
 * match it stores the value in a local and clears the matching bit of mask0. Once the object ends,
 * the mask decides between the primary constructor and a cached defaults constructor, and toJson
 * writes all twelve properties back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainProfileCardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainProfileCardDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value",
      "display", "change", "change_display", "change_value", "change_value_display",
      "change_pct", "change_pct_display", "subtitle", "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "display")

  @Volatile
  private var constructorRef: Constructor<ChainProfileCardDto>? = null

  /**
   * Capacity 41 is the exact result length: 21 prefix characters, 19 for the class name, and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChainProfileCardDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainProfileCardDto {
    var key: String? = null
    var title: String? = null
    var value: Double? = null
    var display: String? = null
    var change: Double? = null
    var changeDisplay: String? = null
    var changeValue: Double? = null
    var changeValueDisplay: String? = null
    var changePct: Double? = null
    var changePctDisplay: String? = null
    var subtitle: String? = null
    var source: String? = null
    // Starts with all 32 bits set; bit i is cleared when the property at option index i is read,
    // so a bit still set means that parameter was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name seen twice is read twice, and the later value wins; its mask bit is already clear.
      when (reader.selectName(options)) {
        0 -> {
          // key
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // value
          value = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // display
          display = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // change
          change = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // change_display
          changeDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // change_value
          changeValue = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // change_value_display
          changeValueDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // change_pct
          changePct = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // change_pct_display
          changePctDisplay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // subtitle
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // source
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 has exactly the low 12 bits cleared, which happens only when all twelve
    // properties appeared; then key and title were both read, so the casts cannot see null.
    return if (mask0 == 0xfffff000.toInt()) {
      ChainProfileCardDto(
          key = key as String,
          title = title as String,
          value = value,
          display = display,
          change = change,
          changeDisplay = changeDisplay,
          changeValue = changeValue,
          changeValueDisplay = changeValueDisplay,
          changePct = changePct,
          changePctDisplay = changePctDisplay,
          subtitle = subtitle,
          source = source,
      )
    } else {
      // Otherwise the synthetic constructor takes the twelve values, the mask and a marker, and
      // each set bit makes it use that parameter's default. For example, JSON holding only key and
      // title leaves mask0 at 0xfffffffc, so bits 2 to 11 pick the null defaults. A missing key
      // passes null here, but bit 0 is still set, so the empty-string default replaces it. The
      // @Volatile cache means a concurrent first call may repeat the lookup, and later calls reuse
      // the stored constructor.
      val localConstructor: Constructor<ChainProfileCardDto> = this.constructorRef ?:
          ChainProfileCardDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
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
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChainProfileCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is passed to its adapter, null ones included; whether null ones appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("value")
    nullableDoubleAdapter.toJson(writer, value_.value)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.name("change")
    nullableDoubleAdapter.toJson(writer, value_.change)
    writer.name("change_display")
    nullableStringAdapter.toJson(writer, value_.changeDisplay)
    writer.name("change_value")
    nullableDoubleAdapter.toJson(writer, value_.changeValue)
    writer.name("change_value_display")
    nullableStringAdapter.toJson(writer, value_.changeValueDisplay)
    writer.name("change_pct")
    nullableDoubleAdapter.toJson(writer, value_.changePct)
    writer.name("change_pct_display")
    nullableStringAdapter.toJson(writer, value_.changePctDisplay)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
