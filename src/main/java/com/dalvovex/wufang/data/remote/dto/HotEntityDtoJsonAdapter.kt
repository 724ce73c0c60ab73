/*
 * Reads and writes HotEntityDto as a JSON object with the keys id, name, logo, one_liner and url.
 * Field names are matched through a fixed options table, and each recognised key clears a bit in a
 * mask. The mask decides between the plain constructor and a cached reflective one that fills
 * absent fields with their declared defaults. The four string fields reject JSON null, while url
 * accepts it.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotEntityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<HotEntityDto>() {
    /**
     * Indices 0 to 4 match the branches in fromJson, and one_liner is the JSON spelling of the
     * oneLiner property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo",
            "one_liner", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * The constructor is cached on the first use of the defaults path, and concurrent first calls
     * only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HotEntityDto>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HotEntityDto").append(')')
    }

    override fun fromJson(reader: JsonReader): HotEntityDto {
        var id: String? = null
        var name: String? = null
        var logo: String? = null
        var oneLiner: String? = null
        var url: String? = null

        reader.beginObject()
        // Bits 0 to 4 stand for id, name, logo, one_liner and url. A key that never appears leaves
        // its bit set, so the data class default is used: an empty string, or null for url.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and 0xfffffffeU.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0xfffffffdU.toInt()
                }

                2 -> {
                    logo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logo",
                            "logo", reader)
                    mask = mask and 0xfffffffbU.toInt()
                }

                3 -> {
                    // The error names both the property oneLiner and its JSON key one_liner.
                    oneLiner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneLiner",
                            "one_liner", reader)
                    mask = mask and 0xfffffff7U.toInt()
                }

                4 -> {
                    // An explicit null still clears bit 4, and it gives the same null that the
                    // default would.
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with id, name, logo and url but no one_liner ends with the mask at
        // 0xffffffe8, because bit 3 is still set. So the reflective path builds the object with
        // oneLiner as an empty string.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return HotEntityDto(
                id = id as String,
                name = name as String,
                logo = logo as String,
                oneLiner = oneLiner as String,
                url = url
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<HotEntityDto> =
                    this.constructorRef ?: HotEntityDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The arguments follow the declared parameter order, then the mask, then a null for
            // the marker parameter.
            return localConstructor.newInstance(
                id,
                name,
                logo,
                oneLiner,
                url,
                mask,
                null
            )
        }
    }

    /**
     * Every property is written even when it equals its default, so an empty logo is sent as an
     * empty string.
     */
    override fun toJson(writer: JsonWriter, value: HotEntityDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("logo")
        stringAdapter.toJson(writer, value.logo)
        writer.name("one_liner")
        stringAdapter.toJson(writer, value.oneLiner)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
