/*
 * Converts between JSON objects and PlateStatsCardDto, mapping "sub_value" to subValue and passing
 * "value" through as an untyped value. fromJson clears one mask bit for each key it finds. When
 * all four keys are present, it builds the object directly. Otherwise it uses the reflected
 * default-argument constructor cached in constructorRef, so absent strings become "" and an absent
 * value becomes null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateStatsCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateStatsCardDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label", "value",
            "sub_value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * Moshi's Object adapter reads any JSON value as a Map, List, String, Double, Boolean or null.
     * A numeric value therefore arrives as a Double, even when it looks like an integer.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "value")

    @Volatile
    private var constructorRef: Constructor<PlateStatsCardDto>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("PlateStatsCardDto").append(')') }

    override fun fromJson(reader: JsonReader): PlateStatsCardDto {
        var key: String? = null
        var label: String? = null
        var `value`: Any? = null
        var subValue: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // This is the only field where JSON null is accepted. Null is stored as is and
                    // still clears bit 2, giving the same result as the absent default of null.
                    `value` = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    subValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subValue",
                            "sub_value", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // The mask is 0xfffffff0 only when all four bits are cleared. If "value" is missing, bit 2
        // stays set, giving 0xfffffff4, and the reflective path fills value with null.
        if (mask == 0xfffffff0.toInt()) {
            return PlateStatsCardDto(
                key = key as String,
                label = label as String,
                value = `value`,
                subValue = subValue as String,
            )
        } else {
            // The constructor arguments are the four properties, then the mask, then the marker.
            // Fields whose bits are still set fall back to the defaults declared in
            // PlateStatsCardDto.
            val localConstructor: Constructor<PlateStatsCardDto> = this.constructorRef ?:
                PlateStatsCardDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Any::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            return localConstructor.newInstance(key, label, value, subValue, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlateStatsCardDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written on every call, in the order fromJson reads them.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value_.value)
        writer.name("sub_value")
        stringAdapter.toJson(writer, value_.subValue)
        writer.endObject()
    }
}
