/*
 * Converts between a three-key JSON object and OptionExchangeOpenInterestHistoryDto with Moshi.
 * fromJson decodes count, exchange_tab and list with their own adapters. The two list adapters
 * delegate each element to the element type's adapter from the same Moshi instance. A bit mask
 * tracks which keys were present. When a key is absent, the object is built through a cached
 * reflective constructor that fills in the defaults. toJson always writes the three keys in
 * options order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionExchangeOpenInterestHistoryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptionExchangeOpenInterestHistoryDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count",
        "exchange_tab", "list")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    /**
     * The parameterized List type lets Moshi pick a collection adapter whose elements use the
     * OptionsOIRatioTabDto adapter.
     */
    private val nullableListOfOptionsOIRatioTabDtoAdapter: JsonAdapter<List<OptionsOIRatioTabDto>?>
        = moshi.adapter(Types.newParameterizedType(List::class.java, OptionsOIRatioTabDto::class.java),
        emptySet(), "exchangeTab")

    private val nullableListOfOptionExchangeOpenInterestHistoryItemDtoAdapter:
        JsonAdapter<List<OptionExchangeOpenInterestHistoryItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            OptionExchangeOpenInterestHistoryItemDto::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<OptionExchangeOpenInterestHistoryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OptionExchangeOpenInterestHistoryDto)"

    override fun fromJson(reader: JsonReader): OptionExchangeOpenInterestHistoryDto? {
      var count: Int? = null
      var exchangeTab: List<OptionsOIRatioTabDto>? = null
      var list: List<OptionExchangeOpenInterestHistoryItemDto>? = null
      // Bits 0, 1 and 2 stand for count, exchange_tab and list; a bit stays set only when that key
      // never appeared, even if it was present with a null value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            count = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffe).toInt()
          }
          1 -> {
            exchangeTab = nullableListOfOptionsOIRatioTabDtoAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffd).toInt()
          }
          2 -> {
            list = nullableListOfOptionExchangeOpenInterestHistoryItemDtoAdapter.fromJson(reader)
            mask0 = mask0 and (0xfffffffb).toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff8 means all three low bits are cleared. Example: {"count":3} gives 0xfffffffa,
      // which is not equal, so the defaults constructor receives that mask.
      return if (mask0 == 0xfffffff8.toInt()) {
        // All parameters with defaults are non-null, constructor is synthetic, so
        // will be faster to access constructor directly
        OptionExchangeOpenInterestHistoryDto(
        count = count,
        exchangeTab = exchangeTab,
        list = list,
        )
      } else {
        // The signature must match the defaults constructor: three field types, an int mask, then
        // the marker type; newInstance passes null for the marker slot.
        val localConstructor: Constructor<OptionExchangeOpenInterestHistoryDto> =
            this.constructorRef ?:
            OptionExchangeOpenInterestHistoryDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        localConstructor.newInstance(
        count,
        exchangeTab,
        list,
        mask0,
        null
        )
      }
    }

    /**
     * A null value_ throws here, so callers that may hold null need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: OptionExchangeOpenInterestHistoryDto?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("count")
      nullableIntAdapter.toJson(writer, value_.count)
      writer.name("exchange_tab")
      nullableListOfOptionsOIRatioTabDtoAdapter.toJson(writer, value_.exchangeTab)
      writer.name("list")
      nullableListOfOptionExchangeOpenInterestHistoryItemDtoAdapter.toJson(writer, value_.list)
      writer.endObject()
    }
}
