/*
 * Moshi adapter for CoinProjectTagDto: fromJson walks one JSON object, matches each name against a
 * fixed options table and reads each value with one shared String adapter. toJson writes key,
 * label and type in that order. A null for any of the three fails with an unexpected-null error
 * naming the field, and unknown names are skipped. A bit mask records which fields arrived. If any
 * field is missing, the DTO is built through its defaults constructor, which is found by
 * reflection once and cached in constructorRef.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes CoinProjectTagDto using the JSON keys key, label, type.
 */
class CoinProjectTagDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CoinProjectTagDto>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("CoinProjectTagDto").append(')') }

    override fun fromJson(reader: JsonReader): CoinProjectTagDto {
        var key: String? = null
        var label: String? = null
        var type: String? = null
        // Starts at -1, with all bits set; key clears bit 0, label clears bit 1 and type clears
        // bit 2, so a full object leaves 0xfffffff8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                            "key", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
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
        // Example: an object with only key and label leaves bit 2 set, giving 0xfffffffc, so the
        // reflective branch runs and the constructor's own default fills type.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CoinProjectTagDto(
                key = key as String,
                label = label as String,
                type = type as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: CoinProjectTagDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                key,
                label,
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoinProjectTagDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor found on one thread is seen by others; two threads racing
     * here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CoinProjectTagDto>? = null
}
