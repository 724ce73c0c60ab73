/*
 * Reads and writes WalletEcosystemIntegrationDto JSON with Moshi, sending all six string fields
 * through one shared String adapter. fromJson gathers values and clears one mask bit per key seen.
 * It then calls the primary constructor when all six keys arrived, or else the reflected Kotlin
 * default-argument constructor, whose reference is cached after the first lookup. toJson writes
 * the six keys back in the same order, using tag_text for tagText.
 */
package com.dalvovex.wufang.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletEcosystemIntegrationDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WalletEcosystemIntegrationDto>() {
    /**
     * selectName returns these positions, and the when branches in fromJson depend on them;
     * reordering entries without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "subtitle",
        "tag",
        "tag_text",
        "tone",
        "logo",
    )

    /**
     * One adapter serves every field because all six are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<WalletEcosystemIntegrationDto>? = null

    /**
     * Capacity 51 equals the length of the built text: 21 for the prefix, 29 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("WalletEcosystemIntegrationDto").append(')')
    }

    override fun fromJson(reader: JsonReader): WalletEcosystemIntegrationDto {
        var name: String? = null
        var subtitle: String? = null
        var tag: String? = null
        var tagText: String? = null
        var tone: String? = null
        var logo: String? = null
        // Bits 0 to 5 stand for name, subtitle, tag, tagText, tone and logo; each bit is cleared
        // when its key is read, and a repeated key keeps its last value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subtitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    tag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tag", "tag", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // Explicit null is rejected for every key; the error names both the property
                    // tagText and the JSON key tag_text.
                    tagText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagText", "tag_text", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    tone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tone", "tone", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    logo = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("logo", "logo", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, so every key was present and each !! is backed
        // by the null checks above.
        if (mask == -64) {
            // All required arguments received
            return WalletEcosystemIntegrationDto(
                name!!,
                subtitle!!,
                tag!!,
                tagText!!,
                tone!!,
                logo!!,
            )
        } else {
            // Example: with only name and logo present the mask is -34, leaving bits 1 to 4 set,
            // so subtitle, tag, tagText and tone fall back to the empty-string defaults declared
            // on the data class.
            val localConstructor: Constructor<WalletEcosystemIntegrationDto> = constructorRef
                ?: WalletEcosystemIntegrationDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                name,
                subtitle,
                tag,
                tagText,
                tone,
                logo,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalletEcosystemIntegrationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("tag_text")
        stringAdapter.toJson(writer, value_.tagText)
        writer.name("tone")
        stringAdapter.toJson(writer, value_.tone)
        writer.name("logo")
        stringAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }
}
