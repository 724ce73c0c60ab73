/*
 * Reads and writes WalletTimelineSummaryDto as a JSON object with the keys years, years_text and
 * filter_text. fromJson records in a bit mask which keys arrived. If all three are present, the
 * public constructor runs. Otherwise a synthetic constructor, found by reflection and cached in
 * constructorRef, fills the missing fields with the declared defaults of zero and empty text. A
 * JSON null for any key throws, because none of the properties is nullable.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletTimelineSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WalletTimelineSummaryDto>() {
    /**
     * The indices are years 0, years_text 1 and filter_text 2, and they match mask bits 0 to 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("years", "years_text",
            "filter_text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "years")

    /**
     * This adapter is shared by yearsText and filterText.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "yearsText")

    @Volatile
    private var constructorRef: Constructor<WalletTimelineSummaryDto>? = null

    /**
     * 46 is the exact length of the result: a 21-character prefix, a 24-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WalletTimelineSummaryDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletTimelineSummaryDto {
        var years: Int? = 0
        var yearsText: String? = null
        var filterText: String? = null

        // Every bit starts set, and reading a key clears its bit, so any bit left set marks that
        // property for its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are discarded, so extra fields do not cause an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    years = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("years",
                            "years", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    // Both text fields reject a JSON null rather than falling back to their
                    // defaults.
                    yearsText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yearsText",
                            "years_text", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    filterText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterText",
                            "filter_text", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. For example, JSON holding only years
        // leaves the mask at 0xfffffffe, so yearsText and filterText take their defaults through
        // the reflective path.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WalletTimelineSummaryDto(
                years = years!!,
                yearsText = yearsText!!,
                filterText = filterText!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<WalletTimelineSummaryDto> =
            this.constructorRef ?: WalletTimelineSummaryDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which of the three parameters to replace with
        // defaults, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(years, yearsText, filterText, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: WalletTimelineSummaryDto?) {
        // Nothing is written before this check, so a null value leaves the writer unchanged.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, even when their values equal the defaults.
        writer.beginObject()
        writer.name("years")
        intAdapter.toJson(writer, value.years)
        writer.name("years_text")
        stringAdapter.toJson(writer, value.yearsText)
        writer.name("filter_text")
        stringAdapter.toJson(writer, value.filterText)
        writer.endObject()
    }
}
