/*
 * Converts WhaleFundSourceDto to and from JSON. fromJson reads the six snake_case keys in any
 * order, keeps each in a local and records the keys it saw in a bit mask. It then calls the
 * primary constructor if every key appeared, or the Kotlin defaults constructor if any was
 * missing. toJson writes the keys back in a fixed order. Both directions share the delegate
 * adapters built once from the Moshi instance.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhaleFundSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WhaleFundSourceDto>() {
    /**
     * selectName returns each name's position in this list, so the when branches and mask bits in
     * fromJson rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "top_source",
        "cex_ratio",
        "cex_ratio_pct",
        "confidence",
        "confidence_pct",
        "entries",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "topSource")

    /**
     * javaObjectType gives a boxed Double that accepts JSON null; this one adapter serves all four
     * numeric fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "cexRatio")

    private val listOfWhaleFundSourceEntryDtoAdapter:
        JsonAdapter<List<WhaleFundSourceEntryDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, WhaleFundSourceEntryDto::class.java),
            emptySet(),
            "entries")

    override fun toString(): String =
        buildString(40) { append("GeneratedJsonAdapter(").append("WhaleFundSourceDto").append(')') }

    /**
     * Defaults constructor, looked up by reflection on the first decode that lacks a key and
     * reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<WhaleFundSourceDto>? = null

    override fun fromJson(reader: JsonReader): WhaleFundSourceDto {
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        var first: String? = null
        var cexRatio: Double? = null
        var cexRatioPct: Double? = null
        var confidence: Double? = null
        var confidencePct: Double? = null
        var entries: List<WhaleFundSourceEntryDto>? = null
        while (reader.hasNext()) {
            val selectedIndex = reader.selectName(options)
            when (selectedIndex) {
                -1 -> {
                    // Index -1 is an unknown key; both its name and its value are consumed so the
                    // reader moves to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    first = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    cexRatio = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    cexRatioPct = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    confidence = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    confidencePct = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    entries = listOfWhaleFundSourceEntryDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("entries", "entries", reader)
                    mask = mask and (32.inv())
                }
            }
        }
        reader.endObject()
        // -64 means all six keys were read, so the entries!! below cannot fail.
        if (mask == -64) {
            return WhaleFundSourceDto(
                topSource = first,
                cexRatio = cexRatio,
                cexRatioPct = cexRatioPct,
                confidence = confidence,
                confidencePct = confidencePct,
                entries = entries!!,
            )
        } else {
            // Missing properties: use the synthetic defaults constructor.
            val localConstructor = constructorRef ?: WhaleFundSourceDto::class.java.getDeclaredConstructor(
                String::class.java,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                java.lang.Double::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Bits still set in mask mark the parameters that take their defaults. For example,
            // JSON with only top_source and entries gives -1 & ~1 & ~32 = -34, so the four Doubles
            // become null. The last argument fills the marker slot.
            return localConstructor.newInstance(
                first,
                cexRatio,
                cexRatioPct,
                confidence,
                confidencePct,
                entries,
                mask,
                null,
            )
        }
    }

    /**
     * Every key is written, including null ones, which go to the delegate adapters, so the
     * writer's null setting decides whether they appear.
     */
    override fun toJson(writer: JsonWriter, value_: WhaleFundSourceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("top_source")
        nullableStringAdapter.toJson(writer, value_.topSource)
        writer.name("cex_ratio")
        nullableDoubleAdapter.toJson(writer, value_.cexRatio)
        writer.name("cex_ratio_pct")
        nullableDoubleAdapter.toJson(writer, value_.cexRatioPct)
        writer.name("confidence")
        nullableDoubleAdapter.toJson(writer, value_.confidence)
        writer.name("confidence_pct")
        nullableDoubleAdapter.toJson(writer, value_.confidencePct)
        writer.name("entries")
        listOfWhaleFundSourceEntryDtoAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }
}
