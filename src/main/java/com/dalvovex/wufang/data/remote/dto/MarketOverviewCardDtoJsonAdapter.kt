/*
 * Converts MarketOverviewCardDto to and from a JSON object with four string fields, mapping
 * display_value and change_percent to camel-case properties. fromJson matches names against a
 * prebuilt options table, keeps each value in a nullable local, and records which fields arrived
 * in an int bitmask. That mask then decides between the direct constructor and a reflected
 * default-argument constructor. toJson writes all four fields in a fixed order, and one string
 * adapter from the Moshi instance serves every field.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketOverviewCardDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketOverviewCardDto>() {
    /**
     * The index of each name here is what selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "display_value",
        "change_percent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    /**
     * Resolved on the first object that lacks a field, then reused; volatile so other threads see
     * the cached reference.
     */
    @Volatile
    private var constructorRef: Constructor<MarketOverviewCardDto>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("MarketOverviewCardDto").append(')') }

    override fun fromJson(reader: JsonReader): MarketOverviewCardDto {
        var key: String? = null
        var title: String? = null
        var displayValue: String? = null
        var changePercent: String? = null
        // Starts with every bit set; each field read clears its own bit: key clears bit 0, title
        // bit 1, display_value bit 2 and change_percent bit 3.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name outside the options gives -1, and that name and its value are skipped, so
            // extra JSON keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws, naming both the property and the JSON key; a
                    // key that is missing simply leaves its bit set.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    displayValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "displayValue", "display_value", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    changePercent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "changePercent", "change_percent", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // With all four bits cleared, -1 becomes 0xfffffff0. An object lacking only title leaves
        // bit 1 set, giving 0xfffffff2, so it takes the reflective path below.
        if (mask == 0xfffffff0.toInt()) {
            // Every field was read, so the primary constructor can be used
            return MarketOverviewCardDto(
                key = key!!,
                title = title!!,
                displayValue = displayValue!!,
                changePercent = changePercent!!,
            )
        }
        // This is the Kotlin default-argument constructor, taking the four values, the mask and a
        // marker. It substitutes the declared default for each parameter whose bit is still set,
        // so the nulls held for absent fields are not used.
        val localConstructor: Constructor<MarketOverviewCardDto> = this.constructorRef ?:
                MarketOverviewCardDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            key,
            title,
            displayValue,
            changePercent,
            mask,
            null
        )
    }

    /**
     * Throws on null rather than writing JSON null; callers that need nullable output wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: MarketOverviewCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("display_value")
        stringAdapter.toJson(writer, value_.displayValue)
        writer.name("change_percent")
        stringAdapter.toJson(writer, value_.changePercent)
        writer.endObject()
    }
}
