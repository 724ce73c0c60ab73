/*
 * Converts UserWalletSummaryDto to and from a JSON object with the snake_case keys wallet_count,
 * mainnet_count, chain_count and token_count, each read and written as a nullable string through
 * one shared string adapter. fromJson records which keys appeared in a bit mask. It uses the plain
 * constructor when all four appeared, otherwise a reflective defaults constructor cached in
 * constructorRef. toJson requires a non-null value.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class UserWalletSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserWalletSummaryDto>() {
  /**
   * The order of these names fixes the indices selectName returns, and each index is tied to one
   * mask bit in fromJson, so reordering them means changing the when branches and the bits
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wallet_count", "mainnet_count",
      "chain_count", "token_count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "walletCount")

  @Volatile
  private var constructorRef: Constructor<UserWalletSummaryDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserWalletSummaryDto)"

  override fun fromJson(reader: JsonReader): UserWalletSummaryDto {
    var walletCount: String? = null
    var mainnetCount: String? = null
    var chainCount: String? = null
    var tokenCount: String? = null
    // Bit i cleared means field i was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          walletCount = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so it replaces the constructor default
          // with null instead of falling back to it.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          mainnetCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          chainCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          tokenCount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with its low four bits cleared, meaning every key was seen. Example: if only
    // wallet_count and token_count are present, bits 0 and 3 are cleared, leaving mask0 = -10,
    // which takes the reflective path below.
    if (mask0 == -16) {
      return UserWalletSummaryDto(
          walletCount = walletCount,
          mainnetCount = mainnetCount,
          chainCount = chainCount,
          tokenCount = tokenCount,
      )
    }
    // Missing fields fall back to the constructor defaults via the synthetic constructor.
    val localConstructor: Constructor<UserWalletSummaryDto> = this.constructorRef
        ?: UserWalletSummaryDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Bits still set in mask0 tell the synthetic constructor which parameters get their defaults;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(walletCount, mainnetCount, chainCount, tokenCount, mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, `value`: UserWalletSummaryDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wallet_count")
    nullableStringAdapter.toJson(writer, `value`.walletCount)
    writer.name("mainnet_count")
    nullableStringAdapter.toJson(writer, `value`.mainnetCount)
    writer.name("chain_count")
    nullableStringAdapter.toJson(writer, `value`.chainCount)
    writer.name("token_count")
    nullableStringAdapter.toJson(writer, `value`.tokenCount)
    writer.endObject()
  }
}
