/*
 * Converts AddressMonitorSummaryDto to and from a JSON object with the keys count, total and
 * trigger_count_24h. fromJson matches names against a fixed options table and passes each value to
 * one shared nullable Int adapter. It also records in a bit mask which keys it saw. When any key
 * is missing, the object is built through a reflective constructor that takes the mask, and that
 * constructor is looked up once and then cached in a volatile field. toJson writes all three keys
 * back in the same order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressMonitorSummaryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressMonitorSummaryDto>() {
    /**
     * Each name's index here is what selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count",
        "total",
        "trigger_count_24h")

    /**
     * One adapter serves all three fields, and the boxed Integer type lets a JSON null become a
     * Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<AddressMonitorSummaryDto>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AddressMonitorSummaryDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AddressMonitorSummaryDto {
        var count: Int? = null
        var total: Int? = null
        var triggerCount24h: Int? = null
        // Starts with every bit set. Reading a key clears its bit: count is bit 0, total bit 1 and
        // trigger_count_24h bit 2. The bit is cleared even when the value is JSON null.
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
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    triggerCount24h = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All fields present: use the primary constructor; otherwise fall back to the defaults constructor.
        if (mask == 0xFFFFFFF8.toInt()) {
            return AddressMonitorSummaryDto(
                count = count,
                total = total,
                triggerCount24h = triggerCount24h,
            )
        } else {
            val localConstructor: Constructor<AddressMonitorSummaryDto> =
                this.constructorRef ?: AddressMonitorSummaryDto::class.java.getDeclaredConstructor(
                    java.lang.Integer::class.javaObjectType,
                    java.lang.Integer::class.javaObjectType,
                    java.lang.Integer::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only count is present, mask is 0xFFFFFFFE, so bits 1 and 2 make this
            // constructor apply the defaults for total and triggerCount24h. The trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                count,
                total,
                triggerCount24h,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AddressMonitorSummaryDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even for null fields, and the nullable adapter decides how each null is
        // emitted.
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)

        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)

        writer.name("trigger_count_24h")
        nullableIntAdapter.toJson(writer, value.triggerCount24h)

        writer.endObject()
    }
}
