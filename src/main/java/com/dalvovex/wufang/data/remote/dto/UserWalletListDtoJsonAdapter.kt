/*
 * Reads and writes the JSON form of UserWalletListDto with Moshi, handing the "summary" object and
 * the "list" array to adapters obtained from Moshi and skipping unknown keys. A two-bit mask
 * records which keys appeared and chooses between the plain constructor and a cached
 * default-argument constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserWalletListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserWalletListDto>() {
  /**
   * Index 0 clears mask bit 1 and index 1 clears bit 2, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("summary", "list")

  private val nullableUserWalletSummaryDtoAdapter: JsonAdapter<UserWalletSummaryDto?> =
      moshi.adapter(UserWalletSummaryDto::class.java, emptySet(), "summary")

  private val nullableListOfUserWalletItemDtoAdapter: JsonAdapter<List<UserWalletItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserWalletItemDto::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<UserWalletListDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("UserWalletListDto").append(')') }

  override fun fromJson(reader: JsonReader): UserWalletListDto {
    var summary: UserWalletSummaryDto? = null
    var list: List<UserWalletItemDto>? = null
    // Starts with every bit set, meaning no key has been seen yet.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          summary = nullableUserWalletSummaryDtoAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          list = nullableListOfUserWalletItemDtoAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys were present. For example,
    // {"list":[...]} alone leaves mask 0xfffffffd, so the else branch runs and summary takes its
    // declared default, null.
    if (mask == 0xfffffffc.toInt()) {
      return UserWalletListDto(
        summary = summary,
        list = list
      )
    } else {
      // The constructor is looked up once and cached in constructorRef, and the trailing null
      // passed to it fills the DefaultConstructorMarker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserWalletListDto> = this.constructorRef ?:
          UserWalletListDto::class.java.getDeclaredConstructor(UserWalletSummaryDto::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        summary,
        list,
        mask,
        null
      )
    }
  }

  /**
   * Throws on a null value. Otherwise it always writes both names, passing even null values to the
   * delegate adapters.
   */
  override fun toJson(writer: JsonWriter, value_: UserWalletListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    nullableUserWalletSummaryDtoAdapter.toJson(writer, value_.summary)
    writer.name("list")
    nullableListOfUserWalletItemDtoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
