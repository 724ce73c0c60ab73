/*
 * Reads and writes a CoinHolderDistributionItemDto as a JSON object with seven names. One shared
 * string adapter handles the six string properties, and an Any adapter handles value. fromJson
 * fills local variables as names arrive and clears one mask bit per property. It builds the object
 * directly when all seven were seen, or otherwise through a cached reflective constructor that
 * supplies defaults for the rest. toJson writes all seven names every time, using the JSON
 * spellings display_value and data_quality.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoinHolderDistributionItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoinHolderDistributionItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label",
        "value", "display_value", "desc", "source", "data_quality")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Typed as Any so value accepts whatever JSON value arrives, including null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "value")

    /**
     * Cached after the first object that lacks a property; a concurrent first use may look it up
     * twice, and either result is stored and reused.
     */
    @Volatile
    private var constructorRef: Constructor<CoinHolderDistributionItemDto>? = null

    override fun toString(): String {
        return StringBuilder(51).append("GeneratedJsonAdapter(").append("CoinHolderDistributionItemDto").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): CoinHolderDistributionItemDto {
        reader.beginObject()
        var key: String? = null
        var label: String? = null
        var value_: Any? = null
        var display_value: String? = null
        var desc: String? = null
        var source: String? = null
        var data_quality: String? = null
        // Bits 0–6 follow the options order (key, label, value, display_value, desc, source,
        // data_quality), and a cleared bit means that name was read. Example: an object with only
        // "key" and "label" leaves 0xfffffffc, so the other five take defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // Unlike the string properties, value takes an explicit JSON null without
                    // throwing, and its bit is still cleared, so null is passed as a read value.
                    value_ = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    display_value = stringAdapter.fromJson(reader)
                    if (display_value == null) {
                        // The error names both the Kotlin property and its JSON key, which differ
                        // for display_value and data_quality.
                        throw Util.unexpectedNull("displayValue", "display_value", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    data_quality = stringAdapter.fromJson(reader)
                    if (data_quality == null) {
                        throw Util.unexpectedNull("dataQuality", "data_quality", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has exactly the low seven bits cleared, meaning every name was present at
        // least once; a repeated name keeps its last value.
        if (mask == 0xffffff80.toInt()) {
            // Every property was read, so the primary constructor can be called directly
            return CoinHolderDistributionItemDto(
                key!!,
                label!!,
                value_,
                display_value!!,
                desc!!,
                source!!,
                data_quality!!
            )
        }
        // These parameter types must match the data class's constructor order exactly, followed by
        // the Int mask and the marker. Adding or reordering a property means changing this list,
        // the options, the bits and the arguments together.
        val localConstructor: Constructor<CoinHolderDistributionItemDto> = constructorRef ?:
            CoinHolderDistributionItemDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Any::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)

        .also { constructorRef = it }
        // Call the synthetic constructor with positional arguments and the constructor marker
        return localConstructor.newInstance(
            key,
            label,
            value_,
            display_value,
            desc,
            source,
            data_quality,
            mask,
            null
        )
    }

    /**
     * A null value throws; callers that need nullable output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CoinHolderDistributionItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value_.value)
        writer.name("display_value")
        stringAdapter.toJson(writer, value_.displayValue)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("data_quality")
        stringAdapter.toJson(writer, value_.dataQuality)
        writer.endObject()
    }
}
