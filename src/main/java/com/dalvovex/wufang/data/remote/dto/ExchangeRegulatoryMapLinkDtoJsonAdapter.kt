/*
 * Converts between a JSON object and ExchangeRegulatoryMapLinkDto. fromJson records in mask0 which
 * of label and url were present. When either key is missing, it builds the object through Kotlin's
 * defaults constructor, so that property becomes an empty string. toJson always writes both keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes ExchangeRegulatoryMapLinkDto using the JSON keys label, url.
 */
class ExchangeRegulatoryMapLinkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRegulatoryMapLinkDto>() {
    /**
     * Index 0 for label and index 1 for url tie these names to the when branches and the mask bits
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "label")

    /**
     * 50 is the exact length of the result: 21 characters for the prefix with its parenthesis, 28
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("ExchangeRegulatoryMapLinkDto").append(')') }

    override fun fromJson(reader: JsonReader): ExchangeRegulatoryMapLinkDto {
        var label: String? = null
        var url: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with an explicit null fails here. Leaving the key out
                    // is accepted and gives the default.
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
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
        // Seeing both keys clears bits 0 and 1 of -1, giving 0xfffffffc. A body holding only label
        // leaves bit 1 set (0xfffffffe), so url takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ExchangeRegulatoryMapLinkDto(
                label = label as String,
                url = url as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: ExchangeRegulatoryMapLinkDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                label,
                url,
                mask0,
                null
            )
        }
    }

    /**
     * The output always has label and then url, whatever order the input used.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeRegulatoryMapLinkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ExchangeRegulatoryMapLinkDto>? = null
}
