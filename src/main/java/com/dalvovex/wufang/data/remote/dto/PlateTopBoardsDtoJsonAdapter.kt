/*
 * Reads and writes PlateTopBoardsDto as a JSON object with gainers, flow and volume keys, using
 * one shared list adapter for all three. fromJson clears one mask bit per key it finds. When some
 * key is missing, it calls the defaults constructor so that list falls back to its declared empty
 * value. toJson always writes all three keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateTopBoardsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlateTopBoardsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gainers", "flow", "volume")

  /**
   * Built from a List<PlateBoardDto> parameterized type so that each element is read and written
   * through Moshi's PlateBoardDto adapter.
   */
  private val listOfPlateBoardDtoAdapter: JsonAdapter<List<PlateBoardDto>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, PlateBoardDto::class.java),
        emptySet(), "gainers")

  @Volatile
  private var constructorRef: Constructor<PlateTopBoardsDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PlateTopBoardsDto").append(')') }

  override fun fromJson(reader: JsonReader): PlateTopBoardsDto {
    var gainers: List<PlateBoardDto>? = null
    var flow: List<PlateBoardDto>? = null
    var volume: List<PlateBoardDto>? = null
    // Bits 1, 2 and 4 stand for gainers, flow and volume; each is cleared when its key is read,
    // and a JSON null for any of them throws instead of falling back to the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gainers = listOfPlateBoardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "gainers", "gainers", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          flow = listOfPlateBoardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow",
              "flow", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          volume = listOfPlateBoardDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("volume",
              "volume", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, so all keys were present; if only gainers
    // and volume are sent, mask0 is 0xfffffffa, bit 2 stays set and flow becomes emptyList().
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PlateTopBoardsDto(
        gainers = gainers!!,
        flow = flow!!,
        volume = volume!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: PlateTopBoardsDto::class.java.getDeclaredConstructor(
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      localConstructor.newInstance(
          gainers,
          flow,
          volume,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlateTopBoardsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gainers")
    listOfPlateBoardDtoAdapter.toJson(writer, value_.gainers)
    writer.name("flow")
    listOfPlateBoardDtoAdapter.toJson(writer, value_.flow)
    writer.name("volume")
    listOfPlateBoardDtoAdapter.toJson(writer, value_.volume)
    writer.endObject()
  }
}
