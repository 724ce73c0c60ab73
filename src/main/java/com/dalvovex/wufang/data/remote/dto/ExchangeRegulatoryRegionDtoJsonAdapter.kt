/*
 * Converts between a JSON object and ExchangeRegulatoryRegionDto, whose five string properties all
 * default to empty strings. fromJson stores each recognized key and clears that key's bit in
 * mask0. Afterwards it calls the constructor directly, or, when any key was absent, calls Kotlin's
 * defaults constructor with the mask and caches that constructor in constructorRef. toJson writes
 * all five keys in declaration order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes ExchangeRegulatoryRegionDto using the JSON keys region, status, regulator, license, tone.
 */
class ExchangeRegulatoryRegionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRegulatoryRegionDto>() {
    /**
     * Positions 0 to 4 here are the values selectName returns and the bit positions cleared in
     * mask0, so the two must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region", "status", "regulator", "license", "tone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "region")

    /**
     * 49 is 21 prefix characters, plus 27 for the class name, plus 1 closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("ExchangeRegulatoryRegionDto").append(')') }

    override fun fromJson(reader: JsonReader): ExchangeRegulatoryRegionDto {
        var region: String? = null
        var status: String? = null
        var regulator: String? = null
        var license: String? = null
        var tone: String? = null
        // Bits 0 to 4 track region, status, regulator, license and tone. A bit still set after the
        // loop marks a key that never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws via Util.unexpectedNull, which gets the
                    // property name and the key name. Only a missing key leads to the default. A
                    // repeated key overwrites the earlier value.
                    region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region",
                            "region", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    regulator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regulator",
                            "regulator", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    license = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("license",
                            "license", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tone",
                            "tone", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must run before
                    // skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 4 of -1 leaves 0xffffffe0. Example: a body without license and tone
        // leaves bits 3 and 4 set (0xfffffff8), and those two properties come out empty.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ExchangeRegulatoryRegionDto(
                region = region as String,
                status = status as String,
                regulator = regulator as String,
                license = license as String,
                tone = tone as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: ExchangeRegulatoryRegionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
                    .newInstance(
                region,
                status,
                regulator,
                license,
                tone,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null input. Keys are written in a fixed order, independent of the order they were
     * read in.
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeRegulatoryRegionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("regulator")
        stringAdapter.toJson(writer, value_.regulator)
        writer.name("license")
        stringAdapter.toJson(writer, value_.license)
        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ExchangeRegulatoryRegionDto>? = null
}
