/*
 * Converts ReportTabDto to and from a JSON object with the keys key, label and count. fromJson
 * clears one bit of mask0 for each known key it reads and skips unknown keys. When all three keys
 * arrive, the plain constructor is used. Otherwise the defaults constructor receives the mask, so
 * each missing property gets its declared default of an empty string or zero. toJson writes all
 * three keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportTabDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReportTabDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<ReportTabDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ReportTabDto").append(')') }

  override fun fromJson(reader: JsonReader): ReportTabDto {
    // Null is only a placeholder for an absent key; the set mask bit makes the constructor use the
    // default instead.
    var key: String? = null
    var label: String? = null
    var count: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned at the next key.
          reader.skipValue()
        }
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. Example: with only key present the mask is
    // 0xfffffffe, so label defaults to an empty string and count to zero.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ReportTabDto(
        key = key as String,
        label = label as String,
        count = count as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ReportTabDto> = this.constructorRef ?:
          ReportTabDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the property order, then the mask and a null marker. This list and the
      // getDeclaredConstructor types must change together with the data class parameters.
      localConstructor.newInstance(
          key,
          label,
          count,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ReportTabDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.endObject()
  }
}
