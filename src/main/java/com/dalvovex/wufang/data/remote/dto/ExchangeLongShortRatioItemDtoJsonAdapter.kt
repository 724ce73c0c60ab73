/*
 * Turns JSON objects into ExchangeLongShortRatioItemDto and back, mapping snake_case keys such as
 * long_ratio to the six properties. fromJson reads each known key with a shared nullable adapter
 * and clears that key's bit in a mask. It then calls the constructor directly or, if keys were
 * missing, a reflective constructor that fills in defaults. The options order, the when branches
 * and the mask bits must stay aligned.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeLongShortRatioItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeLongShortRatioItemDto>() {
  /**
   * selectName returns the index in this list, and that index sets both the branch and the mask
   * bit for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exchange", "long_ratio",
      "long_ratio_text", "rank", "short_ratio", "short_ratio_text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "exchange")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "longRatio")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rank")

  /**
   * Holds the default-filling constructor once it has been looked up; volatile so that other
   * threads see a stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<ExchangeLongShortRatioItemDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ExchangeLongShortRatioItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeLongShortRatioItemDto {
    var exchange: String? = null
    var longRatio: Double? = null
    var longRatioText: String? = null
    var rank: Int? = null
    var shortRatio: Double? = null
    var shortRatioText: String? = null
    // Every bit starts set, and reading key i clears bit i. An explicit JSON null still clears the
    // bit, so it gives null, not the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          exchange = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          longRatio = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          longRatioText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          rank = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          shortRatio = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          shortRatioText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Six keys clear the low six bits. If only exchange and rank appear, the mask becomes -1 and
    // not 1 and not 8, which is 0xfffffff6, so this check fails.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeLongShortRatioItemDto(
        exchange,
        longRatio,
        longRatioText,
        rank,
        shortRatio,
        shortRatioText
      )
    }
    val localConstructor: Constructor<ExchangeLongShortRatioItemDto> = this.constructorRef ?:
        ExchangeLongShortRatioItemDto::class.java.getDeclaredConstructor(String::class.java,
        Double::class.javaObjectType, String::class.java, Int::class.javaObjectType,
        Double::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With 0xfffffff6, bits 1, 2, 4 and 5 are set, so longRatio, longRatioText, shortRatio and
    // shortRatioText take their defaults; the trailing null fills the marker slot.
    return localConstructor.newInstance(
      exchange,
      longRatio,
      longRatioText,
      rank,
      shortRatio,
      shortRatioText,
      mask0,
      null
    )
  }

  /**
   * A null value throws rather than writing JSON null. Whether null properties appear depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, `value`: ExchangeLongShortRatioItemDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exchange")
    nullableStringAdapter.toJson(writer, `value`.exchange)
    writer.name("long_ratio")
    nullableDoubleAdapter.toJson(writer, `value`.longRatio)
    writer.name("long_ratio_text")
    nullableStringAdapter.toJson(writer, `value`.longRatioText)
    writer.name("rank")
    nullableIntAdapter.toJson(writer, `value`.rank)
    writer.name("short_ratio")
    nullableDoubleAdapter.toJson(writer, `value`.shortRatio)
    writer.name("short_ratio_text")
    nullableStringAdapter.toJson(writer, `value`.shortRatioText)
    writer.endObject()
  }
}
