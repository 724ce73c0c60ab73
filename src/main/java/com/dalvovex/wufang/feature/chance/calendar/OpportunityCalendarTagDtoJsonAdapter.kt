/*
 * Converts OpportunityCalendarTagDto to and from a JSON object with Moshi, mapping the seven keys
 * in options to the DTO's properties. fromJson matches each key by its index in options, rejects
 * JSON null for every string property, and clears one bit of mask0 per key it reads. Once the
 * object ends, the mask decides the path: if all seven keys were read it calls the primary
 * constructor, otherwise it calls a reflective constructor that takes the mask. constructorRef
 * keeps that reflective constructor across calls, and toJson writes all seven keys back in a fixed
 * order.
 */
package com.dalvovex.wufang.feature.chance.calendar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class OpportunityCalendarTagDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OpportunityCalendarTagDto>() {
    /**
     * selectName returns positions in this list, so the when branches and the mask bit numbers in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "code",
        "color", "bg_color", "effect", "effect_text")

    /**
     * One adapter is shared by all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Reads any JSON value, including null, which the value property accepts.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "value")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; a race between
     * threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OpportunityCalendarTagDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(OpportunityCalendarTagDto)"

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): OpportunityCalendarTagDto {
        var name: String? = null
        var value_: Any? = null
        var code: String? = null
        var color: String? = null
        var backgroundColor: String? = null
        var effect: String? = null
        var effectText: String? = null
        // Starts with every bit set, and reading key i clears bit i. For example, JSON that lacks
        // only "value" leaves bit 1 set, so mask0 ends as 0xffffff82.toInt().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 if the key is not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with the name, so extra fields in the JSON are
                    // ignored.
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws a JsonDataException that names both the Kotlin
                    // property and the JSON key; a missing key does not reach this check.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    value_ = nullableAnyAdapter.fromJson(reader)
                    // A null value still clears its bit, so it counts as present.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    color = stringAdapter.fromJson(reader)
                    if (color == null) {
                        throw Util.unexpectedNull("color", "color", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull("backgroundColor", "bg_color", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    effect = stringAdapter.fromJson(reader)
                    if (effect == null) {
                        throw Util.unexpectedNull("effect", "effect", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    effectText = stringAdapter.fromJson(reader)
                    if (effectText == null) {
                        throw Util.unexpectedNull("effectText", "effect_text", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // All seven properties were present: use the primary constructor directly.
        if (mask0 == 0xffffff80.toInt()) {
            return OpportunityCalendarTagDto(
                name!!,
                value_,
                code!!,
                color!!,
                backgroundColor!!,
                effect!!,
                effectText!!
            )
        } else {
            // The lookup runs at most once per adapter unless two threads race. The extra Int and
            // marker parameters let the bits still set in mask0 select which parameters take
            // default values.
            val localConstructor: Constructor<OpportunityCalendarTagDto> =
                this.constructorRef ?:
                    OpportunityCalendarTagDto::class.java.getDeclaredConstructor(
                        String::class.java,
                        Any::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The null is passed for the marker parameter.
            return localConstructor.newInstance(
                name,
                value_,
                code,
                color,
                backgroundColor,
                effect,
                effectText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OpportunityCalendarTagDto?) {
        // Nullable DTOs must go through nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order and with the same names as options, so output
        // from toJson can be read back by fromJson.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value_.value)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("bg_color")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("effect")
        stringAdapter.toJson(writer, value_.effect)
        writer.name("effect_text")
        stringAdapter.toJson(writer, value_.effectText)
        writer.endObject()
    }
}
