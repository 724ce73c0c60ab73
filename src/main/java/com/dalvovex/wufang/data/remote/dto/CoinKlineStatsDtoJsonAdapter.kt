/*
 * Converts CoinKlineStatsDto to and from a JSON object with Moshi, mapping snake_case keys such as
 * open_text onto the Kotlin properties. fromJson reads keys in any order into locals and records
 * which ones appeared in a bit mask. It then calls the full constructor, or, if any key was
 * missing, a reflectively found defaults constructor so the data class's own defaults fill the
 * gaps. toJson writes all twelve keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class CoinKlineStatsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CoinKlineStatsDto>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * case numbers in fromJson's when block.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "open",
            "open_text",
            "high",
            "high_text",
            "low",
            "low_text",
            "close",
            "close_text",
            "amplitude",
            "amplitude_text",
            "start_time",
            "end_time",
        )

    /**
     * Requested with the boxed Double type so a JSON null comes back as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "open",
        )

    /**
     * Shared by all six text fields; fromJson turns a null result into an error rather than
     * accepting it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "openText",
        )

    /**
     * Caches the defaults constructor after its first reflective lookup; Volatile makes the stored
     * reference visible across threads, and two racing threads may each look it up once before one
     * reference is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CoinKlineStatsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CoinKlineStatsDto)"

    override fun fromJson(reader: JsonReader): CoinKlineStatsDto {
        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit, from bit 0 for open to
        // bit 11 for end_time, so set bits mark parameters that still need their defaults.
        var mask = -1
        var open: Double? = null
        var openText: String? = null
        var high: Double? = null
        var highText: String? = null
        var low: Double? = null
        var lowText: String? = null
        var close: Double? = null
        var closeText: String? = null
        var amplitude: Double? = null
        var amplitudeText: String? = null
        var startTime: String? = null
        var endTime: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown key unconsumed, so both the name and its value
                    // are skipped to ignore it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and its mask bit stays cleared.
                    open = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000001).inv()
                }
                1 -> {
                    // An explicit null for a text key is rejected with an error naming both the
                    // property and the JSON key, while an absent key keeps the empty-string
                    // default.
                    openText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openText", "open_text", reader)
                    mask = mask and (0x00000002).inv()
                }
                2 -> {
                    high = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000004).inv()
                }
                3 -> {
                    highText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highText", "high_text", reader)
                    mask = mask and (0x00000008).inv()
                }
                4 -> {
                    low = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000010).inv()
                }
                5 -> {
                    lowText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lowText", "low_text", reader)
                    mask = mask and (0x00000020).inv()
                }
                6 -> {
                    close = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000040).inv()
                }
                7 -> {
                    closeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closeText", "close_text", reader)
                    mask = mask and (0x00000080).inv()
                }
                8 -> {
                    amplitude = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (0x00000100).inv()
                }
                9 -> {
                    amplitudeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amplitudeText", "amplitude_text", reader)
                    mask = mask and (0x00000200).inv()
                }
                10 -> {
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and (0x00000400).inv()
                }
                11 -> {
                    endTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and (0x00000800).inv()
                }
            }
        }
        reader.endObject()
        // All twelve low bits cleared means every key appeared: -1 with bits 0 to 11 cleared is
        // 0xfffff000, and every text local then holds a non-null value, so the !! below cannot
        // fail.
        if (mask == 0xfffff000.toInt()) {
            return CoinKlineStatsDto(
                open = open,
                openText = openText!!,
                high = high,
                highText = highText!!,
                low = low,
                lowText = lowText!!,
                close = close,
                closeText = closeText!!,
                amplitude = amplitude,
                amplitudeText = amplitudeText!!,
                startTime = startTime!!,
                endTime = endTime!!,
            )
        } else {
            // Reached when some key was absent; for example, JSON holding only open and close
            // leaves mask 0xffffffbe, with bits 1 to 5 and 7 to 11 still set.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor =
                    CoinKlineStatsDto::class.java.getDeclaredConstructor(
                        java.lang.Double::class.java,
                        java.lang.String::class.java,
                        java.lang.Double::class.java,
                        java.lang.String::class.java,
                        java.lang.Double::class.java,
                        java.lang.String::class.java,
                        java.lang.Double::class.java,
                        java.lang.String::class.java,
                        java.lang.Double::class.java,
                        java.lang.String::class.java,
                        java.lang.String::class.java,
                        java.lang.String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.constructorRef = localConstructor
            }
            // Takes the twelve values, then the mask telling it which parameters to replace with
            // their declared defaults, then a null marker argument; the null locals of missing
            // keys are ignored because their bits are set.
            return localConstructor.newInstance(
                open,
                openText,
                high,
                highText,
                low,
                lowText,
                close,
                closeText,
                amplitude,
                amplitudeText,
                startTime,
                endTime,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: CoinKlineStatsDto?,
    ) {
        // A null DTO is rejected, so callers that need to write null must wrap the adapter with
        // nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Keys are written in declaration order; a null number goes through the nullable adapter,
        // so whether it appears as null or its key is dropped depends on the writer's
        // serializeNulls setting.
        writer.name("open")
        nullableDoubleAdapter.toJson(writer, value.open)
        writer.name("open_text")
        stringAdapter.toJson(writer, value.openText)
        writer.name("high")
        nullableDoubleAdapter.toJson(writer, value.high)
        writer.name("high_text")
        stringAdapter.toJson(writer, value.highText)
        writer.name("low")
        nullableDoubleAdapter.toJson(writer, value.low)
        writer.name("low_text")
        stringAdapter.toJson(writer, value.lowText)
        writer.name("close")
        nullableDoubleAdapter.toJson(writer, value.close)
        writer.name("close_text")
        stringAdapter.toJson(writer, value.closeText)
        writer.name("amplitude")
        nullableDoubleAdapter.toJson(writer, value.amplitude)
        writer.name("amplitude_text")
        stringAdapter.toJson(writer, value.amplitudeText)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        stringAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }
}
