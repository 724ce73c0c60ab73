/*
 * Converts ChainTokensDto to and from JSON objects with Moshi, reading keys such as "chain_name",
 * "native_token" and "list". The nested token object and the token array are handed to adapters
 * obtained from Moshi for ChainTokenDto. fromJson records in a bit mask which of the six keys
 * appeared. When all six appeared it calls the constructor directly; otherwise it reflectively
 * calls Kotlin's defaults constructor, so the missing keys take the declared defaults (empty name,
 * nulls, empty list, count 0). toJson writes all six keys in the order of options.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION_ERROR")
public class ChainTokensDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChainTokensDto>() {
  /**
   * Index order here fixes the when branches and mask bits in fromJson, from "chain_name" at bit 0
   * through "count" at bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chain_name",
      "asset_platform_id", "native_coin_id", "native_token", "list", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chainName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "assetPlatformId")

  private val nullableChainTokenDtoAdapter: JsonAdapter<ChainTokenDto?> =
      moshi.adapter(ChainTokenDto::class.java, emptySet(), "nativeToken")

  /**
   * Built from a parameterized List<ChainTokenDto> type, so each array element is parsed by
   * Moshi's ChainTokenDto adapter.
   */
  private val listOfChainTokenDtoAdapter: JsonAdapter<List<ChainTokenDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChainTokenDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<ChainTokensDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ChainTokensDto").append(')') }

  override fun fromJson(reader: JsonReader): ChainTokensDto {
    var chainName: String? = null
    var assetPlatformId: String? = null
    var nativeCoinId: String? = null
    var nativeToken: ChainTokenDto? = null
    var list: List<ChainTokenDto>? = null
    var count: Int? = 0
    // The six low bits, one per key, all start set, and reading a key clears its bit. For example,
    // JSON with only "chain_name" and "list" gives -1 with bits 0 and 4 cleared, which is
    // 0xffffffee.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // chain_name, list and count are non-null: a JSON null throws instead of falling back to
          // the default, while a missing key does fall back.
          chainName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chainName",
              "chain_name", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assetPlatformId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nativeCoinId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // Parses the nested object with the delegate adapter; a JSON null gives a null
          // nativeToken.
          nativeToken = nullableChainTokenDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          list = listOfChainTokenDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means all six bits are cleared, so every key was present and the !! on chainName,
    // list and count cannot fail.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChainTokensDto(
        chainName!!,
        assetPlatformId,
        nativeCoinId,
        nativeToken,
        list!!,
        count!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChainTokensDto> = this.constructorRef ?:
          ChainTokensDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ChainTokenDto::class.java, List::class.java, Int::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in mask0 make the defaults constructor use the declared default at those
      // positions. In the 0xffffffee example, bits 1, 2, 3 and 5 are set, so assetPlatformId,
      // nativeCoinId and nativeToken become null and count becomes 0.
      return localConstructor.newInstance(
        chainName,
        assetPlatformId,
        nativeCoinId,
        nativeToken,
        list,
        count,
        mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property under its JSON key and hands the token object and the list to the same
   * delegate adapters that fromJson uses. A null value throws instead of being written.
   */
  override fun toJson(writer: JsonWriter, value_: ChainTokensDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chain_name")
    stringAdapter.toJson(writer, value_.chainName)
    writer.name("asset_platform_id")
    nullableStringAdapter.toJson(writer, value_.assetPlatformId)
    writer.name("native_coin_id")
    nullableStringAdapter.toJson(writer, value_.nativeCoinId)
    writer.name("native_token")
    nullableChainTokenDtoAdapter.toJson(writer, value_.nativeToken)
    writer.name("list")
    listOfChainTokenDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
