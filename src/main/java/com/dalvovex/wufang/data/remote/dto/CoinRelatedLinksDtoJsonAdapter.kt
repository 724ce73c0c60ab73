/*
 * Reads and writes CoinRelatedLinksDto as a JSON object with the keys coin_id, symbol, name and
 * list, using Moshi. fromJson walks the object key by key and reads each value with the shared
 * String adapter or the list adapter. It rejects explicit nulls and clears one bit of mask0 for
 * each key found. After the object closes, the mask decides between the plain constructor and the
 * Kotlin defaults constructor, which is looked up once by reflection and cached in constructorRef.
 * toJson writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinRelatedLinksDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinRelatedLinksDto>() {
    /**
     * selectName returns the index of the matched key in this order, so these positions must stay
     * in step with the when branches in fromJson; a key that matches none of them gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coin_id", "symbol", "name", "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "coinId")

    private val listOfCoinRelatedLinkDtoAdapter:
            JsonAdapter<List<CoinRelatedLinkDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CoinRelatedLinkDto::class.java),
            emptySet(), "list")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("CoinRelatedLinksDto").append(')') }

    override fun fromJson(reader: JsonReader): CoinRelatedLinksDto {
        var coinId: String? = null
        var symbol: String? = null
        var name: String? = null
        var list: List<CoinRelatedLinkDto>? = null
        // mask0 starts with every bit set, and each key clears its own bit: coin_id bit 0, symbol
        // bit 1, name bit 2, list bit 3. A repeated key overwrites the value and leaves the mask
        // unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws the exception from Util.unexpectedNull, which
                    // names both the property and the key; a key that is simply absent throws
                    // nothing here.
                    coinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinId",
                            "coin_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                            "symbol", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    list = listOfCoinRelatedLinkDtoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, so that the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four keys read, the mask is 0xfffffff0, every variable has been assigned and
        // the casts hold. If only coin_id and name arrived, the mask is 0xfffffffa, and the set
        // bits 1 and 3 tell the defaults constructor to use defaults in place of the nulls passed
        // for symbol and list.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CoinRelatedLinksDto(
                coinId = coinId as String,
                symbol = symbol as String,
                name = name as String,
                list = list as List<CoinRelatedLinkDto>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?:
            CoinRelatedLinksDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                coinId,
                symbol,
                name,
                list,
                mask0,
                null
            )
        }
    }

    /**
     * Null values are refused, and unknown keys skipped during reading are not written back.
     */
    override fun toJson(writer: JsonWriter, value_: CoinRelatedLinksDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_id")
        stringAdapter.toJson(writer, value_.coinId)
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("list")
        listOfCoinRelatedLinkDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<CoinRelatedLinksDto>? = null
}
