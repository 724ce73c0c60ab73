/*
 * Converts between the JSON form of a user wallet item and UserWalletItemDto in both directions,
 * using Moshi. Reading walks the object key by key and matches each key against a fixed name
 * table. It decodes each value with one of three delegate adapters and clears one bit in a mask
 * for each key seen. The mask then decides whether the plain constructor or a cached reflective
 * default-argument constructor builds the object. Writing emits every field under its snake_case
 * name, in the same order as the name table, and the cached constructor is the only state kept
 * between calls.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserWalletItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserWalletItemDto>() {
  /**
   * The position of each name here is the index selectName returns, and it must agree with both
   * the when branch and the mask bit for that field: index n clears bit 1 shl n, so
   * "holding_tokens" at index 22 clears bit 4194304.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "logo", "chain", "chain_type", "address",
      "short_address", "wallet_name", "is_primary", "chain_name", "chain_label", "chain_count",
      "token_count", "total_value", "total_value_usd", "bound_at", "bound_date", "is_verified",
      "connect_type", "tracking_scope", "last_verified_at", "last_synced_at", "created_at",
      "holding_tokens")

  /**
   * Built for the boxed Long type, so the id field can carry null rather than only a primitive
   * number.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * This single String adapter reads and writes all 21 string-typed fields, from "logo" through
   * "created_at", whatever field name it was created with.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "logo")

  /**
   * Resolved from Moshi for the parameterized type List<HoldingTokenDto>, so each list element is
   * read and written by whatever adapter that Moshi instance provides for HoldingTokenDto.
   */
  private val nullableListOfHoldingTokenDtoAdapter: JsonAdapter<List<HoldingTokenDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HoldingTokenDto::class.java),
      emptySet(), "holdingTokens")

  @Volatile
  private var constructorRef: Constructor<UserWalletItemDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserWalletItemDto").append(')') }

  override fun fromJson(reader: JsonReader): UserWalletItemDto {
    var id: Long? = null
    var logo: String? = null
    var chain: String? = null
    var chainType: String? = null
    var address: String? = null
    var shortAddress: String? = null
    var walletName: String? = null
    var isPrimary: String? = null
    var chainName: String? = null
    var chainLabel: String? = null
    var chainCount: String? = null
    var tokenCount: String? = null
    var totalValue: String? = null
    var totalValueUsd: String? = null
    var boundAt: String? = null
    var boundDate: String? = null
    var isVerified: String? = null
    var connectType: String? = null
    var trackingScope: String? = null
    var lastVerifiedAt: String? = null
    var lastSyncedAt: String? = null
    var createdAt: String? = null
    var holdingTokens: List<HoldingTokenDto>? = null
    // Starts with all 32 bits set. Bit n stays set while the key at options index n has not
    // appeared, which later tells the constructor to use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted key yields -1. A repeated key is decoded again and overwrites the earlier
      // value, and its bit is simply cleared a second time.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed to the constructor
          // instead of the property's default.
          mask = mask and (1.inv())
        }
        1 -> {
          logo = nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          chain = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          chainType = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          shortAddress = nullableStringAdapter.fromJson(reader)
          mask = mask and (32.inv())
        }
        6 -> {
          walletName = nullableStringAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }
        7 -> {
          isPrimary = nullableStringAdapter.fromJson(reader)
          mask = mask and (128.inv())
        }
        8 -> {
          chainName = nullableStringAdapter.fromJson(reader)
          mask = mask and (256.inv())
        }
        9 -> {
          chainLabel = nullableStringAdapter.fromJson(reader)
          mask = mask and (512.inv())
        }
        10 -> {
          chainCount = nullableStringAdapter.fromJson(reader)
          mask = mask and (1024.inv())
        }
        11 -> {
          tokenCount = nullableStringAdapter.fromJson(reader)
          mask = mask and (2048.inv())
        }
        12 -> {
          totalValue = nullableStringAdapter.fromJson(reader)
          mask = mask and (4096.inv())
        }
        13 -> {
          totalValueUsd = nullableStringAdapter.fromJson(reader)
          mask = mask and (8192.inv())
        }
        14 -> {
          boundAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (16384.inv())
        }
        15 -> {
          boundDate = nullableStringAdapter.fromJson(reader)
          mask = mask and (32768.inv())
        }
        16 -> {
          isVerified = nullableStringAdapter.fromJson(reader)
          mask = mask and (65536.inv())
        }
        17 -> {
          connectType = nullableStringAdapter.fromJson(reader)
          mask = mask and (131072.inv())
        }
        18 -> {
          trackingScope = nullableStringAdapter.fromJson(reader)
          mask = mask and (262144.inv())
        }
        19 -> {
          lastVerifiedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (524288.inv())
        }
        20 -> {
          lastSyncedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (1048576.inv())
        }
        21 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask = mask and (2097152.inv())
        }
        22 -> {
          holdingTokens = nullableListOfHoldingTokenDtoAdapter.fromJson(reader)
          mask = mask and (4194304.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unmatched key and skipValue consumes its whole value, including
          // nested objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff800000 has exactly the low 23 bits cleared, which happens only when every one of the 23
    // keys appeared. Every argument is then known, and the direct constructor needs no reflection.
    if (mask == 0xff800000.toInt()) {
      return UserWalletItemDto(
        id = id,
        logo = logo,
        chain = chain,
        chainType = chainType,
        address = address,
        shortAddress = shortAddress,
        walletName = walletName,
        isPrimary = isPrimary,
        chainName = chainName,
        chainLabel = chainLabel,
        chainCount = chainCount,
        tokenCount = tokenCount,
        totalValue = totalValue,
        totalValueUsd = totalValueUsd,
        boundAt = boundAt,
        boundDate = boundDate,
        isVerified = isVerified,
        connectType = connectType,
        trackingScope = trackingScope,
        lastVerifiedAt = lastVerifiedAt,
        lastSyncedAt = lastSyncedAt,
        createdAt = createdAt,
        holdingTokens = holdingTokens
      )
    } else {
      // Reached when some key was missing. For example, an object holding only "id" and "logo"
      // leaves mask = -1 and not 1 and not 2 = 0xfffffffc. The Kotlin default-argument constructor
      // takes the 23 values, an Int mask and a DefaultConstructorMarker, and substitutes each
      // property's declared default wherever a bit is still set.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserWalletItemDto> = this.constructorRef ?:
          UserWalletItemDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask is passed unchanged so the missing fields get their defaults, and the trailing
      // null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
        id,
        logo,
        chain,
        chainType,
        address,
        shortAddress,
        walletName,
        isPrimary,
        chainName,
        chainLabel,
        chainCount,
        tokenCount,
        totalValue,
        totalValueUsd,
        boundAt,
        boundDate,
        isVerified,
        connectType,
        trackingScope,
        lastVerifiedAt,
        lastSyncedAt,
        createdAt,
        holdingTokens,
        mask,
        null
      )
    }
  }

  /**
   * Throws on a null value, so callers that may write null must wrap this adapter with nullSafe().
   * Every one of the 23 names is written with the same spelling and order as options, through the
   * same delegate adapters used for reading, so output read back by fromJson takes the
   * all-keys-present path.
   */
  override fun toJson(writer: JsonWriter, value_: UserWalletItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("chain")
    nullableStringAdapter.toJson(writer, value_.chain)
    writer.name("chain_type")
    nullableStringAdapter.toJson(writer, value_.chainType)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("short_address")
    nullableStringAdapter.toJson(writer, value_.shortAddress)
    writer.name("wallet_name")
    nullableStringAdapter.toJson(writer, value_.walletName)
    writer.name("is_primary")
    nullableStringAdapter.toJson(writer, value_.isPrimary)
    writer.name("chain_name")
    nullableStringAdapter.toJson(writer, value_.chainName)
    writer.name("chain_label")
    nullableStringAdapter.toJson(writer, value_.chainLabel)
    writer.name("chain_count")
    nullableStringAdapter.toJson(writer, value_.chainCount)
    writer.name("token_count")
    nullableStringAdapter.toJson(writer, value_.tokenCount)
    writer.name("total_value")
    nullableStringAdapter.toJson(writer, value_.totalValue)
    writer.name("total_value_usd")
    nullableStringAdapter.toJson(writer, value_.totalValueUsd)
    writer.name("bound_at")
    nullableStringAdapter.toJson(writer, value_.boundAt)
    writer.name("bound_date")
    nullableStringAdapter.toJson(writer, value_.boundDate)
    writer.name("is_verified")
    nullableStringAdapter.toJson(writer, value_.isVerified)
    writer.name("connect_type")
    nullableStringAdapter.toJson(writer, value_.connectType)
    writer.name("tracking_scope")
    nullableStringAdapter.toJson(writer, value_.trackingScope)
    writer.name("last_verified_at")
    nullableStringAdapter.toJson(writer, value_.lastVerifiedAt)
    writer.name("last_synced_at")
    nullableStringAdapter.toJson(writer, value_.lastSyncedAt)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("holding_tokens")
    nullableListOfHoldingTokenDtoAdapter.toJson(writer, value_.holdingTokens)
    writer.endObject()
  }
}
