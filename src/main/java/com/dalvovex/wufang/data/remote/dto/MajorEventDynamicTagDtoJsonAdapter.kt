/*
 * Converts MajorEventDynamicTagDto to and from a JSON object with value and name keys, skipping
 * all others. Both keys are non-null strings read through one shared adapter. Bits 0 and 1 of
 * mask0 record which keys were seen, and a missing key is filled by the constructor default of an
 * empty string through a cached reflective constructor.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MajorEventDynamicTagDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MajorEventDynamicTagDto>() {
    /**
     * Index 0 is value and index 1 is name, matching the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "name")

    /**
     * Shared by both keys, which are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<MajorEventDynamicTagDto>? = null

    /**
     * 45 = 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("MajorEventDynamicTagDto")
            append(')') }

    override fun fromJson(reader: JsonReader): MajorEventDynamicTagDto {
        var value_: String? = null
        var name: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null value throws, whereas an absent value falls back to the
                    // empty default.
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared; both casts hold because each bit is cleared only
        // after a non-null read.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MajorEventDynamicTagDto(
                value = value_ as String,
                name = name as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MajorEventDynamicTagDto> =
                this.constructorRef ?: MajorEventDynamicTagDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"name":"x"} leaves mask0 at 0xfffffffd, so the set bit 0 makes the
            // constructor replace the passed null value with an empty string.
            localConstructor.newInstance(value_, name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MajorEventDynamicTagDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
