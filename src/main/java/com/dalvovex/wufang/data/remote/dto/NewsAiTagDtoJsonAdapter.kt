/*
 * Converts NewsAiTagDto to and from a JSON object with the keys "name" and "option". fromJson
 * records which keys appeared in the bit mask mask0. When both appeared, it calls the constructor
 * directly. Otherwise it reflectively calls the defaults-filling constructor, so absent fields
 * take their Kotlin defaults. That constructor is looked up once and cached in constructorRef.
 * toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsAiTagDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsAiTagDto?>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "option")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "option")

  @Volatile
  private var constructorRef: Constructor<NewsAiTagDto>? = null

  public override fun fromJson(reader: JsonReader): NewsAiTagDto? {
    var name: kotlin.String? = null
    // The 0 is only a placeholder; while bit 1 of mask0 stays set, the defaults constructor uses
    // the declared default instead.
    var option: kotlin.Int? = 0
    // Starts with all bits set; bit 0 is cleared for name and bit 1 for option. A bit still set
    // tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the default "".
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          option = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option", "option",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives -1 & ~1 & ~2 = 0xfffffffc, the direct path. If only "option" was
    // present, the mask is 0xfffffffe, so name becomes "".
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NewsAiTagDto(
          name = name!!,
          option = option!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewsAiTagDto> = this.constructorRef ?:
          NewsAiTagDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Concurrent first calls may each look up the constructor; whichever write lands
              // last is kept.
              this.constructorRef = it }
      // Arguments follow the declared parameter types: the fields (null where absent), then the
      // mask, then null for the marker.
      localConstructor.newInstance(
          name,
          option,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO is rejected; wrap with nullSafe() to write null.
   */
  public override fun toJson(writer: JsonWriter, value_: NewsAiTagDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("option")
    intAdapter.toJson(writer, value_.option)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NewsAiTagDto").append(')') }
}
