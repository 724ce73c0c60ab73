/*
 * Reads and writes WalletConnectTypeDto as a JSON object for Moshi. Each key read clears its bit
 * in mask0. If all four bits are cleared, the plain constructor is used. If any key is missing,
 * construction goes through the cached reflective constructor, which applies the null defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletConnectTypeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletConnectTypeDto>() {
    @Volatile
    private var constructorRef: Constructor<WalletConnectTypeDto>? = null

    /**
     * selectName returns 0 to 3 in this order, and private_key_required is the JSON spelling of
     * privateKeyRequired.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "name",
        "featured",
        "private_key_required"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Uses boxed Integer, so JSON null is accepted. The same adapter serves featured and
     * privateKeyRequired.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "featured")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("WalletConnectTypeDto").append(')') }

    override fun fromJson(reader: JsonReader): WalletConnectTypeDto {
        var key: String? = null
        var name: String? = null
        var featured: Int? = null
        var privateKeyRequired: Int? = null
        // Bits 0x1, 0x2, 0x4 and 0x8 track key, name, featured and privateKeyRequired.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored and clears the bit. This gives the same
                    // result as an absent key, since the default is also null.
                    key = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    featured = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    privateKeyRequired = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8).inv()
                }
                else -> { }
            }
        }
        reader.endObject()
        // Example: {"key":"a","featured":1} leaves mask0 as 0xfffffffa. Bits 0x2 and 0x8 stay set,
        // so name and privateKeyRequired take their null defaults through the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return WalletConnectTypeDto(
                key = key,
                name = name,
                featured = featured,
                privateKeyRequired = privateKeyRequired
            )
        }

        var localConstructorRef = constructorRef
        val constructor: Constructor<WalletConnectTypeDto>
        if (localConstructorRef == null) {
            // The parameters are the four fields, then the int mask, then a marker that is passed
            // as null.
            constructor = WalletConnectTypeDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructor
        } else {
            constructor = localConstructorRef
        }
        return constructor.newInstance(
            key,
            name,
            featured,
            privateKeyRequired,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletConnectTypeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, but whether null fields appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("featured")
        nullableIntAdapter.toJson(writer, value_.featured)
        writer.name("private_key_required")
        nullableIntAdapter.toJson(writer, value_.privateKeyRequired)
        writer.endObject()
    }
}
