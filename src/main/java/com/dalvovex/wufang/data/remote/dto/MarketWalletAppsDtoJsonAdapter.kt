/*
 * Converts MarketWalletAppsDto to and from a JSON object with the keys list and count. The list
 * value is decoded through a Moshi adapter for List of MarketWalletAppDto and count through the
 * Int adapter, while a two-bit mask records which keys appeared. A complete object goes to the
 * plain constructor; otherwise the Kotlin defaults constructor, looked up once and cached in
 * constructorRef, fills in the missing fields.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarketWalletAppsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketWalletAppsDto>() {

    /**
     * Index 0 is list and index 1 is count, matching the when branches and the 1 and 2 mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "count")

    private val listOfMarketWalletAppDtoAdapter: JsonAdapter<List<MarketWalletAppDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, MarketWalletAppDto::class.java),
        emptySet(),
        "list",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<MarketWalletAppsDto>? = null

    override fun fromJson(reader: JsonReader): MarketWalletAppsDto {
        reader.beginObject()

        var list: List<MarketWalletAppDto>? = null
        // count starts at 0 only as a placeholder; when its key is missing, the 2 bit stays set
        // and the defaults constructor uses the declared default instead.
        var count: Int? = 0
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfMarketWalletAppDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // -4 has every bit set except the two lowest, meaning both keys were read. For the input
        // {"count":3}, mask ends at -2, so the reflective path runs and list becomes emptyList().
        if (mask == -4) {
            return MarketWalletAppsDto(list = list!!, count = count!!)
        }

        val ctor = this.constructorRef ?: MarketWalletAppsDto::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

        // Arguments follow the declared parameter types in order: list, count, the mask telling
        // which defaults to apply, then null for the marker.
        return ctor.newInstance(list, count, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: MarketWalletAppsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, list first, regardless of whether they held defaults.
        writer.beginObject()
        writer.name("list")
        listOfMarketWalletAppDtoAdapter.toJson(writer, value_.list)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MarketWalletAppsDto)"
}
