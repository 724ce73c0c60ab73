/*
 * Maps JSON objects with "value", "label", "name" and "utc_offset" keys to TimezoneItemDto and
 * back. A single nullable string adapter serves all four fields. fromJson clears one setterMask
 * bit for each key it sees and skips unknown keys. The mask then chooses either the direct
 * constructor or a cached reflective one that supplies defaults for missing fields. toJson writes
 * the four keys in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimezoneItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimezoneItemDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "label", "name", "utc_offset")

    /**
     * Shared by all four fields, since each one is a nullable String with no qualifier
     * annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<TimezoneItemDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TimezoneItemDto)"

    override fun fromJson(reader: JsonReader): TimezoneItemDto {
        var value: String? = null
        var label: String? = null
        var name: String? = null
        var utcOffset: String? = null
        // Bits 0 to 3 stand for value, label, name and utc_offset, in the same order as options.
        var setterMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, and both the name and the value are skipped, so extra fields
            // do not make parsing fail.
            when (reader.selectName(options)) {
                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    setterMask = setterMask and 1.inv()
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    setterMask = setterMask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    setterMask = setterMask and 4.inv()
                }
                3 -> {
                    utcOffset = nullableStringAdapter.fromJson(reader)
                    setterMask = setterMask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four keys clear bits 1, 2, 4 and 8 from -1, giving -16; with only value and label
        // present, the mask is -4, and the reflective path supplies defaults for name and
        // utcOffset.
        return if (setterMask == -16) {
            TimezoneItemDto(
                value,
                label,
                name,
                utcOffset
            )
        } else {
            // Bits still set in setterMask mark absent properties, which the synthetic constructor fills with defaults.
            val localConstructor: Constructor<TimezoneItemDto> = this.constructorRef ?:
                TimezoneItemDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The trailing null fills the marker parameter, and setterMask tells the constructor
            // which arguments to replace with their defaults.
            localConstructor.newInstance(
                value,
                label,
                name,
                utcOffset,
                setterMask,
                null
            )
        }
    }

    /**
     * Throws on a null DTO instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TimezoneItemDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("utc_offset")
        nullableStringAdapter.toJson(writer, value.utcOffset)
        writer.endObject()
    }
}
