/*
 * Converts CoinDto to and from JSON objects through Moshi, using four string keys. fromJson
 * rejects an explicit JSON null for any key. A missing key instead falls back to its empty-string
 * default, chosen through a bit mask and a reflectively found defaults constructor that is cached
 * after first use. toJson writes all four keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinDto>() {
    /**
     * selectName returns these indexes, 0 for id through 3 for logo, and each index is also the
     * mask bit cleared when that key is read.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "symbol", "logo")

    /**
     * One adapter covers all four properties, because each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    @Volatile
    private var constructorRef: Constructor<CoinDto>? = null

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CoinDto").append(')') }

    override fun fromJson(reader: JsonReader): CoinDto {
        var id: String? = null
        var name: String? = null
        var symbol: String? = null
        var logo: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key is present with a JSON null, this throws a JsonDataException
                    // naming the property instead of using the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                        "logo", reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the low four bits are tracked. When all are cleared, every key was read, so the
        // non-null assertions below hold. For example, {"id":"x","name":"y"} leaves bits 2 and 3
        // set, giving 0xFFFFFFFC, and symbol and logo become empty strings.
        if (mask == 0xFFFFFFF0.toInt()) {
            // All properties were present, use the primary constructor
            return CoinDto(
                id = id!!,
                name = name!!,
                symbol = symbol!!,
                logo = logo!!
            )
        } else {
            // At least one property was missing, use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef = this.constructorRef ?: CoinDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Any of the four values may still be null here. A set mask bit makes the constructor
            // ignore that argument and use the empty-string default.
            return localConstructorRef.newInstance(
                id,
                name,
                symbol,
                logo,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoinDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written unconditionally, since none can be null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)

        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)

        writer.endObject()
    }
}
