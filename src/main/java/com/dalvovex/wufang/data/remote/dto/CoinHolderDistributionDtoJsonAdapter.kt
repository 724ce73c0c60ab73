/*
 * Converts a CoinHolderDistributionDto to and from a JSON object with "title" and "list", handing
 * each value to an adapter taken from the Moshi instance at construction. fromJson records which
 * names arrived in a bit mask. It then calls the two-argument constructor directly, or, if any
 * name was missing, a reflective default-argument constructor cached in constructorRef. toJson
 * always writes both names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinHolderDistributionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoinHolderDistributionDto>() {
    /**
     * The index order sets what selectName returns: 0 is title and 1 is list, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val listOfCoinHolderDistributionItemDtoAdapter:
            JsonAdapter<List<CoinHolderDistributionItemDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CoinHolderDistributionItemDto::class.java),
            emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<CoinHolderDistributionDto>? = null

    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(").append("CoinHolderDistributionDto").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): CoinHolderDistributionDto {
        reader.beginObject()
        var title: String? = null
        var list: List<CoinHolderDistributionItemDto>? = null
        // All bits start set and each property read clears one (bit 0 for title, bit 1 for list);
        // an object with only "title" ends at 0xfffffffe.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null throws here; only an absent name falls back to a
                        // default.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    list = listOfCoinHolderDistributionItemDtoAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffc.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            return CoinHolderDistributionDto(
                title!!,
                list!!
            )
        }
        // Each bit still set in mask tells Kotlin's default-argument constructor to use that
        // parameter's default instead of the null passed here.
        val localConstructor: Constructor<CoinHolderDistributionDto> = constructorRef ?:
            CoinHolderDistributionDto::class.java.getDeclaredConstructor(String::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

        .also { constructorRef = it }
        // Call the synthetic constructor with positional arguments and the constructor marker
        return localConstructor.newInstance(
            title,
            list,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoinHolderDistributionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("list")
        listOfCoinHolderDistributionItemDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
