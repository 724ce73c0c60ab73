/*
 * Reads and writes TopicCategoryTabDto as a JSON object with string key and label and an integer
 * count, using the same mask scheme as the article adapter. Each recognized key clears one bit,
 * unknown keys are skipped and JSON nulls throw. A full mask calls the constructor directly;
 * otherwise a cached defaults constructor is invoked reflectively. toJson writes all three keys
 * every time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopicCategoryTabDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicCategoryTabDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<TopicCategoryTabDto>? = null

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("TopicCategoryTabDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): TopicCategoryTabDto {
    var key: String? = null
    var label: String? = null
    // Starts at 0 instead of null because the reflective constructor takes count as a primitive
    // int, which cannot receive null. When count is absent its bit stays set and the default
    // replaces this 0.
    var count: Int? = 0
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Three fields clear the low three bits, giving 0xfffffff8. For example, {"key":"a","count":3}
    // leaves bit 1 set (0xfffffffa), so label falls back to "".
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters present, we can just call the constructor
      TopicCategoryTabDto(
          key = key!!,
          label = label!!,
          count = count!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which combines the parameters to
      // construct instances even with absent defaulted parameters.
      val localConstructor: Constructor<TopicCategoryTabDto> = this.constructorRef ?:
          TopicCategoryTabDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          key,
          label,
          count,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TopicCategoryTabDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
