/*
 * Converts between a JSON object and an ExchangeRegulatorySummaryDto using Moshi. fromJson reads
 * each known field by index and records which fields appeared in a bit mask. It then builds the
 * object either directly or through the Kotlin defaults constructor, so absent fields keep their
 * declared defaults. toJson writes all six fields in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeRegulatorySummaryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeRegulatorySummaryDto>() {
    /**
     * selectName returns an index into this list, so the order must match branches 0 to 5 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label",
            "value", "value_raw", "tone", "desc")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "valueRaw")

    /**
     * The defaults constructor is looked up by reflection the first time it is needed and then
     * cached; concurrent first calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeRegulatorySummaryDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ExchangeRegulatorySummaryDto"})"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ExchangeRegulatorySummaryDto {
        var key: String? = null
        var label: String? = null
        var value_: String? = null
        var valueRaw: Any? = null
        var tone: String? = null
        var desc: String? = null
        // Starts with every bit set, and each field read clears its own bit (bit 0 for key through
        // bit 5 for desc), so a bit still set means that argument should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any String field throws instead of falling back to
                    // the default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Null is accepted here and still clears bit 3, so an explicit null and an
                    // absent key both give null.
                    valueRaw = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tone", "tone",
                            reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals 0xffffffc0 only when all six low bits were cleared, that is, when every
        // field was present; JSON with only key and label leaves mask0 at 0xfffffffc and takes the
        // reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExchangeRegulatorySummaryDto(
                key = key as String,
                label = label as String,
                value = value_ as String,
                valueRaw = valueRaw,
                tone = tone as String,
                desc = desc as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor = this.constructorRef ?:
                ExchangeRegulatorySummaryDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Object::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor reads the set bits of mask0 to substitute defaults, so fields that
            // were never read arrive here as null but end up as empty strings or null, as
            // declared.
            return localConstructor.newInstance(
                key,
                label,
                value_,
                valueRaw,
                tone,
                desc,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every field, value_raw included; whether a null value_raw appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeRegulatorySummaryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("value_raw")
        nullableAnyAdapter.toJson(writer, value_.valueRaw)
        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.endObject()
    }
}
