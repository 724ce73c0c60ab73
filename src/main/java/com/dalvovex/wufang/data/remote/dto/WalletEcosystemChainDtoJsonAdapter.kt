/*
 * Converts between WalletEcosystemChainDto and a JSON object with "name" and "logo" string keys.
 * fromJson reads keys in any order, skips unknown keys, throws on an explicit null, and records in
 * a bit mask which keys it saw. If both keys arrived, it calls the primary constructor. Otherwise
 * it reflectively calls the Kotlin synthetic defaults constructor, passing the mask, and caches
 * that constructor in constructorRef. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletEcosystemChainDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletEcosystemChainDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "logo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<WalletEcosystemChainDto>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WalletEcosystemChainDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletEcosystemChainDto {
    var name: String? = null
    var logo: String? = null
    // Bit 0 stands for name and bit 1 for logo. A set bit means that value was not read, so -1
    // starts with every field unread.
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
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only name is read, -1 and 0xfffffffe gives 0xfffffffe. That fails this test, so
    // the reflective path runs with bit 1 still set for logo.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletEcosystemChainDto(
        name = name!!,
        logo = logo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletEcosystemChainDto> =
          this.constructorRef ?:
          WalletEcosystemChainDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
              this.constructorRef = it }
      return localConstructor.newInstance(
          name,
          logo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletEcosystemChainDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }
}
