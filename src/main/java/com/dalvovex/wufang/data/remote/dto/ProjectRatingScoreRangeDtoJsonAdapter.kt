/*
 * Reads and writes ProjectRatingScoreRangeDto with Moshi, passing min and max through Moshi's
 * untyped Object adapter. fromJson tracks which keys appeared in a two-bit mask. If either key is
 * missing, it builds the object through a cached reflective constructor that applies the null
 * defaults.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectRatingScoreRangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectRatingScoreRangeDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("min",
        "max")

    /**
     * The Object adapter yields maps, lists, strings, Doubles, Booleans or null, so a numeric
     * bound arrives as a Double.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "min")

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ProjectRatingScoreRangeDto").append(')') }

    @Volatile
    private var constructorRef: Constructor<ProjectRatingScoreRangeDto>? = null

    public override fun fromJson(reader: JsonReader): ProjectRatingScoreRangeDto {
        var min: Any? = null
        var max: Any? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and stored here. It still clears the bit, so the key
                    // counts as present.
                    min = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    max = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. Example: if only max is read, bit 0 stays set
        // (0xfffffffe), so the reflective path runs and min takes its null default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ProjectRatingScoreRangeDto(
                min = min,
                max = max
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ProjectRatingScoreRangeDto> =
                this.constructorRef ?:
                        ProjectRatingScoreRangeDto::class.java.getDeclaredConstructor(Any::class.java,
                                Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Set mask bits mark which arguments the constructor replaces with defaults. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                min,
                max,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ProjectRatingScoreRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        nullableAnyAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableAnyAdapter.toJson(writer, value_.max)
        writer.endObject()
    }
}
