/*
 * Moshi adapter that turns a JSON object with "key" and "label" strings into a
 * ReportThemeFrequencyDto and back. fromJson reads both fields and records in a bitmask which ones
 * arrived. When both arrived it calls the plain constructor; otherwise it calls a mask-taking
 * constructor found by reflection and caches that lookup in constructorRef. toJson always writes
 * both fields in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportThemeFrequencyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportThemeFrequencyDto>() {
    /**
     * The order of names here sets the indexes that selectName returns: 0 for "key" and 1 for
     * "label".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    @Volatile
    private var constructorRef: Constructor<ReportThemeFrequencyDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ReportThemeFrequencyDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportThemeFrequencyDto {
        var key: String? = null
        var label: String? = null
        // Starts with every bit set, and each field that is read clears its bit: bit 0 for key,
        // bit 1 for label.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but holds JSON null throws here instead of being
                    // stored.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    // $mask = $mask and (1u).inv()
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                    // $mask = $mask and (2u).inv()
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
        // The mask equals -4 only when both bits were cleared; if only "key" arrives, the mask is
        // -2 and the reflective path runs with label null.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReportThemeFrequencyDto(
                key = key!!,
                label = label!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ReportThemeFrequencyDto> =
                this.constructorRef ?:
                    ReportThemeFrequencyDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which arguments were absent, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(key, label, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportThemeFrequencyDto?) {
        // Null values are rejected here, so callers must wrap the adapter with nullSafe to write
        // them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
