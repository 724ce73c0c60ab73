/*
 * Converts TopUserStanceItemDto to and from a JSON object with six snake_case keys, using Moshi.
 * fromJson matches each key against options, reads its value through a per-type adapter, and
 * clears one bit in a mask. When the object closes, the mask decides whether to call the
 * constructor directly or to go through a reflective defaults constructor, which is looked up once
 * and kept in constructorRef. toJson always writes all six keys in one fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "RedundantNullableReturnType")
class TopUserStanceItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TopUserStanceItemDto>() {
    /**
     * Order matters here. selectName returns the index into this list, so each key's position must
     * match its branch number in fromJson. A key that is not listed yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "overall_stance",
            "overall_stance_display",
            "stance_label",
            "count",
            "percent",
            "percent_text",
        )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "overallStance")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "percent")

    @Volatile
    private var constructorRef: Constructor<TopUserStanceItemDto>? = null

    override fun fromJson(reader: JsonReader): TopUserStanceItemDto {
        // Each field read clears its bit; remaining set bits mark parameters that take their default.
        var mask = -1
        var overallStance: String? = null
        var overallStanceDisplay: String? = null
        var stanceLabel: String? = null
        // count and percent start at 0 and 0.0 rather than null because reflective newInstance
        // cannot unbox null into a primitive parameter. When their bit stays set, the declared
        // default replaces the value.
        var count: Int? = 0
        var percent: Double? = 0.0
        var percentText: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field throws through Util.unexpectedNull
                    // instead of falling back to the default. Only an absent key gets the default.
                    overallStance = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overallStance", "overall_stance", reader)
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    overallStanceDisplay =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overallStanceDisplay", "overall_stance_display", reader)
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    stanceLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stanceLabel", "stance_label", reader)
                    mask = mask and (0x4.inv())
                }
                3 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    percent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent", "percent", reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    percentText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percentText", "percent_text", reader)
                    mask = mask and (0x20.inv())
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six fields present: use the primary constructor directly.
        return if (mask == -64) {
            // Clearing all six bits from -1 leaves -64, not 0x3F. If a key such as count is
            // missing, bit 0x8 stays set, so mask is -56 and the reflective branch runs. The !!
            // casts hold here because every variable was assigned.
            TopUserStanceItemDto(
                overallStance = overallStance!!,
                overallStanceDisplay = overallStanceDisplay!!,
                stanceLabel = stanceLabel!!,
                count = count!!,
                percent = percent!!,
                percentText = percentText!!,
            )
        } else {
            // The Kotlin defaults constructor takes the six parameters, then an Int mask, then a
            // marker argument passed as null. Set bits in the mask tell it which parameters to
            // replace with their defaults.
            val ctor =
                constructorRef
                    ?: TopUserStanceItemDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }
            ctor.newInstance(
                overallStance,
                overallStanceDisplay,
                stanceLabel,
                count,
                percent,
                percentText,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopUserStanceItemDto?) {
        // Non-null values only: callers with nullable data wrap this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("overall_stance")
        stringAdapter.toJson(writer, value_.overallStance)
        writer.name("overall_stance_display")
        stringAdapter.toJson(writer, value_.overallStanceDisplay)
        writer.name("stance_label")
        stringAdapter.toJson(writer, value_.stanceLabel)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("percent")
        doubleAdapter.toJson(writer, value_.percent)
        writer.name("percent_text")
        stringAdapter.toJson(writer, value_.percentText)
        writer.endObject()
    }

    /**
     * Capacity 42 is exactly the text length: 21 for the prefix with its parenthesis, 20 for the
     * type name, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(TopUserStanceItemDto)") }
}
