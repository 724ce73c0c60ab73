/*
 * Reads and writes WalletSummaryTagDto as a JSON object with keys key, label and value, all
 * through one Moshi String adapter. fromJson skips unknown keys and rejects a null for any known
 * key. It records the keys it sees in a bit mask that chooses between the plain constructor and a
 * reflective defaults constructor cached in constructorRef. toJson writes the three keys in fixed
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
class WalletSummaryTagDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletSummaryTagDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  @Volatile
  private var constructorRef: Constructor<WalletSummaryTagDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WalletSummaryTagDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletSummaryTagDto {
    var result: WalletSummaryTagDto? = null
    // Starts with every bit set, and each present key clears its bit, so the bits still set tell
    // the defaults constructor which fields to fill from the class defaults.
    var mask0 = -1
    reader.beginObject()
    var key: String? = null
    var label: String? = null
    var value: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws instead of falling back to the default, because the bit is cleared
          // only for a non-null string.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters have defaults.
      result = WalletSummaryTagDto(
        key = key!!,
        label = label!!,
        value = value!!
      )
      return result
    }
    val localConstructor: Constructor<WalletSummaryTagDto> = this.constructorRef ?:
        WalletSummaryTagDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, {"label":"Fee"} ends with mask 0xfffffffd, so key and value take their defaults
    // and label is "Fee"; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      key,
      label,
      value,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletSummaryTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
