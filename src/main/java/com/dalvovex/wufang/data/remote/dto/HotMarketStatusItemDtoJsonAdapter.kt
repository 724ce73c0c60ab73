/*
 * Maps HotMarketStatusItemDto to and from a JSON object holding key and name. While reading, each
 * recognised key clears its bit in a mask. If both bits end up cleared the primary constructor is
 * used; otherwise a reflective call to the Kotlin defaults constructor, cached in constructorRef
 * after the first lookup, lets absent fields take their empty-string defaults. Writing emits key,
 * then name.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotMarketStatusItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotMarketStatusItemDto>() {
    /**
     * Index 0 is key and index 1 is name, and these indexes match the mask bits cleared below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Volatile makes a cached constructor visible across threads, and the lookup happens only
     * while this field is null.
     */
    @Volatile
    private var constructorRef: Constructor<HotMarketStatusItemDto>? = null

    override fun fromJson(reader: JsonReader): HotMarketStatusItemDto {
        var key: String? = null
        var name: String? = null
        // -1 means no field has been seen yet; reading key clears bit 0 and reading name clears
        // bit 1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null raises an error that names the property and its JSON
                    // key.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: {"name":"b"} leaves 0xfffffffd, so
        // key is filled with its empty-string default through the reflective path.
        if (mask == (0xfffffffc.toInt())) {
            return HotMarketStatusItemDto(
                key = key!!,
                name = name!!,
            )
        } else {
            val localConstructor = constructorRef
                ?: HotMarketStatusItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                key,
                name,
                mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HotMarketStatusItemDto?) {
        // A null value is refused here; callers must wrap the adapter with nullSafe to write null.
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

    /**
     * 44 is the exact length: 21 + 22 + 1.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HotMarketStatusItemDto").append(')')
    }
}
