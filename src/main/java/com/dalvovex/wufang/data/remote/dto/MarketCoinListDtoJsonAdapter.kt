/*
 * Reads and writes MarketCoinListDto as a JSON object with "list" and "count" keys, handing each
 * value to an adapter obtained from the Moshi instance. fromJson notes in a bit mask which keys
 * appeared. When both appeared it calls the constructor directly. Otherwise it passes the mask to
 * a reflective constructor, looked up once and cached, so the missing fields take their declared
 * defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MarketCoinListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarketCoinListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

  private val listOfMarketCoinDtoAdapter: JsonAdapter<List<MarketCoinDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MarketCoinDto::class.java),
      emptySet(), "list")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<MarketCoinListDto>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MarketCoinListDto").append(')') }

  public override fun fromJson(reader: JsonReader): MarketCoinListDto {
    var list: List<MarketCoinDto>? = null
    var count: Int? = 0
    // Bit 0 stands for list and bit 1 for count, and each is cleared when its key is read, so
    // 0xfffffffc means both arrived.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfMarketCoinDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for count throws instead of falling back to zero.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields never fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      MarketCoinListDto(
        list = list!!,
        count = count!!
      )
    }
    else {
      // For example, {"list":[]} leaves mask0 at 0xfffffffe, so this path runs and the set bit 1
      // makes the constructor apply the default count of 0.
      val localConstructor = this.constructorRef ?:
          MarketCoinListDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
      list,
      count,
      mask0,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MarketCoinListDto?) {
    // Callers that need null written out must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfMarketCoinDtoAdapter.toJson(writer, value_.list)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

}
