/*
 * Reads and writes LostParadiseTypeFilterDto as a JSON object with count, name and value, skipping
 * unknown keys. fromJson tracks the keys it finds in the low three bits of mask0. With all three
 * present it builds the object directly. Otherwise it passes the mask to the reflectively found
 * defaults constructor, cached in constructorRef, so missing keys take the data class defaults of
 * 0, an empty string and null.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LostParadiseTypeFilterDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LostParadiseTypeFilterDto>() {
    /**
     * The order must match branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "name", "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "count")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<LostParadiseTypeFilterDto>? = null

    /**
     * 47 = 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("LostParadiseTypeFilterDto")
            append(')') }

    override fun fromJson(reader: JsonReader): LostParadiseTypeFilterDto {
        var count: Int = 0
        // Stays null when name is absent; the reflective branch then passes null with bit 1 still
        // set, so the default empty string is used.
        var name: String? = null
        var value_: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // name is non-null in the data class, so a JSON null throws here instead of
                    // becoming an empty string.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null clears bit 2 just as a string would; value's default is
                    // null in either case.
                    value_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are cleared. The cast on name cannot fail here, since bit 1
        // is cleared only after a non-null assignment.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LostParadiseTypeFilterDto(
                count = count,
                name = name as String,
                value = value_
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<LostParadiseTypeFilterDto> =
                this.constructorRef ?: LostParadiseTypeFilterDto::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"name":"a"} leaves mask0 at 0xfffffffd, with bits 0 and 2 set, so count
            // becomes 0 and value null from the defaults.
            localConstructor.newInstance(
                count,
                name,
                value_,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LostParadiseTypeFilterDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // value is written even when null; the writer's serializeNulls setting decides whether it
        // appears.
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
