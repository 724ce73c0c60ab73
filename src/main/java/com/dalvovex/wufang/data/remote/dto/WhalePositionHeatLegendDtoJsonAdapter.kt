/*
 * Converts WhalePositionHeatLegendDto to and from a JSON object with "key" and "label" members
 * through one shared String adapter. fromJson records which members arrived in a bit mask. It
 * calls the plain constructor when both are present. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection and cached. toJson always writes both members.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WhalePositionHeatLegendDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WhalePositionHeatLegendDto>() {
    /**
     * Indices match the when branches in fromJson: 0 is key, 1 is label.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun toString(): String = "GeneratedJsonAdapter(WhalePositionHeatLegendDto)"

    override fun fromJson(reader: JsonReader): WhalePositionHeatLegendDto {
        var key: String? = null
        var label: String? = null
        // All bits start set, and each member read clears its bit. Example: reading only key gives
        // -1 and ~1 = -2, leaving label's bit set for the defaults constructor.
        var mutable_mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown members are consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected; only an absent member falls back to its
                    // default.
                    if (key == null)
                        throw Util.unexpectedNull("key", "key", reader)
                    mutable_mask = mutable_mask and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null)
                        throw Util.unexpectedNull("label", "label", reader)
                    mutable_mask = mutable_mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 means both fields were present, so defaults are not needed
        return if (mutable_mask == -4) {
            WhalePositionHeatLegendDto(
                key = key!!,
                label = label!!,
            )
        } else {
            // Once found, the constructor is kept in constructorRef, so reflection is skipped on
            // later partial objects.
            val localConstructor = this.constructorRef
                ?: WhalePositionHeatLegendDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // An unread parameter is passed as null, but its set mask bit makes the constructor
            // use the default; the last null fills the marker slot.
            localConstructor.newInstance(key, label, mutable_mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WhalePositionHeatLegendDto?) {
        // Both properties are written unconditionally, so a null object cannot be represented
        // here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.`key`)
        writer.name("label")
        stringAdapter.toJson(writer, value_.`label`)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<WhalePositionHeatLegendDto>? = null
}
