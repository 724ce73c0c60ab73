/*
 * Converts between a two-key JSON object and OptionExchangeOpenInterestHistoryItemDto with Moshi.
 * fromJson reads exchange as a nullable string and list as a list of Double lists, and clears one
 * mask bit for each key it reads. It then builds the object directly when both keys appeared.
 * Otherwise it uses a cached defaults constructor that receives the mask. toJson writes both keys
 * in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionExchangeOpenInterestHistoryItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionExchangeOpenInterestHistoryItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exchange", "list")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "exchange")

    /**
     * Nested parameterized types make Moshi compose a list adapter around an inner list adapter of
     * boxed Double.
     */
    private val nullableListOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(
        List::class.java, Double::class.javaObjectType)), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<OptionExchangeOpenInterestHistoryItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OptionExchangeOpenInterestHistoryItemDto)"

    override fun fromJson(reader: JsonReader): OptionExchangeOpenInterestHistoryItemDto? {
      var exchange: String? = null
      var list: List<List<Double>>? = null
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            exchange = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffe).toInt()
          }
          1 -> {
            list = nullableListOfListOfDoubleAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffd).toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffffc means bits 0 and 1 are cleared, so both keys appeared. Example:
      // {"exchange":"x"} gives 0xfffffffd, which routes to the constructor path with list left to
      // its default.
      return if (mask0 == 0xfffffffc.toInt()) {
        // All parameters with defaults are non-null, constructor is synthetic, so
        // will be faster to access constructor directly
        OptionExchangeOpenInterestHistoryItemDto(
        exchange = exchange,
        list = list,
        )
      } else {
        // Found on first use and stored in constructorRef, so later partial objects skip the
        // reflective lookup.
        val localConstructor: Constructor<OptionExchangeOpenInterestHistoryItemDto> =
            this.constructorRef ?:
            OptionExchangeOpenInterestHistoryItemDto::class.java.getDeclaredConstructor(
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        localConstructor.newInstance(
        exchange,
        list,
        mask0,
        null
        )
      }
    }

    /**
     * Throws on a null value_; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: OptionExchangeOpenInterestHistoryItemDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("exchange")
      nullableStringAdapter.toJson(writer, value_.exchange)
      writer.name("list")
      nullableListOfListOfDoubleAdapter.toJson(writer, value_.list)
      writer.endObject()
    }
}
