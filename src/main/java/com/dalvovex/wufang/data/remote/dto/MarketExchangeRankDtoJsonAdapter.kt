/*
 * Converts MarketExchangeRankDto to and from a JSON object with the keys list and count. fromJson
 * decodes list through a List<MarketExchangeDto> adapter and count as an Int, recording each key
 * it reads in a bit mask. If either key is missing, the declared defaults apply through Kotlin's
 * default-argument constructor, found by reflection once and cached. toJson always writes both
 * keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketExchangeRankDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketExchangeRankDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

    private val listOfMarketExchangeDtoAdapter: JsonAdapter<List<MarketExchangeDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MarketExchangeDto::class.java),
            emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "count")

    @Volatile
    private var constructorRef: Constructor<MarketExchangeRankDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MarketExchangeRankDto)"

    override fun fromJson(reader: JsonReader): MarketExchangeRankDto {
        var list: List<MarketExchangeDto>? = null
        // count starts at 0 so reflection never passes null to the primitive int parameter when
        // the key is absent.
        var count: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null list throws instead of falling back to emptyList(); only an
                    // absent key gets the default.
                    list = listOfMarketExchangeDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For {"count":3} only bit 1 is cleared,
        // mask0 is 0xfffffffd, and the else branch runs with bit 0 set, so list becomes
        // emptyList().
        if (mask0 == 0xfffffffc.toInt()) {
            return MarketExchangeRankDto(
                list = list!!,
                count = count!!,
            )
        } else {
            // Parameters are list, count, the mask and the marker; the constructor is cached after
            // the first lookup.
            val localConstructor: Constructor<MarketExchangeRankDto> = this.constructorRef ?:
                MarketExchangeRankDto::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(list, count, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketExchangeRankDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfMarketExchangeDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
