/*
 * Converts WatchlistCoinListDto to and from JSON with Moshi, reading the keys "list" and "count"
 * through delegate adapters built once per adapter instance. fromJson records in a bit mask which
 * keys it has seen. If both keys are present it calls the primary constructor; otherwise it calls
 * the cached synthetic default-argument constructor so absent keys take their declared defaults.
 * toJson always writes both keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WatchlistCoinListDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WatchlistCoinListDto>() {
  /**
   * The key order sets the index that selectName returns, and the when branches in fromJson depend
   * on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listOfWatchlistCoinDtoAdapter: JsonAdapter<List<WatchlistCoinDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WatchlistCoinDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "count")

  /**
   * Looked up reflectively the first time an object with a missing key is read, then reused;
   * concurrent first calls just resolve the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<WatchlistCoinListDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WatchlistCoinListDto").append(')') }

  override fun fromJson(reader: JsonReader): WatchlistCoinListDto {
    var list: List<WatchlistCoinDto>? = null
    var count: Int? = 0
    // Each set bit marks a field not yet read: bit 0 is list and bit 1 is count.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // list
          list = listOfWatchlistCoinDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // count
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with only bits 0 and 1 cleared, so both keys appeared.
    return if (mask0 == -4) {
      WatchlistCoinListDto(
        list = list!!,
        count = count!!,
      )
    } else {
      // Missing fields fall back to the defaults of the synthetic constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WatchlistCoinListDto> = this.constructorRef
          ?: WatchlistCoinListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in mask0 tell the synthetic constructor which defaults to use; for {"list":[]},
      // mask0 is -2, so count becomes 0.
      localConstructor.newInstance(
          list,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WatchlistCoinListDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfWatchlistCoinDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
