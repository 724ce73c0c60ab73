/*
 * Converts DisturbDto to and from a JSON object with keys start, end and weekdays_only, using a
 * String? adapter for the two times and an Int? adapter for weekdays_only. fromJson marks each key
 * it reads by clearing a bit in a mask. If any key is missing, the cached default-argument
 * constructor receives the mask and applies that field's declared default. toJson writes all three
 * keys.
 */
package com.dalvovex.wufang.core.push.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisturbDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisturbDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "weekdays_only")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "start")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "weekdaysOnly")

    @Volatile
    private var constructorRef: Constructor<DisturbDto>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DisturbDto").append(')')
    }

    override fun fromJson(reader: JsonReader): DisturbDto {
        var start: String? = null
        var end: String? = null
        var weekdaysOnly: Int? = null
        // Bit 0 is start, bit 1 is end and bit 2 is weekdaysOnly; a bit left set selects the
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so end becomes null rather than
                    // 08:00.
                    end = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    weekdaysOnly = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -8 is -1 with the three low bits cleared. Example: JSON with only start yields
        // -2, so the else branch keeps end as 08:00 and weekdaysOnly as 2.
        if (mask0 == -8) {
            return DisturbDto(
                start = start,
                end = end,
                weekdaysOnly = weekdaysOnly
            )
        } else {
            // These parameter types must line up with DisturbDto's constructor plus the int mask
            // and the marker, or getDeclaredConstructor throws.
            val localConstructor: Constructor<DisturbDto> = this.constructorRef ?: DisturbDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
            return localConstructor.newInstance(
                start,
                end,
                weekdaysOnly,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DisturbDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("start")
        nullableStringAdapter.toJson(writer, value_.start)
        writer.name("end")
        nullableStringAdapter.toJson(writer, value_.end)
        writer.name("weekdays_only")
        nullableIntAdapter.toJson(writer, value_.weekdaysOnly)
        writer.endObject()
    }
}
