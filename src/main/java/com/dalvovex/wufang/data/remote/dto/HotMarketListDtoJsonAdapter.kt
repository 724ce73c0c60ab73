/*
 * Converts HotMarketListDto to and from JSON with Moshi, handing count to an Int? adapter and list
 * to a List<HotMarketItemDto> adapter. fromJson records in a bitmask which of the two keys it
 * read. If both were read, it calls the constructor directly. Otherwise it uses a defaults
 * constructor found by reflection and cached in constructorRef, so missing keys take the data
 * class defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotMarketListDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotMarketListDto>() {
    /**
     * selectName returns 0 for count, 1 for list and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "list")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    private val listOfHotMarketItemDtoAdapter: JsonAdapter<List<HotMarketItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HotMarketItemDto::class.java),
            emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<HotMarketListDto>? = null

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("HotMarketListDto").append(')')
        }

    override fun fromJson(reader: JsonReader): HotMarketListDto {
        // Starts with every bit set; reading count clears bit 0 and reading list clears bit 1, so
        // a bit still set means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        var count: Int? = null
        var list: List<HotMarketItemDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null for list throws here, while a missing list key later
                    // defaults to an empty list.
                    list = listOfHotMarketItemDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with only list present, mask0 is 0xfffffffd and bit 0 is still set, so count
        // becomes 0; an explicit "count": null stays null because its bit was cleared.
        if (mask0 == 0xfffffffc.toInt()) {
            return HotMarketListDto(
                count = count,
                list = list!!,
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<HotMarketListDto> =
                this.constructorRef ?:
                        HotMarketListDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                count,
                list,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotMarketListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("list")
        listOfHotMarketItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
