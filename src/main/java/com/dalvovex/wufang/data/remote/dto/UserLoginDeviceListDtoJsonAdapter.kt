/*
 * Converts between UserLoginDeviceListDto and a JSON object with the keys list and total_count.
 * fromJson decodes each known key with its field adapter and skips unknown keys. It records the
 * keys it saw as cleared bits in mask0. When a key is missing, it builds the object through a
 * cached reflective constructor so that Kotlin defaults fill the gaps. toJson writes both keys
 * back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserLoginDeviceListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserLoginDeviceListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "total_count")

  private val nullableListOfUserLoginDeviceDtoAdapter:
      JsonAdapter<List<UserLoginDeviceDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      UserLoginDeviceDto::class.java), emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalCount")

  @Volatile
  private var constructorRef: Constructor<UserLoginDeviceListDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserLoginDeviceListDto)"

  override fun fromJson(reader: JsonReader): UserLoginDeviceListDto {
    var list: List<UserLoginDeviceDto>? = null
    // Starts at 0 only so that a primitive int can be passed to the defaulting constructor when
    // total_count is absent; the set mask bit makes that constructor ignore it.
    var totalCount: Int? = 0
    // All bits start set; reading list clears bit 0 and reading total_count clears bit 1, so any
    // bit still set marks a property that takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = nullableListOfUserLoginDeviceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for total_count throws here, because totalCount is a primitive
          // Int.
          totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "total_count", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys seen leaves -1 with bits 0 and 1 cleared; with only list present mask0 is
    // 0xfffffffe, so the reflective path runs instead.
    if (mask0 == 0xfffffffc.toInt()) {
      return UserLoginDeviceListDto(
        list = list,
        totalCount = totalCount as Int
      )
    }
    // The lookup runs once and is cached; concurrent first calls may each look it up before one
    // reference is kept.
    val constructorRef = this.constructorRef ?: UserLoginDeviceListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it 
        }
    return constructorRef.newInstance(
      list,
      totalCount,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserLoginDeviceListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfUserLoginDeviceDtoAdapter.toJson(writer, value_.list)
    writer.name("total_count")
    intAdapter.toJson(writer, value_.totalCount)
    writer.endObject()
  }
}
