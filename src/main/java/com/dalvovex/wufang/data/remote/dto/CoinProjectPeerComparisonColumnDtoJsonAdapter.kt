/*
 * Reads and writes the six-field peer comparison column as a JSON object, mapping each snake_case
 * key to its property through one shared String adapter and one Int adapter. fromJson records
 * which keys appeared in a bit mask. When all six are present, it calls the primary constructor
 * directly. Otherwise it passes the mask to Kotlin's synthetic default-argument constructor, which
 * is looked up by reflection and cached. toJson always emits every key.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinProjectPeerComparisonColumnDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoinProjectPeerComparisonColumnDto>() {
  /**
   * selectName returns the index of the matched name in this list, so the when branches in
   * fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "name", "symbol", "logo",
      "is_current", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coinId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isCurrent")

  /**
   * Filled on the first fromJson call that misses a key and reused by later calls, so the
   * reflective lookup is not repeated each time.
   */
  @Volatile
  private var constructorRef: Constructor<CoinProjectPeerComparisonColumnDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(CoinProjectPeerComparisonColumnDto)"

  override fun fromJson(reader: JsonReader): CoinProjectPeerComparisonColumnDto {
    var coinId: String? = null
    var name: String? = null
    var symbol: String? = null
    var logo: String? = null
    // Starts at 0 rather than null because the synthetic constructor takes a primitive int; the
    // value is ignored when its mask bit stays set.
    var isCurrent: Int? = 0
    var label: String? = null
    // Each cleared bit marks a property that was read; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; only an absent
          // key leaves its bit set.
          coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId", "coin_id",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol", "symbol",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo", "logo",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          isCurrent = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCurrent",
              "is_current", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with the low six bits (0x3F) cleared is -64, so this holds only when every key was read.
    // If only coin_id came in, mask0 is -2 and the else branch runs.
    if (mask0 == -64) {
      // All properties were present.
      return CoinProjectPeerComparisonColumnDto(
          coinId = coinId as String,
          name = name as String,
          symbol = symbol as String,
          logo = logo as String,
          isCurrent = isCurrent as Int,
          label = label as String
      )
    } else {
      // The signature is the six property types followed by the Int mask and the marker parameter
      // that Kotlin adds for default arguments.
      val localConstructor: Constructor<CoinProjectPeerComparisonColumnDto> = this.constructorRef
          ?: CoinProjectPeerComparisonColumnDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          coinId,
          name,
          symbol,
          logo,
          isCurrent,
          label,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CoinProjectPeerComparisonColumnDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coin_id")
    stringAdapter.toJson(writer, value_.coinId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("symbol")
    stringAdapter.toJson(writer, value_.symbol)
    writer.name("logo")
    stringAdapter.toJson(writer, value_.logo)
    writer.name("is_current")
    intAdapter.toJson(writer, value_.isCurrent)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }
}
