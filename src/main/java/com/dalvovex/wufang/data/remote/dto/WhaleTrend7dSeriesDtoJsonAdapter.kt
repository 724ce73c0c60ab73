/*
 * Converts WhaleTrend7dSeriesDto to and from a JSON object with the keys blockchain, address, list
 * and count, using Moshi adapters for String, Int and List<WhaleTrend7dPointDto>. fromJson tracks
 * the keys it has seen in a bitmask. When all four are present it uses the direct constructor.
 * Otherwise it uses a cached reflective default-argument constructor, so absent keys keep their
 * declared defaults: empty strings, an empty list and 0. toJson writes every field in the same key
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
internal class WhaleTrend7dSeriesDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WhaleTrend7dSeriesDto>() {
  /**
   * The order here fixes the indexes that selectName returns: 0 for blockchain through 3 for
   * count, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("blockchain", "address", "list",
      "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "blockchain")

  /**
   * The element type is given explicitly so that each list entry goes through Moshi's adapter for
   * WhaleTrend7dPointDto.
   */
  private val listOfWhaleTrend7dPointDtoAdapter:
      JsonAdapter<List<WhaleTrend7dPointDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      WhaleTrend7dPointDto::class.java), emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<WhaleTrend7dSeriesDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WhaleTrend7dSeriesDto)"

  override fun fromJson(reader: JsonReader): WhaleTrend7dSeriesDto {
    // blockchain clears bit 0, address bit 1, list bit 2 and count bit 3, so seeing all four keys
    // gives 0xFFFFFFF0.
    var mask = 0xFFFFFFFF.toInt()

    var blockchain: String? = null
    var address: String? = null
    var list: List<WhaleTrend7dPointDto>? = null
    var count = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          blockchain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blockchain",
              "blockchain", reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
              "address", reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // A list key that is present but null throws; only a missing key gets emptyList().
          list = listOfWhaleTrend7dPointDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "list", "list", reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unrecognised keys are dropped together with their values, including nested objects or
          // arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The !! assertions hold because each variable is assigned whenever its bit is cleared.
    if (mask == 0xFFFFFFF0.toInt()) {
      return WhaleTrend7dSeriesDto(
        blockchain = blockchain!!,
        address = address!!,
        list = list!!,
        count = count,
      )
    } else {
      // The parameter types are the three field types, count as a primitive int, then the mask int
      // and the default-constructor marker.
      val localConstructor = constructorRef
          ?: WhaleTrend7dSeriesDto::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
           Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // For JSON with only blockchain and list, the mask is 0xFFFFFFFA, so address defaults to ""
      // and count to 0, and the null and placeholder values passed for them are ignored.
      return localConstructor.newInstance(
          blockchain,
          address,
          list,
          count,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WhaleTrend7dSeriesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when it holds its default value, so the output always has the full
    // four-key shape.
    writer.beginObject()
    writer.name("blockchain")
    stringAdapter.toJson(writer, value_.blockchain)
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("list")
    listOfWhaleTrend7dPointDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
