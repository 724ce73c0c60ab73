/*
 * Maps PointsDto to and from a JSON object of six optional string keys. fromJson matches each key
 * against the options table, reads it with one shared string adapter and clears the matching bit
 * of mask0, while unknown keys are skipped along with their values. When every key was seen it
 * calls the constructor directly. Otherwise it goes through a reflected Kotlin defaults
 * constructor that is looked up once and cached. toJson always writes all six names in declaration
 * order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PointsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PointsDto>() {
    /**
     * Option index n matches when branch n and mask bit n (value 1 shl n).
     */
    private val options = JsonReader.Options.of(
        "points", "display_text", "current_level", "current_level_text", "url", "history_url",
    )
    /**
     * One adapter serves all six fields because they share the type String? and carry no
     * qualifiers.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "points")

    @Volatile private var constructorRef: Constructor<PointsDto>? = null

    override fun fromJson(reader: JsonReader): PointsDto {
        var points: String? = null
        var displayText: String? = null
        var currentLevel: String? = null
        var currentLevelText: String? = null
        var url: String? = null
        var historyUrl: String? = null
        // Starts with all bits set and each key read clears its bit. A key repeated in the input
        // clears it again, and the later value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    points = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    displayText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currentLevel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    currentLevelText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    historyUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // All six bits cleared gives -1 & ~63 = -64. For input with only points and url, mask0 is
        // -1 & ~1 & ~16 = -18, so the other four fields take their null defaults.
        return if (mask0 == -64) {
            PointsDto(points, displayText, currentLevel, currentLevelText, url, historyUrl)
        } else {
            // Missing fields: the synthetic defaults constructor fills them using the bit mask.
            val localConstructor = constructorRef ?: PointsDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Argument order must match the getDeclaredConstructor parameter list: the six fields,
            // then the mask, then null for the marker slot.
            localConstructor.newInstance(
                points,
                displayText,
                currentLevel,
                currentLevelText,
                url,
                historyUrl,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PointsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("points")
        nullableStringAdapter.toJson(writer, value_.points)
        writer.name("display_text")
        nullableStringAdapter.toJson(writer, value_.displayText)
        writer.name("current_level")
        nullableStringAdapter.toJson(writer, value_.currentLevel)
        writer.name("current_level_text")
        nullableStringAdapter.toJson(writer, value_.currentLevelText)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("history_url")
        nullableStringAdapter.toJson(writer, value_.historyUrl)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(31).append("GeneratedJsonAdapter(").append("PointsDto").append(')').toString()
}
