/*
 * Reads and writes ExchangePorDto, handing the list key to a List<ExchangePorAssetDto> adapter so
 * that each entry goes through that element type's adapter. fromJson tracks absent keys in a
 * three-bit mask. When any key is absent, it builds the object through the synthetic defaults
 * constructor, which is looked up once and cached.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangePorDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangePorDto>() {
  /**
   * Index order here matches the when branches in fromJson: chair is 0, ai_read is 1 and list is
   * 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chair", "ai_read", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chair")

  /**
   * Types.newParameterizedType keeps the element type, so the list adapter decodes each entry as
   * ExchangePorAssetDto.
   */
  private val listOfExchangePorAssetDtoAdapter: JsonAdapter<List<ExchangePorAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExchangePorAssetDto::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<ExchangePorDto>? = null

  /**
   * 36 is the exact length: 21 for the prefix, 14 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExchangePorDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangePorDto {
    var chair: String? = null
    var aiRead: String? = null
    var list: List<ExchangePorAssetDto>? = null
    // Bits 0, 1 and 2 stand for chair, ai_read and list; a bit still set after the loop marks an
    // absent key.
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
          chair = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chair", "chair",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          aiRead = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiRead", "ai_read",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An empty array gives an empty list, while an explicit null throws, unlike an absent
          // key, which takes the default.
          list = listOfExchangePorAssetDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangePorDto(
        chair!!,
        aiRead!!,
        list!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExchangePorDto> = this.constructorRef ?:
          ExchangePorDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // If only list was absent, mask0 is 0xfffffffb, and the set bit 2 makes the constructor
      // substitute emptyList() for the null passed here.
      return localConstructor.newInstance(
          chair,
          aiRead,
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExchangePorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chair")
    stringAdapter.toJson(writer, value_.chair)
    writer.name("ai_read")
    stringAdapter.toJson(writer, value_.aiRead)
    writer.name("list")
    listOfExchangePorAssetDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
