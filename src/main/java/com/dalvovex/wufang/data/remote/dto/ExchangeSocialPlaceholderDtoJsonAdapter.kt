/*
 * Maps ExchangeSocialPlaceholderDto to and from a JSON object whose keys are source_status and
 * message. One string adapter serves both fields. fromJson tracks which keys arrived in a bitmask.
 * If either key is missing, it builds the object through a lazily cached reflective constructor
 * that applies the empty-string defaults. toJson writes both keys every time.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeSocialPlaceholderDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExchangeSocialPlaceholderDto>() {
    /**
     * source_status is index 0 and message is index 1, matching the when branches and mask bits
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source_status", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sourceStatus")

    @Volatile
    private var constructorRef: Constructor<ExchangeSocialPlaceholderDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeSocialPlaceholderDto)"

    override fun fromJson(reader: JsonReader): ExchangeSocialPlaceholderDto {
        reader.beginObject()
        var sourceStatus: String? = null
        var message: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown fields are skipped whole.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws, so only an absent key yields the empty-string
                    // default.
                    sourceStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sourceStatus", "source_status", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"source_status":"ok"} clears only bit 0, giving 0xfffffffe, so the else branch
        // builds the object with message defaulted.
        return if (mask == 0xfffffffc.toInt()) {
            ExchangeSocialPlaceholderDto(
                sourceStatus = sourceStatus!!,
                message = message!!,
            )
        } else {
            // The lookup runs only while constructorRef is null; the result is stored so later
            // partial objects reuse it.
            val localConstructor: Constructor<ExchangeSocialPlaceholderDto> =
                this.constructorRef ?:
                ExchangeSocialPlaceholderDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also {
                    this.constructorRef = it }
            localConstructor.newInstance(sourceStatus, message, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExchangeSocialPlaceholderDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source_status")
        stringAdapter.toJson(writer, value.sourceStatus)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
