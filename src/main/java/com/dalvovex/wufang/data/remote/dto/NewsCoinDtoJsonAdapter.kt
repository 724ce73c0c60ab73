/*
 * Converts NewsCoinDto to and from a JSON object with the four string keys id, name, symbol and
 * logo. fromJson reads the keys in any order, skips unknown ones and clears one bit of mask0 for
 * each key seen. If all four keys were seen, it builds the object directly. Otherwise it
 * reflectively calls the defaults-filling constructor, cached in constructorRef, so missing keys
 * get empty-string defaults. toJson writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewsCoinDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NewsCoinDto?>() {
  /**
   * Indices 0 to 3 map to the when branches and to mask bits 0 to 3, so reordering here breaks
   * both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "symbol", "logo")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<NewsCoinDto>? = null

  public override fun fromJson(reader: JsonReader): NewsCoinDto? {
    var id: kotlin.String? = null
    var name: kotlin.String? = null
    var symbol: kotlin.String? = null
    var logo: kotlin.String? = null
    // A bit n still set after the loop means parameter n was absent and should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws unexpectedNull; only a missing key yields the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If only id and logo were seen, -1 & ~1 & ~8 = 0xfffffff6, which is not 0xfffffff0. So the
    // reflective path runs, and name and symbol become "".
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NewsCoinDto(
          id = id!!,
          name = name!!,
          symbol = symbol!!,
          logo = logo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewsCoinDto> = this.constructorRef ?:
          NewsCoinDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The order must match the getDeclaredConstructor types: the four strings (null where
      // absent), the mask, then null for the marker.
      localConstructor.newInstance(
          id,
          name,
          symbol,
          logo,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NewsCoinDto?) {
    // A null DTO throws here; nullSafe() is needed to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NewsCoinDto").append(')') }
}
