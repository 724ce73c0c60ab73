/*
 * Turns JSON objects into ExchangeLongShortRatioListDto and back. fromJson reads count and list,
 * clearing one mask bit per key it sees, and skips unknown keys. If both keys appeared, it builds
 * the object directly; otherwise it uses a cached reflective constructor driven by the mask.
 * toJson always writes count and then list.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeLongShortRatioListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExchangeLongShortRatioListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * Each element is read and written by whatever adapter this Moshi instance supplies for
   * ExchangeLongShortRatioItemDto.
   */
  private val nullableListOfExchangeLongShortRatioItemDtoAdapter:
      JsonAdapter<List<ExchangeLongShortRatioItemDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ExchangeLongShortRatioItemDto::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<ExchangeLongShortRatioListDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ExchangeLongShortRatioListDto").append(')') }

  override fun fromJson(reader: JsonReader): ExchangeLongShortRatioListDto {
    var count: Int? = null
    var list: List<ExchangeLongShortRatioItemDto>? = null
    // Bit 0 is count and bit 1 is list. A set bit means the key never appeared, so that parameter
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          list = nullableListOfExchangeLongShortRatioItemDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives 0xfffffffc. If only list appears, the mask is -1 and not 2, which is
    // 0xfffffffd, so count is left to its default of null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExchangeLongShortRatioListDto(
        count,
        list
      )
    }
    // The lookup is done once and then reused; the parameter list must match the constructor that
    // takes the mask and marker.
    val localConstructor: Constructor<ExchangeLongShortRatioListDto> = this.constructorRef ?:
        ExchangeLongShortRatioListDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      count,
      list,
      mask0,
      null
    )
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, `value`: ExchangeLongShortRatioListDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    nullableIntAdapter.toJson(writer, `value`.count)
    writer.name("list")
    nullableListOfExchangeLongShortRatioItemDtoAdapter.toJson(writer, `value`.list)
    writer.endObject()
  }
}
