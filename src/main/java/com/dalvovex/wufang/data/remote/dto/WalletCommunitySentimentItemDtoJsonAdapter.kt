/*
 * Converts WalletCommunitySentimentItemDto to and from a JSON object with the keys key, label,
 * percent and tone, using one shared String adapter and one primitive Int adapter. fromJson skips
 * unknown keys, rejects JSON null for all four keys, and clears mask bit n when option n is read.
 * With all four keys present it calls the primary constructor; otherwise the reflected defaults
 * constructor, cached in constructorRef, fills each absent property with its declared "" or 0.
 * toJson writes all four keys in this fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletCommunitySentimentItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletCommunitySentimentItemDto>() {

    private val options =
        JsonReader.Options.of(
            "key",
            "label",
            "percent",
            "tone",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "percent")

    @Volatile
    private var constructorRef: Constructor<WalletCommunitySentimentItemDto>? = null

    /**
     * The capacity of 53 equals the 21-character prefix, the 31-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(53) {
            append("GeneratedJsonAdapter(").append("WalletCommunitySentimentItemDto").append(')')
        }

    override fun fromJson(reader: JsonReader): WalletCommunitySentimentItemDto {
        var key: String? = null
        var label: String? = null
        // It starts at 0 rather than null so that a missing percent can still be passed
        // reflectively to the primitive int parameter; its set mask bit makes the constructor
        // substitute the default.
        var percent: Int? = 0
        var tone: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    percent = intAdapter.fromJson(reader)
                    if (percent == null) {
                        throw Util.unexpectedNull("percent", "percent", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    tone = stringAdapter.fromJson(reader)
                    if (tone == null) {
                        throw Util.unexpectedNull("tone", "tone", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // All four bits cleared gives 0xfffffff0. Example: an object with only key and percent
        // leaves bits 1 and 3 set, so the mask is 0xfffffffa and the reflective path builds the
        // entry with label and tone as "".
        if (mask == 0xfffffff0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return WalletCommunitySentimentItemDto(
                    key = key!!,
                    label = label!!,
                    percent = percent!!,
                    tone = tone!!,
                )
        }
        // The parameter list mirrors the four property types, followed by the Int mask and the
        // marker type of Kotlin's synthetic defaults constructor; a repeated key only overwrites
        // the earlier value before this point.
        val localConstructor: Constructor<WalletCommunitySentimentItemDto> =
            constructorRef ?:
                WalletCommunitySentimentItemDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        return localConstructor.newInstance(
            key,
            label,
            percent,
            tone,
            mask,
            null,
        )
    }

    /**
     * A null root value is rejected with a NullPointerException; every non-null entry is written
     * with all four keys, whichever keys it was read with.
     */
    override fun toJson(writer: JsonWriter, value_: WalletCommunitySentimentItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("percent")
        intAdapter.toJson(writer, value_.percent)
        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)
        writer.endObject()
    }
}
