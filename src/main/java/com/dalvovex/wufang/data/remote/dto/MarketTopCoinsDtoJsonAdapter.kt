/*
 * Converts MarketTopCoinsDto to and from JSON with Moshi, reading only the "list" key as a list of
 * MarketOverviewHotCoinDto and skipping every other key. When the key is present, the plain
 * constructor is used. When it is absent, Kotlin's default-argument constructor is found by
 * reflection, cached, and called with the mask, so list gets its default.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketTopCoinsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarketTopCoinsDto>() {
    /**
     * Cached after the first object that lacks the list key.
     */
    @Volatile
    private var constructorRef: Constructor<MarketTopCoinsDto>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("list")

    private val listOfMarketOverviewHotCoinDtoAdapter: JsonAdapter<List<MarketOverviewHotCoinDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MarketOverviewHotCoinDto::class.java),
            emptySet(),
            "list",
        )

    override fun toString(): String = ("GeneratedJsonAdapter(" + "MarketTopCoinsDto" + ")")

    override fun fromJson(reader: JsonReader): MarketTopCoinsDto {
        var list: List<MarketOverviewHotCoinDto>? = null
        // -1 means the list parameter still needs its default; reading the key sets mask to
        // 0xfffffffe, which clears bit 1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for list throws rather than producing an empty list.
                    list = listOfMarketOverviewHotCoinDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader,
                    )
                    mask = 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"list": []} leaves mask at 0xfffffffe and takes this branch. {} keeps mask
        // at -1, so the reflective call passes list as null with bit 1 set, and the constructor
        // substitutes emptyList().
        if (mask == 0xfffffffe.toInt()) {
            return MarketTopCoinsDto(
                list = list!!,
            )
        } else {
            // The trailing null passed to newInstance fills the DEFAULT_CONSTRUCTOR_MARKER
            // parameter.
            val localConstructor: Constructor<MarketTopCoinsDto> =
                this.constructorRef ?: MarketTopCoinsDto::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                list,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketTopCoinsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfMarketOverviewHotCoinDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
