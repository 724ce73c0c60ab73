/*
 * Converts funding-rate stat cards between JSON objects and FundingRateStatsCardDto using Moshi.
 * fromJson reads each known name through a delegate adapter for its type and records in a bit mask
 * which properties arrived. It then builds the object with the plain constructor, or with the
 * Kotlin default-arguments constructor when any property was absent. That second constructor is
 * looked up by reflection once and then cached. toJson writes the four names in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FundingRateStatsCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FundingRateStatsCardDto>() {
    /**
     * selectName returns the index of the matched name, so the order of these strings must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "title", "value", "value_text")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    /**
     * Caches the reflective lookup; volatile so that a constructor stored by one thread is visible
     * to the others, while concurrent first uses may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FundingRateStatsCardDto>? = null

    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("FundingRateStatsCardDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FundingRateStatsCardDto {
        var key: String? = null
        var title: String? = null
        var value: Double? = null
        var valueText: String? = null
        // Starts with every bit set, and each property read clears its own bit (key 0x1, title
        // 0x2, value 0x4, value_text 0x8). The bit is cleared even when the JSON value is null, so
        // an explicit null replaces the default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // key
                    key = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    // title
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    // value
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    // value_text
                    valueText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all four low bits were cleared, meaning every property appeared in the
        // JSON.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FundingRateStatsCardDto(
                key = key,
                title = title,
                value = value,
                valueText = valueText,
            )
        }
        // A set bit makes the constructor use that parameter's default. For example, JSON with
        // only key and value leaves mask 0xfffffffa, so bits 0x2 and 0x8 default title and
        // valueText. The trailing null fills the marker parameter.
        val localConstructor: Constructor<FundingRateStatsCardDto> =
            this.constructorRef ?:
                FundingRateStatsCardDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            key,
            title,
            value,
            valueText,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FundingRateStatsCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether nulls reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("value_text")
        nullableStringAdapter.toJson(writer, value_.valueText)
        writer.endObject()
    }
}
