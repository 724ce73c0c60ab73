/*
 * Converts TokenSentimentRangeDto to and from a JSON object with the names "key", "value" and
 * "label", using one String adapter from Moshi for all three. fromJson reads fields in any order
 * and records each arrival in a bit mask. It calls the primary constructor when all three arrived,
 * and otherwise a reflective constructor that also takes the mask. toJson writes all three names
 * in a fixed order.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TokenSentimentRangeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenSentimentRangeDto>() {
    /**
     * The index of each name here is the branch number selectName returns in fromJson, so
     * reordering these names means changing the branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "value", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")

    @Volatile
    private var constructorRef: Constructor<TokenSentimentRangeDto>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TokenSentimentRangeDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenSentimentRangeDto {
        var key: String? = null
        var value_: String? = null
        var label: String? = null
        // Bits 0, 1 and 2 are cleared when key, value and label are read. A JSON null throws
        // instead of clearing a bit, so a cleared bit always means a non-null local.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                        "key", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                        "label", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Example: an object with only key and label leaves the mask at 0xFFFFFFFA rather than
        // 0xFFFFFFF8, so the else branch runs with the value bit still set.
        if (mask0 == 0xFFFFFFF8L.toInt()) {
            return TokenSentimentRangeDto(
                key = key!!,
                value = value_!!,
                label = label!!
            )
        } else {
            val localConstructor: Constructor<TokenSentimentRangeDto> = this.constructorRef ?:
                TokenSentimentRangeDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Any parameter whose mask bit is set receives its declared default instead of the
            // null passed here; the final null fills the marker parameter.
            return localConstructor.newInstance(
                key,
                value_,
                label,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TokenSentimentRangeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
