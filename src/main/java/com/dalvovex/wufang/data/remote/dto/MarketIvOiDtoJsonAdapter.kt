/*
 * Converts MarketIvOiDto to and from a JSON object with four string keys: key, label, value and
 * change. fromJson reads each known key with one shared string adapter, skips unknown ones, and
 * clears a bit of mask0 per key read. If any key is missing, it builds the object through the
 * cached defaults constructor, so absent fields take their declared empty-string defaults. toJson
 * always writes all four keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MarketIvOiDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MarketIvOiDto>() {
    /**
     * Positions 0 to 3 line up with the when branches in fromJson and with mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label",
            "value", "change")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    @Volatile
    private var constructorRef: Constructor<MarketIvOiDto>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("MarketIvOiDto").append(')') }

    override fun fromJson(reader: JsonReader): MarketIvOiDto {
        var key: String? = null
        var label: String? = null
        var value_: String? = null
        var change: String? = null
        // Bits 0 to 3 track key, label, value and change; reading all four gives 0xfffffff0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, and the last branch skips that name
            // along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    change = stringAdapter.fromJson(reader)
                    if (change == null) {
                        throw Util.unexpectedNull("change", "change", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only change is absent, bit 3 stays set and the mask is 0xfffffff8, so the
        // else branch runs and change becomes the empty string.
        if (mask0 == 0xfffffff0.toInt()) {
            return MarketIvOiDto(
                key = key!!,
                label = label!!,
                value = value_!!,
                change = change!!
            )
        } else {
            val localConstructor = constructorRef ?:
                    MarketIvOiDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, kotlin.Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // A null passed for a missing string is replaced by its default because its mask bit
            // is set. The trailing null fills the marker parameter.
            return localConstructor.newInstance(key, label, value_, change, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MarketIvOiDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields are always written, even empty strings, so a round trip keeps all four keys.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("change")
        stringAdapter.toJson(writer, value_.change)
        writer.endObject()
    }
}
