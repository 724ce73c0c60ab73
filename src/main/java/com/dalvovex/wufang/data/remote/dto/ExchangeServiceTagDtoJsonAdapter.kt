/*
 * Reads and writes ExchangeServiceTagDto as a JSON object with key and name. fromJson clears one
 * mask bit per key read. With both keys present it calls the constructor directly; otherwise a
 * reflective constructor, cached in constructorRef after first use, applies the data class
 * defaults for the absent keys. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeServiceTagDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeServiceTagDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    @Volatile
    private var constructorRef: Constructor<ExchangeServiceTagDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeServiceTagDto)"

    override fun fromJson(reader: JsonReader): ExchangeServiceTagDto {
        reader.beginObject()
        var key: String? = null
        var name: String? = null
        // Bit 0 tracks key and bit 1 tracks name; -1 means neither has been seen yet.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for key or name throws here rather than falling back
                    // to the empty-string default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. Example: {"name":"x"} leaves mask at 0xfffffffe,
        // so key takes its empty-string default through the reflective constructor.
        return if (mask == 0xfffffffc.toInt()) {
            ExchangeServiceTagDto(
                key = key!!,
                name = name!!,
            )
        } else {
            val localConstructor: Constructor<ExchangeServiceTagDto> =
                this.constructorRef ?: ExchangeServiceTagDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null fills the marker parameter that tells this constructor apart from the
            // public one.
            localConstructor.newInstance(key, name, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExchangeServiceTagDto?) {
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
