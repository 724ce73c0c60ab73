/*
 * Converts PlateChartPointDto to and from a JSON object with the keys "date" and "value". fromJson
 * records which keys arrived in a bit mask. It then calls the primary constructor, or, when a key
 * is missing, a defaults constructor that it finds once by reflection and caches.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// ============================================================
// Moshi 生成的适配器，不改
// ============================================================
class PlateChartPointDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlateChartPointDto>() {

    /**
     * selectName returns the position of a key in this list, so this order must match the indices
     * in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<PlateChartPointDto>? = null

    override fun fromJson(reader: JsonReader): PlateChartPointDto {
        var date: String? = null
        var value: Double? = null
        // Starts with every bit set. Bit 0 is cleared once date is read, and bit 1 once value is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue(); continue
                }
                0 -> {
                    date = stringAdapter.fromJson(reader)
                    // A JSON null for date throws here instead of being stored, while value is
                    // allowed to be null.
                    if (date == null) throw Util.unexpectedNull("date", "date", reader)
                    mask0 = mask0 and 1.inv()
                    continue
                }
                1 -> {
                    value = nullableDoubleAdapter.fromJson(reader); mask0 = mask0 and 2.inv(); continue
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present. With only "date" in the
        // JSON the mask is -2, and the reflective path below runs.
        if (mask0 == -4) return PlateChartPointDto(date!!, value)
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = PlateChartPointDto::class.java.getDeclaredConstructor(
                String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }
        // The mask passed last tells the constructor which parameters still take their declared
        // defaults, and the final null fills the marker slot.
        return localConstructor.newInstance(date, value, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PlateChartPointDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PlateChartPointDto)"
}
