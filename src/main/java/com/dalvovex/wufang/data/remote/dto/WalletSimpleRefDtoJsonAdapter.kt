/*
 * Converts WalletSimpleRefDto to and from a JSON object with keys id, name and logo, using a Moshi
 * nullable Int adapter for id and one String adapter for both text fields. fromJson records which
 * keys arrived in a bit mask. That mask picks either the plain constructor or a cached constructor
 * that fills in defaults. toJson writes all three keys in fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
class WalletSimpleRefDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletSimpleRefDto>() {
  /**
   * Key order here fixes the indexes selectName returns: 0 is id, 1 is name, 2 is logo.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<WalletSimpleRefDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("WalletSimpleRefDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletSimpleRefDto {
    var result: WalletSimpleRefDto? = null
    // A set bit means that parameter was absent and takes its default; bit 0 is id, bit 1 is name,
    // bit 2 is logo.
    var mask0 = -1
    reader.beginObject()
    var logo: String? = null
    var name: String? = null
    var id: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is accepted and still clears the bit, so null is passed instead
          // of the default.
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // The mask is 0xfffffff8 only when all three bits are cleared; for example, {"name":"A"}
    // leaves 0xfffffffd and falls through to the defaults constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters have defaults.
      result = WalletSimpleRefDto(
        id = id,
        name = name!!,
        logo = logo!!
      )
      return result
    }
    val localConstructor: Constructor<WalletSimpleRefDto> = this.constructorRef ?:
        WalletSimpleRefDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      id,
      name,
      logo,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletSimpleRefDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
