/*
 * Converts WhaleMetricCardDto to and from a JSON object with the keys key, title, value, display
 * and subtitle. fromJson reads the keys in any order into locals and clears one bit of a mask for
 * each key it sees. It then builds the object through the plain constructor, or through a
 * reflected constructor that takes the mask when any key was absent. toJson writes all five keys
 * in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WhaleMetricCardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleMetricCardDto>() {
  /**
   * Option indexes 0 to 4 match the when branches in fromJson and mask bits 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value",
      "display", "subtitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * With the type declared as Any, value holds whatever generic shape Moshi decodes, such as a
   * string, number, list or map.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "display")

  /**
   * The reflected default-argument constructor is looked up the first time it is needed and then
   * reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<WhaleMetricCardDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WhaleMetricCardDto").append(')') }

  override fun fromJson(reader: JsonReader): WhaleMetricCardDto {
    var key: String? = null
    var title: String? = null
    var value: Any? = null
    var display: String? = null
    var subtitle: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for key or title throws, while a key that is missing altogether
          // is only recorded through the mask.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit JSON null still clears the bit, so null is passed to the constructor
          // instead of a default.
          value = nullableAnyAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          display = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all five bits gives 0xffffffe0. If only key and title were seen, the mask is
    // 0xfffffffc, which takes the reflected path.
    if (mask == 0xffffffe0.toInt()) {
      return WhaleMetricCardDto(
        key = key!!,
        title = title!!,
        value = value,
        display = display,
        subtitle = subtitle
      )
    }
    val localConstructor: Constructor<WhaleMetricCardDto> = this.constructorRef ?:
        WhaleMetricCardDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Any::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Bits still set tell the constructor which parameters take their declared defaults, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(key, title, value, display, subtitle, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: WhaleMetricCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("value")
    nullableAnyAdapter.toJson(writer, value_.value)
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
