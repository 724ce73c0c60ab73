/*
 * Converts ExchangeBasicInfoDto to and from JSON with Moshi's streaming API. Reading records in a
 * bit mask which of the three keys appeared. When all three are present it calls the plain
 * constructor; otherwise it reflects on Kotlin's synthetic default-argument constructor, so
 * missing fields take their declared defaults. A key present with JSON null throws.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ExchangeBasicInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeBasicInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "sub_value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<ExchangeBasicInfoDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeBasicInfoDto)"

    override fun fromJson(reader: JsonReader): ExchangeBasicInfoDto {
        var k: String? = null
        var v: String? = null
        var sv: String? = null
        // Bits 0, 1 and 2 stand for key, value and sub_value; a set bit means use that parameter's
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    k = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subValue", "sub_value", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so every key was read; with only key and value
        // read, the mask is -4 and sub_value defaults.
        if (mask == -8) {
            return ExchangeBasicInfoDto(k!!, v!!, sv!!)
        }
        // The lookup is cached in a volatile field; concurrent callers may both look it up,
        // getting the same constructor.
        val ctor = constructorRef ?: ExchangeBasicInfoDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask and a null marker argument follow; null slots whose bit is set get their
        // defaults.
        return ctor.newInstance(k, v, sv, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExchangeBasicInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("sub_value")
        stringAdapter.toJson(writer, value_.subValue)
        writer.endObject()
    }
}
