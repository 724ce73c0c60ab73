/*
 * Maps WalletRelatedLinkDto to and from a JSON object with three string fields: key, name and url.
 * One String adapter from the Moshi instance reads and writes all three. fromJson tracks which
 * names it has seen in a bit mask. When nothing is missing it calls the primary constructor;
 * otherwise it uses a cached reflective constructor that fills in defaults. toJson always writes
 * every field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletRelatedLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletRelatedLinkDto>() {
    /**
     * selectName returns 0, 1 or 2 following this order of names, which the when branches in
     * fromJson depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<WalletRelatedLinkDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WalletRelatedLinkDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletRelatedLinkDto {
        var key: String? = null
        var name: String? = null
        var url: String? = null
        // All bits start set; bits 0, 1 and 2 are cleared when key, name or url is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names and their values are skipped, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        // A present but null value fails; only a missing field falls back to its
                        // default.
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means all three low bits are cleared; if url is missing, the mask stays -5 and its
        // bit 2 selects url's empty default.
        if (mask0 == -8) {
            return WalletRelatedLinkDto(
                key = key!!,
                name = name!!,
                url = url!!
            )
        }
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<WalletRelatedLinkDto> = this.constructorRef ?:
				WalletRelatedLinkDto::class.java.getDeclaredConstructor(String::class.java,
				String::class.java, String::class.java, Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            key,
            name,
            url,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WalletRelatedLinkDto?) {
        if (value_ == null) {
            // This adapter rejects null; wrap it with nullSafe() to write nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
