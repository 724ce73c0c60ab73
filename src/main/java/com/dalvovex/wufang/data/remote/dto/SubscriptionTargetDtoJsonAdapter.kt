/*
 * Converts between JSON objects and SubscriptionTargetDto with Moshi. id, type and value are
 * required strings. An explicit JSON null for any of them throws while reading, and a missing key
 * throws after the object ends. name is optional and is the only property tracked in the defaults
 * mask, which chooses between the plain constructor and a cached reflective one. toJson writes the
 * four names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionTargetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionTargetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "value", "name")

  /**
   * Non-null adapter shared by id, type and value; the reading branches turn its null result into
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<SubscriptionTargetDto>? = null

  /**
   * Capacity 43 is the exact length of the result: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SubscriptionTargetDto").append(')') }

  override fun fromJson(reader: JsonReader): SubscriptionTargetDto {
    var id: String? = null
    var type: String? = null
    var value_: String? = null
    var name: String? = null
    // Only bit 3, for name, is ever cleared; 0xfffffff7 means name was present, including as null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once with unexpectedNull, before missingProperty is ever
        // reached.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With name present, the primary constructor receives name exactly as read.
    if (mask == 0xfffffff7.toInt()) {
      return SubscriptionTargetDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        name = name
      )
    } else {
      // When name is absent the mask is still -1, so this constructor, given the mask and a marker
      // argument, uses name's declared default; the required values are still checked before the
      // call.
      val localConstructor = this.constructorRef ?: SubscriptionTargetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        value_ ?: throw Util.missingProperty("value__", "value", reader),
        name,
        mask,
        null
      )
    }
  }

  /**
   * Throws on a null value. All four fields are written, and whether a null name appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionTargetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
