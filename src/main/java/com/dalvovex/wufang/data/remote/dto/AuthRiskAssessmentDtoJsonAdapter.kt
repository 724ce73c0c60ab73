/*
 * Converts AuthRiskAssessmentDto to and from JSON objects with eight snake_case keys: four are
 * read as nullable strings and four as nullable boxed integers. fromJson records in a bitmask
 * which keys appeared. If all eight appeared, it calls the plain constructor. Otherwise it calls
 * the reflective default-argument constructor, which is cached in constructorRef after the first
 * lookup. toJson writes all eight keys in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRiskAssessmentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthRiskAssessmentDto>() {
    /**
     * The position of each name here is the index matched in fromJson's when branches and the bit
     * that branch clears, so reordering names means changing both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("score", "level", "desc", "address", "high_count", "medium_count",
            "safe_count", "count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "score")

    /**
     * Uses the boxed Integer type, so a JSON null reads as null instead of failing as a primitive
     * int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "highCount")

    /**
     * Filled lazily on the first object with a missing key; concurrent first calls may each look
     * it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AuthRiskAssessmentDto>? = null

    /**
     * 43 is the exact length of the resulting text, used as the builder's initial capacity.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("AuthRiskAssessmentDto").append(')')
        }

    override fun fromJson(reader: JsonReader): AuthRiskAssessmentDto {
        var score: String? = null
        var level: String? = null
        var desc: String? = null
        var address: String? = null
        var highCount: Int? = null
        var mediumCount: Int? = null
        var safeCount: Int? = null
        var count: Int? = null
        // Each cleared bit marks a field that was present in the JSON.
        var mask0 = -1
        // The mask starts with all bits set and key i clears bit i; an explicit JSON null also
        // clears its bit, so null is passed rather than the default.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    score = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    highCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    mediumCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    safeCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x100 is -1 with its low eight bits cleared, meaning every key was seen; the higher
        // bits stay set and are not tested.
        if (mask0 == -0x100) {
            // All fields were present.
            return AuthRiskAssessmentDto(
                score = score,
                level = level,
                desc = desc,
                address = address,
                highCount = highCount,
                mediumCount = mediumCount,
                safeCount = safeCount,
                count = count,
            )
        }
        // Missing fields get their defaults through the synthetic constructor.
        val localConstructor: Constructor<AuthRiskAssessmentDto> = this.constructorRef
            ?: AuthRiskAssessmentDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Worked case: input with only score and count gives mask0 = -1 & ~0x1 & ~0x80 = -130,
        // whose set bits 1 to 6 make level through safeCount take their defaults; the trailing
        // null fills the marker parameter.
        return localConstructor.newInstance(
            score,
            level,
            desc,
            address,
            highCount,
            mediumCount,
            safeCount,
            count,
            mask0,
            null,
        )
    }

    /**
     * A null value throws instead of being written as JSON null. With a default Moshi writer, a
     * null property drops its key from the output.
     */
    override fun toJson(writer: JsonWriter, `value`: AuthRiskAssessmentDto?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        nullableStringAdapter.toJson(writer, `value`.score)
        writer.name("level")
        nullableStringAdapter.toJson(writer, `value`.level)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, `value`.desc)
        writer.name("address")
        nullableStringAdapter.toJson(writer, `value`.address)
        writer.name("high_count")
        nullableIntAdapter.toJson(writer, `value`.highCount)
        writer.name("medium_count")
        nullableIntAdapter.toJson(writer, `value`.mediumCount)
        writer.name("safe_count")
        nullableIntAdapter.toJson(writer, `value`.safeCount)
        writer.name("count")
        nullableIntAdapter.toJson(writer, `value`.count)
        writer.endObject()
    }
}
