/*
 * Converts HotMarketOutcomeDto to and from JSON with Moshi, sharing one String adapter across all
 * four fields. fromJson accepts keys in any order, tracks the keys it has read in a bitmask, and
 * rejects explicit nulls. When all four keys are present it calls the constructor directly.
 * Otherwise it passes the mask to a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes the four keys back in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HotMarketOutcomeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HotMarketOutcomeDto>() {
    /**
     * Indexes 0 to 3 match the bits cleared in fromJson; unknown keys yield -1 and are skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("label", "prob_text", "avatar_text",
            "avatar_bg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "label")

    @Volatile
    private var constructorRef: Constructor<HotMarketOutcomeDto>? = null

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("HotMarketOutcomeDto").append(')')
        }

    override fun fromJson(reader: JsonReader): HotMarketOutcomeDto {
        // Bit n stays set while the nth option key is unread; a set bit tells the defaults
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        var label: String? = null
        var probText: String? = null
        var avatarText: String? = null
        var avatarBg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The Elvis throw turns a JSON null into an error that names both the property
                    // and the JSON key.
                    label = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    probText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("probText", "prob_text", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    avatarText = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("avatarText", "avatar_text", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    avatarBg = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("avatarBg", "avatar_bg", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 are all cleared. Example: reading only label and prob_text
        // gives 0xfffffffc, so avatarText and avatarBg become empty strings.
        if (mask0 == 0xfffffff0.toInt()) {
            return HotMarketOutcomeDto(
                label = label!!,
                probText = probText!!,
                avatarText = avatarText!!,
                avatarBg = avatarBg!!,
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<HotMarketOutcomeDto> =
                this.constructorRef ?:
                        HotMarketOutcomeDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; any unread value passed as null is
            // replaced by its default as the mask directs.
            return localConstructor.newInstance(
                label,
                probText,
                avatarText,
                avatarBg,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: HotMarketOutcomeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("prob_text")
        stringAdapter.toJson(writer, value_.probText)
        writer.name("avatar_text")
        stringAdapter.toJson(writer, value_.avatarText)
        writer.name("avatar_bg")
        stringAdapter.toJson(writer, value_.avatarBg)
        writer.endObject()
    }
}
