/*
 * Reads and writes TimezoneConfigDto as a JSON object with "default_value" and "list" keys.
 * fromJson hands each known key to its child adapter, marks each key it sees by clearing a bit in
 * setterMask, and skips any other key along with its value. A complete object goes to the public
 * constructor; otherwise a constructor found by reflection and cached in constructorRef fills in
 * the missing fields.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimezoneConfigDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimezoneConfigDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("default_value", "list")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet(), "defaultValue")

    private val nullableListOfTimezoneItemDtoAdapter: JsonAdapter<List<TimezoneItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TimezoneItemDto::class.java),
            emptySet(), "list")

    /**
     * Cached after the first lookup so that later partial objects skip the reflective search.
     */
    @Volatile
    private var constructorRef: Constructor<TimezoneConfigDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TimezoneConfigDto)"

    override fun fromJson(reader: JsonReader): TimezoneConfigDto {
        var defaultValue: String? = null
        var list: List<TimezoneItemDto>? = null
        // Bit 0 tracks default_value and bit 1 tracks list.
        var setterMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored and still clears bit 0, so the key counts as
                    // present.
                    defaultValue = nullableStringAdapter.fromJson(reader)
                    setterMask = setterMask and 1.inv()
                }
                1 -> {
                    list = nullableListOfTimezoneItemDtoAdapter.fromJson(reader)
                    // Property is nullable, so no null check.
                    setterMask = setterMask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, if only "list" is present the mask is -1 & ~2 = -3, so the reflective path
        // runs with bit 0 still set and default_value takes its declared default.
        return if (setterMask == -4) {
            TimezoneConfigDto(
                defaultValue,
                list
            )
        } else {
            // Bits still set in setterMask mark absent properties, which the synthetic constructor fills with defaults.
            val localConstructor: Constructor<TimezoneConfigDto> = this.constructorRef ?:
                TimezoneConfigDto::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                defaultValue,
                list,
                setterMask,
                null
            )
        }
    }

    /**
     * A null DTO throws rather than being written as JSON null; wrapping the adapter with
     * nullSafe() lets nulls through.
     */
    override fun toJson(writer: JsonWriter, value: TimezoneConfigDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("default_value")
        // Whether a null field is written out or dropped follows the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.defaultValue)
        writer.name("list")
        nullableListOfTimezoneItemDtoAdapter.toJson(writer, value.list)
        writer.endObject()
    }
}
