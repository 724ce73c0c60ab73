/*
 * Maps HotMarketCategoryItemDto to and from a JSON object with two keys, key and name. Both fields
 * share one non-null string adapter, so an explicit JSON null for either one throws. A missing key
 * is filled with the data class default through a cached reflective constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotMarketCategoryItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HotMarketCategoryItemDto>() {
    /**
     * selectName returns 0 for key, 1 for name and -1 for any other name, which is then skipped
     * along with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    @Volatile
    private var constructorRef: Constructor<HotMarketCategoryItemDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("HotMarketCategoryItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HotMarketCategoryItemDto {
        var key: String? = null
        var name: String? = null

        reader.beginObject()
        // Only bits 0 and 1 are used. Reading both keys leaves the mask at 0xfffffffc, the value
        // the direct-construction check expects.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    mask = mask and 0xfffffffeU.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0xfffffffdU.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with only name ends with the mask at 0xfffffffd, so key comes out as
        // an empty string through the defaults constructor.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HotMarketCategoryItemDto(
                key = key as String,
                name = name as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HotMarketCategoryItemDto> =
                    this.constructorRef ?: HotMarketCategoryItemDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A mask with bit 0 or bit 1 still set makes the constructor ignore the null passed
            // for that field; the final null fills the marker parameter.
            return localConstructor.newInstance(
                key,
                name,
                mask,
                null
            )
        }
    }

    /**
     * Both fields are written every time, in the order key then name.
     */
    override fun toJson(writer: JsonWriter, value: HotMarketCategoryItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
