/*
 * Converts HotMarketRecurrenceItemDto to and from a JSON object with key and name. fromJson clears
 * one bit of a mask for each key it reads. With both keys present it calls the plain constructor;
 * otherwise it reaches the Kotlin defaults constructor by reflection and caches it in
 * constructorRef, so missing fields become empty strings. toJson writes both fields in order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotMarketRecurrenceItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotMarketRecurrenceItemDto>() {
    /**
     * selectName returns 0 for key and 1 for name, which match mask bits 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * Volatile, so other threads see the cached constructor; the lookup repeats only while this
     * field is null.
     */
    @Volatile
    private var constructorRef: Constructor<HotMarketRecurrenceItemDto>? = null

    override fun fromJson(reader: JsonReader): HotMarketRecurrenceItemDto {
        var key: String? = null
        var name: String? = null
        // Every bit starts set, and only the bits cleared by a key that was read count as present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either field throws an error instead of being stored.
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
        // Example: {"key":"a"} clears only bit 0 and leaves 0xfffffffe, so the reflective branch
        // runs and name comes out as an empty string.
        if (mask == (0xfffffffc.toInt())) {
            return HotMarketRecurrenceItemDto(
                key = key!!,
                name = name!!,
            )
        } else {
            val localConstructor = constructorRef
                ?: HotMarketRecurrenceItemDto::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value: HotMarketRecurrenceItemDto?) {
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
     * 48 is 21 prefix characters, plus 26 for the type name, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HotMarketRecurrenceItemDto").append(')')
    }
}
