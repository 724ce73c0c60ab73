/*
 * Converts between JSON objects and ChainEcosystemCategoryDto with the same scheme as the protocol
 * adapter. Keys are matched against a two-entry options table, each key read clears one mask bit,
 * and the mask decides between the plain constructor and a cached default-arguments constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ChainEcosystemCategoryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainEcosystemCategoryDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<ChainEcosystemCategoryDto>? = null

    /**
     * 47 is 21 prefix characters, 25 for the class name and 1 closing paren.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ChainEcosystemCategoryDto").append(')') }

    override fun fromJson(reader: JsonReader): ChainEcosystemCategoryDto {
        var name: String? = null
        // This 0 reaches the constructor only as an ignored placeholder while count's bit is still
        // set.
        var count: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for either field throws rather than taking the default.
                    count = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared; with only name present mask0 is 0xfffffffe, so
        // the reflective constructor supplies count = 0.
        if (mask0 == 0xfffffffc.toInt()) {
            return ChainEcosystemCategoryDto(
                name = name!!,
                count = count!!,
            )
        } else {
            // The parameters are name, count, the mask and Kotlin's default-constructor marker.
            val localConstructor = this.constructorRef ?:
                ChainEcosystemCategoryDto::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                name,
                count,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null input; otherwise writes both keys in the options order.
     */
    override fun toJson(writer: JsonWriter, value_: ChainEcosystemCategoryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.endObject()
    }
}
