/*
 * Reads and writes FlashListDto as a JSON object with the keys list and count, using Moshi
 * adapters for List<FlashDto> and primitive int. fromJson records the keys it has seen in a mask.
 * It calls the direct constructor only when both keys are present. Otherwise it uses a cached,
 * reflectively found default-arguments constructor, so the declared defaults fill in missing
 * fields.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listOfFlashDtoAdapter: JsonAdapter<List<FlashDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FlashDto::class.java), emptySet(),
      "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<FlashListDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FlashListDto").append(')') }

  override fun fromJson(reader: JsonReader): FlashListDto {
    var list: List<FlashDto>? = null
    // The starting 0 is never used as the result. When count is absent, its mask bit stays set and
    // the constructor uses the declared default instead.
    var count: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             list = listOfFlashDtoAdapter.fromJson(reader)
             if (list == null) {
                 throw Util.unexpectedNull("list", "list", reader)
             }
             mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
             count = intAdapter.fromJson(reader)
             if (count == null) {
                 throw Util.unexpectedNull("count", "count", reader)
             }
             mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
             reader.skipName()
             reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so list and count were both read.
    if (mask0 == 0xfffffffc.toInt()) {
       return FlashListDto(
          list = list as List<FlashDto>,
          count = count as kotlin.Int
      )
    } else {
       var localConstructor: Constructor<FlashListDto>? = this.constructorRef
       if (localConstructor == null) {
          localConstructor = FlashListDto::class.java.getDeclaredConstructor(List::class.java,
             Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
           this.constructorRef = localConstructor
      }
      // Example: {"count":5} leaves the mask at 0xfffffffd, so bit 0 makes list fall back to
      // emptyList() while count is 5. An empty object {} leaves 0xffffffff, so both fields take
      // their defaults.
      return localConstructor!!.newInstance(list, count, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FlashListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfFlashDtoAdapter.toJson(writer, value_.list)
    // Both keys are always written, even when their values equal the defaults.
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
