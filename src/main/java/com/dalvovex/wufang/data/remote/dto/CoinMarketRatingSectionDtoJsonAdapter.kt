/*
 * Reads and writes CoinMarketRatingSectionDto as a JSON object with the keys no and title, using a
 * bit mask to track which keys were read. A fully populated object is built directly, and a
 * partial one goes through the cached Kotlin defaults constructor so that missing fields take
 * their declared defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinMarketRatingSectionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoinMarketRatingSectionDto>() {
  /**
   * Index 0 (no) and index 1 (title) line up with mask bits 0x1 and 0x2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("no", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "no")

  /**
   * Looked up on the first partial object and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<CoinMarketRatingSectionDto>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CoinMarketRatingSectionDto").append(')') }

  override fun fromJson(reader: JsonReader): CoinMarketRatingSectionDto {
    var no: String? = null
    var title: String? = null

    // Starts at -1; reading no gives 0xfffffffe, and then title gives 0xfffffffc. With only title
    // present the mask is 0xfffffffd, so the reflective branch passes null for no with bit 0 set,
    // and the constructor substitutes the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key throws rather than falling back to the default, because
          // only a missing key leaves its bit set.
          no = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("no", "no",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CoinMarketRatingSectionDto(
        no = no!!,
        title = title!!,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("RemoveRedundantCallsOfConversionMethods")
      val localConstructor: Constructor<CoinMarketRatingSectionDto> =
          this.constructorRef ?:
          CoinMarketRatingSectionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          no,
          title,
          mask0,
          /*DefaultConstructorMarker*/null,
      )
    }
  }

  /**
   * Both properties are always written, and a null DTO is rejected, so callers that need null must
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CoinMarketRatingSectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("no")
    this.stringAdapter.toJson(writer, value_.no)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
