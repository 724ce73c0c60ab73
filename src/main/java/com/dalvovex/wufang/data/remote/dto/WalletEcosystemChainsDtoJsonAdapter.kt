/*
 * Converts between WalletEcosystemChainsDto and a JSON object with five keys. The JSON names
 * count_text and unsupported_tip map to countText and unsupportedTip. fromJson matches each key
 * against options by index and skips unknown keys. It throws on an explicit null and clears one
 * mask bit per key it reads. If every key was present, it builds the object directly. Otherwise it
 * passes the mask to the reflected Kotlin defaults constructor, which is looked up once and kept
 * in constructorRef for later calls. The string adapter is shared by all three string fields. The
 * list adapter delegates each element to whatever adapter Moshi supplies for
 * WalletEcosystemChainDto.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WalletEcosystemChainsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletEcosystemChainsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "count", "count_text",
      "list", "unsupported_tip")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  private val listOfWalletEcosystemChainDtoAdapter:
      JsonAdapter<List<WalletEcosystemChainDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WalletEcosystemChainDto::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<WalletEcosystemChainsDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WalletEcosystemChainsDto").append(')') }

  override fun fromJson(reader: JsonReader): WalletEcosystemChainsDto {
    var title: String? = null
    // count starts at 0 rather than null because the reflective path passes it to a primitive int
    // parameter, and reflection rejects null for a primitive.
    var count: Int? = 0
    var countText: String? = null
    var list: List<WalletEcosystemChainDto>? = null
    var unsupportedTip: String? = null
    // Bits 0 to 4 track title, count, countText, list and unsupportedTip in option order, and each
    // successful read clears its bit.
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
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          countText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countText",
              "count_text", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null list throws instead of falling back to the empty default; only an
          // absent key gets the default.
          list = listOfWalletEcosystemChainDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          unsupportedTip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unsupportedTip",
              "unsupported_tip", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 were all cleared. Example: reading only title and list leaves
    // 0xfffffff6, so count, countText and unsupportedTip come from the defaults constructor.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WalletEcosystemChainsDto(
        title = title!!,
        count = count!!,
        countText = countText!!,
        list = list!!,
        unsupportedTip = unsupportedTip!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WalletEcosystemChainsDto> =
          this.constructorRef ?:
          WalletEcosystemChainsDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot, and the set bits in mask0 tell
      // the constructor which arguments to replace with defaults.
      return localConstructor.newInstance(
          title,
          count,
          countText,
          list,
          unsupportedTip,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written, including values equal to their defaults, so the output always has
   * all five keys.
   */
  override fun toJson(writer: JsonWriter, value_: WalletEcosystemChainsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("count_text")
    stringAdapter.toJson(writer, value_.countText)
    writer.name("list")
    listOfWalletEcosystemChainDtoAdapter.toJson(writer, value_.list)
    writer.name("unsupported_tip")
    stringAdapter.toJson(writer, value_.unsupportedTip)
    writer.endObject()
  }
}
