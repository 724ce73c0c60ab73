/*
 * Reads and writes ChainBasicInfoRowDto as a JSON object with the names key, label and display.
 * fromJson records in a bitmask which fields it saw. When all three were present it calls the
 * plain constructor; otherwise it calls Kotlin's synthetic defaults constructor, found once by
 * reflection and cached, so absent fields take their declared defaults. toJson always writes all
 * three names, including display when it is null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChainBasicInfoRowDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChainBasicInfoRowDto>() {
    /**
     * selectName returns indexes 0, 1 and 2 for key, label and display, in that order, and the
     * when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "display")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "display")

    @Volatile
    private var constructorRef: Constructor<ChainBasicInfoRowDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ChainBasicInfoRowDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChainBasicInfoRowDto {
        var key: kotlin.String? = null
        var label: kotlin.String? = null
        var display: kotlin.String? = null
        // Every bit starts set, which means use the default, and reading field n clears bit n. For
        // example, input holding only key leaves 0xfffffffe, so label and display fall back to an
        // empty string and null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit JSON null is accepted here and still counts as present, whereas
                    // key and label throw on null.
                    display = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChainBasicInfoRowDto(
                key = key!!,
                label = label!!,
                display = display
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                ChainBasicInfoRowDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask and null marker fill the extra parameters of the defaults
            // constructor, and each set bit makes it use the declared default instead of the value
            // passed.
            return localConstructor.newInstance(
                key,
                label,
                display,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChainBasicInfoRowDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("display")
        nullableStringAdapter.toJson(writer, value.display)
        writer.endObject()
    }
}
