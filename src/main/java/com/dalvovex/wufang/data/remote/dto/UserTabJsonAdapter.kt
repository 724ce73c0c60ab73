/*
 * Converts between JSON objects and UserTab, reading key, label and count through three child
 * adapters. label has no default, so a missing or null label throws. Missing key or count fall
 * back to their defaults through a cached reflective constructor, chosen by a bitmask of the names
 * seen.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTabJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserTab>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<UserTab>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserTab").append(')') }

  override fun fromJson(reader: JsonReader): UserTab {
    var key: String? = null
    var label: String? = null
    var count: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // label clears no bit because it has no default. A JSON null here throws at once, and a
        // missing label is caught after the loop.
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        2 -> {
          count = nullableIntAdapter.fromJson(reader)
          // Clears bit 2, not bit 1, because bit positions follow parameter order and label holds
          // bit 1.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa has bits 0 and 2 cleared and bit 1 set, which happens only when both key and
    // count appeared. For example, {"label":"A"} leaves mask0 at -1, so key and count are filled
    // by the constructor below.
    if (mask0 == 0xfffffffa.toInt()) {
      // All parameters with reflection-compatible argument types present. Invoke the constructor.
      return UserTab(
        key = key,
        label = label ?: throw Util.missingProperty("label", "label", reader),
        count = count
      )
    }
    val localConstructor: Constructor<UserTab> = this.constructorRef ?:
        UserTab::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { this.constructorRef = it }
    // The label value passed here is used as given, since only parameters with defaults are read
    // from the mask.
    return localConstructor.newInstance(
      key,
      label ?: throw Util.missingProperty("label", "label", reader),
      count,
      mask0,
      /*DefaultConstructorMarker*/null
    )
  }

  override fun toJson(writer: JsonWriter, value: UserTab?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value.count)
    writer.endObject()
  }
}
