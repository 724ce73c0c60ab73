/*
 * Converts WalletHardwareWalletDto to and from a JSON object with keys key, name, symbol and
 * connect_hint, all nullable strings read and written by one shared adapter. fromJson collects the
 * values it finds and records missing keys in mask0, then calls either the plain constructor or
 * the cached default-argument one. toJson writes all four keys in that same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletHardwareWalletDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WalletHardwareWalletDto>() {
  /**
   * Indices 0 to 3 from selectName map to these names in this order, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "symbol",
      "connect_hint")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<WalletHardwareWalletDto>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WalletHardwareWalletDto").append(')') }

  public override fun fromJson(reader: JsonReader): WalletHardwareWalletDto {
    var key: String? = null
    var name: String? = null
    var symbol: String? = null
    var connectHint: String? = null
    // Each key seen clears its own bit: key with -2, name with -3, symbol with -5, connect_hint
    // with -9.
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
          // A JSON null is stored as null without error, yet still counts as present, unlike a
          // missing key, which leaves its bit set.
          key = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          symbol = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          connectHint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -16 means all four keys were present, even if some held null.
    if (mask0 == -16) {
      return WalletHardwareWalletDto(
        key = key,
        name = name,
        symbol = symbol,
        connectHint = connectHint
      )
    } else {
      // Example: {"name":"X"} gives mask0 = -3, so key, symbol and connectHint take their declared
      // null defaults; the constructor is looked up once and kept in constructorRef.
      val localConstructor: Constructor<WalletHardwareWalletDto> = this.constructorRef ?:
          WalletHardwareWalletDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          key,
          name,
          symbol,
          connectHint,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WalletHardwareWalletDto?): Unit {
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
    writer.name("connect_hint")
    nullableStringAdapter.toJson(writer, value_.connectHint)
    writer.endObject()
  }
}
