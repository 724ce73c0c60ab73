/*
 * Converts ActivityHotRankMetaDto to and from a JSON object with string fields key, image and
 * value. fromJson reads each field through one shared string adapter and clears one bit of mask0
 * for each field it finds. The mask then decides between a direct constructor call and a
 * reflective defaults constructor, whose lookup is cached. toJson writes the same three names
 * back.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityHotRankMetaDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityHotRankMetaDto>() {
  /**
   * selectName returns the index in this list, so cases 0, 1 and 2 in fromJson must keep this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "image", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Filled on the first reflective construction and reused after that; volatile so other threads
   * see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<ActivityHotRankMetaDto>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ActivityHotRankMetaDto").append(')') }

  public override fun fromJson(reader: JsonReader): ActivityHotRankMetaDto {
    var key: String? = null
    var image: String? = null
    var value_: String? = null
    // Starts with every bit set. Bit 0 is cleared for key, bit 1 for image and bit 2 for value, so
    // any bit still set marks an absent field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three fields clears exactly the low three bits, giving 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActivityHotRankMetaDto(
        key = key!!,
        image = image!!,
        value = value_!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ActivityHotRankMetaDto> = this.constructorRef ?:
        ActivityHotRankMetaDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The final null fills the marker parameter. For example, JSON without image keeps bit 1 set,
    // so mask0 is 0xfffffffa and construction goes here.
    return localConstructor.newInstance(
        key,
        image,
        value_,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivityHotRankMetaDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
