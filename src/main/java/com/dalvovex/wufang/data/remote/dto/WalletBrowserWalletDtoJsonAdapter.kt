/*
 * Converts WalletBrowserWalletDto to and from JSON, mapping the snake_case names installed_hint
 * and app_package and reading recommended as a nullable integer. fromJson walks the object once,
 * allows null for each member, skips unknown names, and clears one bit of mask0 for each member it
 * sees. If all seven were seen it builds the object directly; otherwise it hands the mask to a
 * defaults constructor that is found by reflection and cached in constructorRef. toJson writes
 * every member in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletBrowserWalletDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletBrowserWalletDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "symbol",
      "installed_hint", "recommended", "app_package", "scheme")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * The boxed Integer type lets a JSON null come through as a Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "recommended")

  @Volatile
  private var constructorRef: Constructor<WalletBrowserWalletDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WalletBrowserWalletDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletBrowserWalletDto {
    var key: String? = null
    var name: String? = null
    var symbol: String? = null
    var installedHint: String? = null
    var recommended: Int? = null
    var appPackage: String? = null
    var scheme: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is stored as null and still clears the bit, just like a present
          // value, and a repeated key overwrites the earlier one.
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          installedHint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          recommended = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          appPackage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          scheme = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only key and recommended leaves -1 & ~0x01 & ~0x10 = 0xffffffee, so
    // this test fails and the other five members get their null defaults.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletBrowserWalletDto(
        key = key,
        name = name,
        symbol = symbol,
        installedHint = installedHint,
        recommended = recommended,
        appPackage = appPackage,
        scheme = scheme
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletBrowserWalletDto> =
          this.constructorRef ?:
          WalletBrowserWalletDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The argument order must match the parameter types above: the seven values, then the mask
      // as a primitive int, then null for the marker.
      return localConstructor.newInstance(
          key,
          name,
          symbol,
          installedHint,
          recommended,
          appPackage,
          scheme,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletBrowserWalletDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    nullableStringAdapter.toJson(writer, value_.symbol)
    writer.name("installed_hint")
    nullableStringAdapter.toJson(writer, value_.installedHint)
    writer.name("recommended")
    // Whether null members are written as null or dropped depends on the writer's serializeNulls
    // setting.
    nullableIntAdapter.toJson(writer, value_.recommended)
    writer.name("app_package")
    nullableStringAdapter.toJson(writer, value_.appPackage)
    writer.name("scheme")
    nullableStringAdapter.toJson(writer, value_.scheme)
    writer.endObject()
  }
}
