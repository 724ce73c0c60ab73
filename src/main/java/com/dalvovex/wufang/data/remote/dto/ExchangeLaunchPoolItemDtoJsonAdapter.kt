/*
 * Converts ExchangeLaunchPoolItemDto to and from JSON objects with Moshi. fromJson matches each
 * key against a fixed name table, decodes it with a shared String or Int adapter, and clears one
 * bit of a mask for each key it finds. If every key appeared, it calls the primary constructor;
 * otherwise it hands the mask to the class's default-filling constructor, which is looked up by
 * reflection and then cached. toJson writes the same eleven keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeLaunchPoolItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeLaunchPoolItemDto>() {
    /**
     * Order matters: selectName returns the position in this list, and each position n is both a
     * when branch and bit 2^n of mask0, so adding or reordering a name means updating all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("symbol",
        "name",
        "category",
        "title_text",
        "type",
        "type_text",
        "desc",
        "subtitle",
        "logo",
        "days",
        "days_text")

    /**
     * A single String adapter serves every text field; a JSON null coming out of it is rejected by
     * the branches below rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "symbol")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "days")

    @Volatile
    private var constructorRef: Constructor<ExchangeLaunchPoolItemDto>? = null

    /**
     * The capacity 47 is the exact length of the result: 21 characters for the prefix, 25 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ExchangeLaunchPoolItemDto").append(')') }

    /**
     * Reads one JSON object; a key that is present with a null value throws the JsonDataException
     * built by Util.unexpectedNull, while a missing key leaves its field to the class default.
     */
    override fun fromJson(reader: JsonReader): ExchangeLaunchPoolItemDto? {
        var symbol: String? = null
        var name: String? = null
        var category: String? = null
        var titleText: String? = null
        var type: String? = null
        var typeText: String? = null
        var desc: String? = null
        var subtitle: String? = null
        var logo: String? = null
        // Starting at 0 does not affect the result: if days is absent, bit 512 stays set and the
        // constructor's own default is used instead.
        var days: Int? = 0
        var daysText: String? = null
        // All bits start set and each key read clears its own bit, so any bit still set in the low
        // eleven marks a field that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are consumed together with their values and ignored, so
                    // extra keys do not fail decoding.
                    reader.skipValue()
                }
                0 -> {
                    symbol = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("symbol", "symbol", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    category = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    titleText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("titleText", "title_text", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    typeText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("typeText", "type_text", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    desc = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    subtitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    logo = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("logo", "logo", reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    days = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("days", "days", reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    daysText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("daysText", "days_text", reader)
                    mask0 = mask0 and (1024.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has only bits 0 to 10 clear, which happens only when all eleven keys were
        // read, so every local is non-null and the casts succeed.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExchangeLaunchPoolItemDto(
                symbol = symbol as String,
                name = name as String,
                category = category as String,
                titleText = titleText as String,
                type = type as String,
                typeText = typeText as String,
                desc = desc as String,
                subtitle = subtitle as String,
                logo = logo as String,
                days = days as Int,
                daysText = daysText as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ExchangeLaunchPoolItemDto::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.java, String::class.java, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The looked-up signature is the eleven fields, then an Int mask, then the marker
            // type. For example, with only symbol and days present, mask0 is -1 with bits 0 and 9
            // cleared, so the constructor takes those two values and substitutes defaults for the
            // other nine, ignoring their null placeholders.
            return localConstructor.newInstance(
                    symbol,
                    name,
                    category,
                    titleText,
                    type,
                    typeText,
                    desc,
                    subtitle,
                    logo,
                    days,
                    daysText,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every field each time, empty strings and zero included, so the output always carries
     * all eleven keys; a null value throws, and callers that need to write nulls must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ExchangeLaunchPoolItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value_.symbol)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("title_text")
        stringAdapter.toJson(writer, value_.titleText)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("type_text")
        stringAdapter.toJson(writer, value_.typeText)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("days_text")
        stringAdapter.toJson(writer, value_.daysText)
        writer.endObject()
    }
}
