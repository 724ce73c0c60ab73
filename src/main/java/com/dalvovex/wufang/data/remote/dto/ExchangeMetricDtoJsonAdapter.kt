/*
 * Reads and writes ExchangeMetricDto with Moshi's streaming API instead of reflection. fromJson
 * matches each name against a fixed options table and reads the value through a shared String or
 * nullable Double adapter. It also clears one mask bit per property seen, then builds the DTO
 * directly or through Kotlin's defaults constructor. toJson writes the five properties back under
 * the same JSON names.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class ExchangeMetricDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeMetricDto>() {

    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * rely on this order; reordering only one side would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "label",
        "value",
        "text",
        "sub_text",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "value",
    )

    @Volatile
    private var constructorRef: Constructor<ExchangeMetricDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeMetricDto)"

    override fun fromJson(reader: JsonReader): ExchangeMetricDto {
        reader.beginObject()
        var key: String? = null
        var label: String? = null
        var value: Double? = null
        var text: String? = null
        var subText: String? = null
        // Bit i stands for the property at options index i; -1 sets every bit, meaning "use the
        // default", and reading a property clears its bit.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // Only this field accepts JSON null; the string branches throw through
                    // Util.unexpectedNull when the value is null.
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    subText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subText", "sub_text", reader)
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Names outside options are skipped together with their values, so extra
                    // fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were present, so no defaults are needed
        if (mask == 0xffffffe0.toInt()) {
            // The casts hold because each string branch has already rejected null, so every name
            // that was read left a non-null value.
            return ExchangeMetricDto(
                key = key as String,
                label = label as String,
                value = value,
                text = text as String,
                subText = subText as String,
            )
        }

        val constructor = constructorRef ?: ExchangeMetricDto::class.java
            .getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            .also { constructorRef = it }
        // Set bits tell Kotlin's synthetic constructor which arguments to replace with defaults.
        // For example, JSON with only key and value leaves the mask at 0xfffffffa, so label, text
        // and subText become "" and the null placeholders passed for them are ignored.
        return constructor.newInstance(
            key,
            label,
            value,
            text,
            subText,
            mask,
            null,
        )
    }

    /**
     * A null DTO throws instead of being written as JSON null; callers must wrap the adapter with
     * nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeMetricDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("sub_text")
        stringAdapter.toJson(writer, value_.subText)
        writer.endObject()
    }
}
