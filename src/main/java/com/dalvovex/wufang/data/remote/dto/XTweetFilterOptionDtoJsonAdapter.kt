/*
 * Moshi JSON adapter for XTweetFilterOptionDto, using the same bit-mask scheme as the author
 * adapter but with non-null fields. Each present key clears its bit in mask0. An explicit JSON
 * null for any key throws instead of falling back to a default. When some key is absent, the
 * cached reflective defaults constructor fills the gaps.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class XTweetFilterOptionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<XTweetFilterOptionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "name",
      "is_default")

  /**
   * One non-null String adapter is shared by key, value and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isDefault")

  @Volatile
  private var constructorRef: Constructor<XTweetFilterOptionDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("XTweetFilterOptionDto").append(')')
  }

  override fun fromJson(reader: JsonReader): XTweetFilterOptionDto {
    var key: String? = null
    var value_: String? = null
    var name: String? = null
    var isDefault: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              // A JSON null here raises a JsonDataException built by Util.unexpectedNull, naming
              // the property and the JSON key.
              key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                  reader)
              mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
              value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                  reader)
              mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
              name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                  reader)
              mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
              isDefault = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
                  "is_default", reader)
              mask0 = mask0 and 0xfffffff7.toInt()
          }
          -1 -> {
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // All four low bits cleared means every key was read, and each read was non-null, so the !!
    // assertions hold.
    if (mask0 == 0xfffffff0.toInt()) {
      return XTweetFilterOptionDto(
          key = key!!,
          value = value_!!,
          name = name!!,
          isDefault = isDefault!!,
      )
    }
    // The parameter list mirrors the synthetic constructor: the four properties, then one Int
    // mask, then the marker type.
    val localConstructor = constructorRef ?: XTweetFilterOptionDto::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
    }
    // Unread parameters arrive as null or 0 and are replaced by their defaults. With only key and
    // is_default present, mask0 is 0xfffffff6, so value and name become empty strings.
    return localConstructor.newInstance(
        key,
        value_,
        name,
        isDefault,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: XTweetFilterOptionDto?) {
    if (value_ == null) {
      // Null DTOs are rejected; otherwise all four keys are written with their non-null values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("is_default")
    intAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
