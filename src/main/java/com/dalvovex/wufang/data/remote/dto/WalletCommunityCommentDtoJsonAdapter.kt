/*
 * Reads and writes WalletCommunityCommentDto as a JSON object of seven string keys, all handled by
 * one non-null String adapter. fromJson scans the object once: it rejects any key whose value is
 * JSON null, skips unrecognised keys, and clears a bit in mask0 for each key it reads. If every
 * key was present, the constructor is called directly. Otherwise the mask is handed to the Kotlin
 * default-argument constructor, which is looked up once by reflection and cached, so missing keys
 * become empty strings. toJson always writes all seven keys.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletCommunityCommentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletCommunityCommentDto>() {
    /**
     * The order must match the when branches below: selectName gives 0 for source up to 6 for
     * tone, and -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source", "author", "rating",
        "content", "text", "body", "tone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "source")

    /**
     * This is set on the first fromJson call that finds a key missing and is reused afterwards;
     * volatile publishes it across threads.
     */
    @Volatile
    private var constructorRef: Constructor<WalletCommunityCommentDto>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("WalletCommunityCommentDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletCommunityCommentDto {
        var source: String? = null
        var author: String? = null
        var rating: String? = null
        var content: String? = null
        var text: String? = null
        var body: String? = null
        var tone: String? = null
        // Every bit starts set, and bit n is cleared once option n is read, so any low bits still
        // set mark keys missing from the input.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    source = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error here, unlike a missing key, because every
                    // property is a non-null String; the exception names the property and its JSON
                    // key.
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    author = stringAdapter.fromJson(reader)
                    if (author == null) {
                        throw Util.unexpectedNull("author", "author", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    rating = stringAdapter.fromJson(reader)
                    if (rating == null) {
                        throw Util.unexpectedNull("rating", "rating", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    tone = stringAdapter.fromJson(reader)
                    if (tone == null) {
                        throw Util.unexpectedNull("tone", "tone", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF80 is -1 with bits 0 to 6 cleared. The !! calls cannot throw in this branch,
        // because reaching it means each variable was assigned and null-checked.
        if (mask0 == 0xFFFFFF80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WalletCommunityCommentDto(
                source = source!!,
                author = author!!,
                rating = rating!!,
                content = content!!,
                text = text!!,
                body = body!!,
                tone = tone!!,
            )
        } else {
            // The looked-up signature is seven Strings, the int mask and Kotlin's
            // default-constructor marker. For example, input with only author and content leaves
            // mask0 at 0xFFFFFFF5, so bits 0, 2, 4, 5 and 6 tell the constructor to use the
            // empty-string defaults for source, rating, text, body and tone, and the nulls passed
            // in those slots are ignored.
            val localConstructor: Constructor<WalletCommunityCommentDto> = constructorRef ?:
                    @Suppress("DEPRECATION")
                    WalletCommunityCommentDto::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            return localConstructor.newInstance(
                source,
                author,
                rating,
                content,
                text,
                body,
                tone,
                mask0,
                null
            )
        }
    }

    /**
     * Every property is non-null, so all seven keys are written with string values, in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value_: WalletCommunityCommentDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.name("rating")
        stringAdapter.toJson(writer, value_.rating)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)
        writer.endObject()
    }
}
