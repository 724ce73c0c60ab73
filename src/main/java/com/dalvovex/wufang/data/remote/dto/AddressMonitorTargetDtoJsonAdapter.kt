/*
 * Reads and writes AddressMonitorTargetDto as a JSON object with the string keys id, name, type
 * and value. fromJson matches each key against a fixed options table and parses every value with
 * the same nullable String adapter. It clears one bit of a mask for each known key it sees and
 * skips unknown keys. If all four keys are present it calls the primary constructor directly; if
 * any key is missing it uses a reflective constructor that receives the mask and is cached after
 * the first lookup. toJson writes all four keys in table order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressMonitorTargetDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressMonitorTargetDto>() {
    /**
     * A name's position in this list equals its branch number in fromJson, so reordering one
     * without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "name",
        "type",
        "value")

    /**
     * Shared by all four fields; a JSON null yields a Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<AddressMonitorTargetDto>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AddressMonitorTargetDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AddressMonitorTargetDto {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var value: String? = null
        // Bits 0 to 3 stand for id, name, type and value. A key that is present with a null value
        // still clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor; otherwise fall back to the defaults constructor.
        if (mask == 0xFFFFFFF0.toInt()) {
            return AddressMonitorTargetDto(
                id = id,
                name = name,
                type = type,
                value = value,
            )
        } else {
            val localConstructor: Constructor<AddressMonitorTargetDto> =
                this.constructorRef ?: AddressMonitorTargetDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON with only id and value leaves mask 0xFFFFFFF6, with bits 1 and 2 still
            // set, so name and type take their null defaults.
            return localConstructor.newInstance(
                id,
                name,
                type,
                value,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AddressMonitorTargetDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its field is null, and the nullable adapter decides how
        // the null is emitted.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)

        writer.endObject()
    }
}
