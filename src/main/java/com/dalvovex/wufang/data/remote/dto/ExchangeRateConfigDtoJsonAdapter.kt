/*
 * Converts ExchangeRateConfigDto to and from a JSON object with the keys hot, fiat and crypto. One
 * list adapter decodes all three keys, and each key read clears one bit of mask. If all three keys
 * are present, the constructor is called directly. Otherwise the synthetic defaults constructor,
 * cached in constructorRef, fills the missing lists with their empty defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRateConfigDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeRateConfigDto>() {
    /**
     * The indices 0, 1 and 2 that selectName returns come from this order, and they must match the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hot", "fiat", "crypto")

    /**
     * A single adapter for List<ExchangeRateItemDto> serves all three fields, since they share a
     * type.
     */
    private val listOfExchangeRateItemDtoAdapter: JsonAdapter<List<ExchangeRateItemDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ExchangeRateItemDto::class.java),
            emptySet(), "hot")

    @Volatile
    private var constructorRef: Constructor<ExchangeRateConfigDto>? = null

    override fun toString(): String =
            buildString(43) { append("GeneratedJsonAdapter(").append("ExchangeRateConfigDto").append(')')
            }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ExchangeRateConfigDto {
        reader.beginObject()
        var hot: List<ExchangeRateItemDto>? = null
        var fiat: List<ExchangeRateItemDto>? = null
        var crypto: List<ExchangeRateItemDto>? = null
        // All bits start set; hot clears bit 0, fiat bit 1 and crypto bit 2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // A key outside the three options is dropped along with its whole value.
                    reader.skipValue()
                }
                0 -> {
                    // A null list in the JSON fails the parse with the field name and path rather
                    // than becoming empty.
                    hot = listOfExchangeRateItemDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hot", "hot", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    fiat = listOfExchangeRateItemDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fiat", "fiat", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    crypto = listOfExchangeRateItemDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("crypto", "crypto", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so all three lists were read.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            hot as List<ExchangeRateItemDto>
            fiat as List<ExchangeRateItemDto>
            crypto as List<ExchangeRateItemDto>
            return ExchangeRateConfigDto(
                hot = hot,
                fiat = fiat,
                crypto = crypto,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExchangeRateConfigDto> =
                this.constructorRef ?:
                    ExchangeRateConfigDto::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Example: JSON holding only fiat leaves mask 0xfffffffd, so hot and crypto become
            // empty lists and fiat keeps its parsed value.
            return localConstructor.newInstance(hot, fiat, crypto, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeRateConfigDto?) {
        // Passing a null value fails; nullSafe() wraps the adapter to write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three lists are written even when empty, so reading the output back takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("hot")
        listOfExchangeRateItemDtoAdapter.toJson(writer, value_.hot)
        writer.name("fiat")
        listOfExchangeRateItemDtoAdapter.toJson(writer, value_.fiat)
        writer.name("crypto")
        listOfExchangeRateItemDtoAdapter.toJson(writer, value_.crypto)
        writer.endObject()
    }
}
