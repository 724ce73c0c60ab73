/*
 * Reads and writes PlateTrendPointDto as a JSON object with a "date" string and a nullable "value"
 * number. fromJson walks the object keys once, fills locals and clears one bit of mask0 for each
 * known key. It then builds the DTO directly, or through a cached Kotlin defaults constructor that
 * fills any key that never appeared. toJson writes both keys back in a fixed order with the same
 * two delegate adapters.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlateTrendPointDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlateTrendPointDto>() {
    private val options = JsonReader.Options.of("date", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")
    private val nullableDoubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    @Volatile private var constructorRef: Constructor<PlateTrendPointDto>? = null

    override fun fromJson(reader: JsonReader): PlateTrendPointDto {
        var date: String? = null
        var value: Double? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for date throws here, while an absent date leaves bit 0 set for
                    // the defaults path.
                    date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Unlike date, an explicit null is stored and clears bit 1, so it is not
                    // replaced by a default.
                    value = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -1 & ~1 & ~2 = -4. With only date read, mask0 is -2 and bit 1
        // still asks for value's default.
        return if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            PlateTrendPointDto(date as String, value)
        } else {
            // Missing fields: the synthetic defaults constructor fills them using the bit mask.
            val localConstructor = constructorRef ?: PlateTrendPointDto::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The trailing null fills the marker slot of the defaults constructor.
            localConstructor.newInstance(date, value, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlateTrendPointDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(40).append("GeneratedJsonAdapter(").append("PlateTrendPointDto").append(')').toString()
}
